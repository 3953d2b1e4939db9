/*
 * Fetches a list of HotTextViewBean rows. getParam sends just the caller's form under a "form"
 * key, with no member id or handshake fields. parsModel accepts only a "code" of "99": it parses
 * data.rows into the list and sets code 0. Every other outcome replaces the list with an empty one
 * and sets code -1. getResult returns the list from the latest parse and is null before the first
 * one.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.bean.HotTextViewBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TextViewTTMode extends BaseModel{

    public String path;

    public TextViewTTMode(String path, JsonObject form) {
        this.path = path;
        this.form = form;
    }

    private List<HotTextViewBean> mHotTextViewBean;
    private JsonObject form;

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Object getParam() {

        JsonObject handshakeData = new JsonObject();
        try {


            handshakeData.add("form", form);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return handshakeData.toString();
    }

    @Override
    public Object getResult() {

        return mHotTextViewBean;
    }

    @Override
    public void parsModel(String data) {

        if (JsonUtil.isJsonObject_String(data)) {

            String ret_code = JsonUtil.getKeyToString(data, "code");

            if (ret_code.equals("99")) {

                String data_ = JsonUtil.getKeyToString(data, "data");
                String newdata_ = JsonUtil.getKeyToString(data_, "rows");
                // getClasslist swallows Gson errors and returns an empty list, so a malformed rows
                // array still reports code 0.
                mHotTextViewBean = getClasslist(newdata_);
                this.setCode(0);

            } else {
                mHotTextViewBean = new ArrayList<HotTextViewBean>();
                this.setCode(-1);
            }

        } else {
            mHotTextViewBean = new ArrayList<HotTextViewBean>();
            this.setCode(-1);
        }

    }

    @Override
    public void parsModel(JsonObject json) {

    }

    public List<HotTextViewBean> getClasslist(String data) {

        try {
            // The anonymous TypeToken subclass captures ArrayList<HotTextViewBean>, which Gson
            // needs to build typed beans instead of maps.
            Type listType = new TypeToken<ArrayList<HotTextViewBean>>() {
            }.getType();
            Gson gson = new Gson();
            return gson.fromJson(data, listType);

        } catch (Exception ex) {

            return new ArrayList<HotTextViewBean>();
        }

    }

}
