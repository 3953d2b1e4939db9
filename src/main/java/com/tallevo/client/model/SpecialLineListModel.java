/*
 * Requests a list of SpecialLineListBean rows. getParam sends UserInfo.memberId and the caller's
 * form as one JSON string, and parsModel turns the reply's data.rows array into the list. Only a
 * "code" of "99" yields a parsed list and code 0. Any other code, or a reply that is not a JSON
 * object, replaces the list with an empty one and sets code -1. getResult returns the list from
 * the latest parse and is null until parsModel has run.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.SpecialLineListBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 专线集合
 *
 */
public class SpecialLineListModel extends BaseModel{


    public String path;

    public SpecialLineListModel(String path, JsonObject form) {

        this.path = path;
        this.form = form;
    }

    private List<SpecialLineListBean> mSpecialLineListBean;
    private JsonObject form;

    @Override
    public String getPath() {

        return path;
    }

    @Override
    public Object getParam() {
        JsonObject jsonObject = new JsonObject();
        try {

            jsonObject.addProperty("memberId", UserInfo.memberId);
            jsonObject.add("form", form);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return jsonObject.toString() ;
    }

    @Override
    public List<SpecialLineListBean> getResult() {

        return mSpecialLineListBean;
    }

    @Override
    public void parsModel(String data) {

        if (JsonUtil.isJsonObject_String(data)) {

            String ret_code = JsonUtil.getKeyToString(data, "code");

            Log.i("TAG", "code == " + ret_code);
            if (ret_code.equals("99")) {

                String info = JsonUtil.getKeyToString(data, "data");
                String info_new = JsonUtil.getKeyToString(info, "rows");
                // A malformed rows array does not fail the call: getClasslist catches the Gson
                // error and returns an empty list, and code is still set to 0.
                mSpecialLineListBean = getClasslist(info_new);
                this.setCode(0);

            } else {
                mSpecialLineListBean = new ArrayList<SpecialLineListBean>();
                this.setCode(-1);
            }
        } else {
            mSpecialLineListBean = new ArrayList<SpecialLineListBean>();
            this.setCode(-1);
        }

    }

    @Override
    public void parsModel(JsonObject json) {

    }

    public List<SpecialLineListBean> getClasslist(String data) {

        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // SpecialLineListBean objects rather than untyped maps.
            Type listType = new TypeToken<ArrayList<SpecialLineListBean>>() {
            }.getType();
            Gson gson = new Gson();
            return gson.fromJson(data, listType);

        } catch (Exception ex) {

            return new ArrayList<SpecialLineListBean>();
        }

    }

}
