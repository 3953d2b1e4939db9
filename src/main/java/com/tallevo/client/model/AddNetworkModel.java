/*
 * Wraps a caller's form in the member-identity envelope and parses data.rows of a code "99" reply
 * into a list of AddNetworktBean. The list starts empty in the constructor, so getResult returns
 * an empty list before any reply is parsed.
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

public class AddNetworkModel extends BaseModel {

    public String path;

    private JsonObject form;

    private List<AddNetworktBean> mAddNetworktBean;

    public AddNetworkModel(String path, JsonObject form2) {
        this.path = path;
        this.form = form2;
        mAddNetworktBean = new ArrayList<AddNetworktBean>();
    }

    @Override
    public String getPath() {

        return path;
    }

    @Override
    public Object getParam() {
        JsonObject handshakeData = new JsonObject();
        try {

            handshakeData.addProperty("pcode", UserInfo.pcode);
            handshakeData.addProperty("memberId", UserInfo.memberId);
            handshakeData.addProperty("terminalType", UserInfo.memberType);
            // Unlike the detail and accommodation models, version and platform are both sent as
            // "1" here.
            handshakeData.addProperty("version", "1");
            handshakeData.addProperty("platform", "1");
            handshakeData.addProperty("ifId", "6");
            handshakeData.add("form", this.form);

        } catch (Exception e) {
            // If building the envelope throws, the partly filled object is still serialized and
            // returned.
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

            // Neither branch calls setCode. On a reply that is not "99" or not a JSON object, the
            // base code is left as it was and the previous list is kept.
            if (JsonUtil.getKeyToString(data, "code").equals("99")) {

                String newdata_1 = JsonUtil.getKeyToString(data, "data");
                String newdata_ = JsonUtil.getKeyToString(newdata_1, "rows");

                mAddNetworktBean = getClasslist(newdata_);
            }
        }

    }

    @Override
    public void parsModel(JsonObject data) {

    }

    public List<AddNetworktBean> getClasslist(String date) {
        List<AddNetworktBean> privlegeBean = null;
        try {

            Type type = new TypeToken<ArrayList<AddNetworktBean>>() {

            }.getType();
            // Any Gson parse failure falls back to an empty list.
            privlegeBean = new Gson().fromJson(date, type);
        } catch (Exception e) {

            privlegeBean = new ArrayList<AddNetworktBean>();
        }

        return privlegeBean;
    }
}
