/*
 * Fetches a list of AddNetworktBean rows. getParam wraps the caller's form in the handshake
 * envelope with UserInfo.memberId. parsModel parses data.rows into the list when "code" is "99".
 * parsModel never calls setCode, and on any other code or a non-object reply it leaves the list
 * untouched. The constructor's empty list therefore stands as the result until the first
 * successful parse, and the last parsed list then persists through later failures.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.AddNetworktBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TravelModel extends BaseModel{

    public String path;

    public TravelModel(String path, JsonObject form) {

        this.path = path;
        this.form = form;
        mAddNetworktBean = new ArrayList<AddNetworktBean>();
    }

    private List<AddNetworktBean> mAddNetworktBean;
    private JsonObject form;

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Object getParam() {
        JsonObject handshakeData = new JsonObject();
        try {

            handshakeData.addProperty("pcode", "");

            // The "pcode" key is sent empty.
            handshakeData.addProperty("memberId", UserInfo.memberId);
            handshakeData.addProperty("terminalType", "1");
            handshakeData.addProperty("version", "1");
            handshakeData.addProperty("platform", "1");
            handshakeData.addProperty("ifId", "6");

            handshakeData.add("form", form);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return handshakeData.toString();
    }

    @Override
    public Object getResult() {
        return mAddNetworktBean;
    }

    @Override
    public void parsModel(String data) {
        if (JsonUtil.isJsonObject_String(data)) {

            String ret_code = JsonUtil.getKeyToString(data, "code");

            if (ret_code.equals("99")) {

                String data_ = JsonUtil.getKeyToString(data, "data");
                String newdata_ = JsonUtil.getKeyToString(data_, "rows");
                // getClasslist returns an empty list on Gson errors, so a malformed rows array
                // replaces the previous result with an empty one.
                mAddNetworktBean = getClasslist(newdata_);

            }

        }

    }

    @Override
    public void parsModel(JsonObject json) {
    }

    public List<AddNetworktBean> getClasslist(String data) {

        try {
            // The TypeToken captures ArrayList<AddNetworktBean>, so Gson builds typed beans rather
            // than generic maps.
            Type listType = new TypeToken<ArrayList<AddNetworktBean>>() {
            }.getType();
            Gson gson = new Gson();
            return gson.fromJson(data, listType);

        } catch (Exception ex) {

            return new ArrayList<AddNetworktBean>();
        }

    }

}
