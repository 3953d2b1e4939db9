/*
 * Requests advert rows with a minimal envelope and parses a code "99" reply's data.rows into
 * AdvertBean objects, setting the base code to 0 or -1. Every failed path leaves an empty list, so
 * getResult is null only before parsing.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AdvertMode extends BaseModel {
    public String path;
    private JsonObject form;
    private List<AdvertBean> mAdvertBean;

    public AdvertMode(String path, JsonObject form2) {
        this.path = path;
        this.form = form2;
    }

    @Override
    public String getPath() {

        return path;
    }

    @Override
    public Object getParam() {
        JsonObject handshakeData = new JsonObject();
        try {

            // No pcode or memberId is sent, so this request does not depend on UserInfo; platform
            // and terminalType are fixed to "1".
            handshakeData.addProperty("platform", "1");
            handshakeData.addProperty("terminalType", "1");
            handshakeData.add("form", form);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return handshakeData.toString();
    }

    @Override
    public Object getResult() {
        return mAdvertBean;
    }

    @Override
    public void parsModel(String data) {
        if (JsonUtil.isJsonObject_String(data)) {

            if (JsonUtil.getKeyToString(data, "code").equals("99")) {
                // data is extracted first and rows is read from it, so a reply shaped like
                // {code:"99", data:{rows:[...]}} yields one AdvertBean per array element.
                String info_new = JsonUtil.getKeyToString(
                        JsonUtil.getKeyToString(data, "data"), "rows");
                mAdvertBean = getClasslist(info_new);
                setCode(0);
            } else {
                mAdvertBean = new ArrayList<AdvertBean>();
                setCode(-1);
            }
        } else {
            mAdvertBean = new ArrayList<AdvertBean>();
            setCode(-1);
        }

    }

    @Override
    public void parsModel(JsonObject data) {

    }

    public List<AdvertBean> getClasslist(String date) {
        List<AdvertBean> mAccommBean = null;
        try {
            Type type = new TypeToken<ArrayList<AdvertBean>>() {

            }.getType();
            // A parse exception gives an empty list instead of propagating.
            mAccommBean = new Gson().fromJson(date, type);
        } catch (Exception e) {
            mAccommBean = new ArrayList<AdvertBean>();
        }

        return mAccommBean;
    }
}
