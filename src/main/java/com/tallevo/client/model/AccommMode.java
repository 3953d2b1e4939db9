/*
 * Sends a list request with the caller's form wrapped in the member-identity envelope, and turns a
 * successful reply's data.rows array into a list of AccommBean. parsModel sets the base code to 0
 * on success or -1 otherwise. getResult returns the list, which is null before parsModel has run.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.AccommBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AccommMode extends BaseModel {
    public String path;
    private JsonObject form;
    private List<AccommBean> mAccommBean;

    public AccommMode(String path, JsonObject form2) {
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
        handshakeData.addProperty("pcode", UserInfo.pcode);
        handshakeData.addProperty("memberId", UserInfo.memberId);
        handshakeData.addProperty("terminalType", UserInfo.memberType);
        handshakeData.addProperty("version", "1.0.0");
        handshakeData.addProperty("platform", "Android");
        handshakeData.addProperty("ifId", "6");
        handshakeData.add("form", form);
        // Logs the full envelope, memberId included, under the tag TAG on each call.
        Log.i("TAG", handshakeData.toString());
        return handshakeData.toString();
    }

    @Override
    public Object getResult() {
        return mAccommBean;
    }

    @Override
    public void parsModel(String data) {
        if (JsonUtil.isJsonObject_String(data)) {

            // Only code "99" counts as success. A reply that is not a JSON object, or that carries
            // any other code, yields an empty list and code -1, so callers can iterate without a
            // null check.
            if (JsonUtil.getKeyToString(data, "code").equals("99")) {
                String info_new = JsonUtil.getKeyToString(
                        JsonUtil.getKeyToString(data, "data"), "rows");
                mAccommBean = getClasslist(info_new);
                setCode(0);
            } else {
                mAccommBean = new ArrayList<AccommBean>();
                setCode(-1);
            }
        } else {
            mAccommBean = new ArrayList<AccommBean>();
            setCode(-1);
        }

    }

    @Override
    public void parsModel(JsonObject data) {

    }

    public List<AccommBean> getClasslist(String date) {
        List<AccommBean> mAccommBean = null;
        try {
            Type type = new TypeToken<ArrayList<AccommBean>>() {

            }.getType();
            // Malformed rows make Gson throw; the exception becomes an empty list instead of
            // propagating.
            mAccommBean = new Gson().fromJson(date, type);
        } catch (Exception e) {
            mAccommBean = new ArrayList<AccommBean>();
        }

        return mAccommBean;
    }
}
