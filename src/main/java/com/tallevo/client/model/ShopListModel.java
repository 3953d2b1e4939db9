/*
 * Builds a request for a list of ShopHomeBean records and parses the reply into that list.
 * getParam wraps the caller's form in fixed handshake fields, with the member id taken from
 * UserInfo.pcode, and returns the whole object as a JSON string. parsModel reads the reply's
 * "code" and treats only "99" as success. On "99" it parses data.rows into the list and sets code
 * 0; any other reply sets code -1. getResult hands back the list stored by the latest successful
 * parse.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.ShopHomeBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 运货大厅
 *
 */
public class ShopListModel extends BaseModel {

    public String path;

    public ShopListModel(String path, JsonObject form) {

        this.path = path;
        this.form = form;
        // Starting with an empty list means getResult does not return null before the first parse.
        // A failed parse leaves the previous list in place, because only the "99" branch reassigns
        // this field.
        mShopHomeBean = new ArrayList<ShopHomeBean>();
    }

    private List<ShopHomeBean> mShopHomeBean;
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

            handshakeData.addProperty("memberId", UserInfo.pcode);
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

        return mShopHomeBean;
    }

    @Override
    public void parsModel(String data) {

        if (JsonUtil.isJsonObject_String(data)) {

            String ret_code = JsonUtil.getKeyToString(data, "code");

            if (ret_code.equals("99")) {

                String data_ = JsonUtil.getKeyToString(data, "data");
                String newdata_ = JsonUtil.getKeyToString(data_, "rows");
                // getClasslist turns any Gson failure into an empty list, so a malformed rows
                // array still ends with code 0.
                mShopHomeBean = getClasslist(newdata_);
                this.setCode(0);

            } else {

                this.setCode(-1);
            }

        } else {

            this.setCode(-1);
        }

    }

    @Override
    public void parsModel(JsonObject json) {

    }

    public List<ShopHomeBean> getClasslist(String data) {

        try {
            Type listType = new TypeToken<ArrayList<ShopHomeBean>>() {
            }.getType();
            Gson gson = new Gson();
            return gson.fromJson(data, listType);

        } catch (Exception ex) {

            return new ArrayList<ShopHomeBean>();
        }

    }

}
