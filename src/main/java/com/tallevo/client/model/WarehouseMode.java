/*
 * Requests a list of WarehouseBean rows. getParam sends the handshake envelope (version "1.0.0",
 * platform "Android"), UserInfo.memberId and the caller's form as one JSON string. When "code" is
 * "99", parsModel parses the reply's data.rows into the list and sets code 0. Otherwise it stores
 * an empty list and sets code -1. getResult returns the latest list, typed as List<WarehouseBean>,
 * and is null until parsModel has run.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.WarehouseBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 仓库列表
 *
 *
 */
public class WarehouseMode extends BaseModel {


    public String path;


    public WarehouseMode(String path, JsonObject form) {

        this.path = path;
        this.form = form;
    }

    private JsonObject form;

    /**
     * Each parse replaces this list and never mutates it, so a list handed out earlier by
     * getResult keeps its old contents.
     */
    private List<WarehouseBean> mWareHouseBean;

    @Override
    public String getPath() {

        return path;
    }

    @Override
    public Object getParam() {

        JsonObject handshakeData = new JsonObject();
        try {

            handshakeData.addProperty("pcode", "");

            handshakeData.addProperty("memberId", UserInfo.memberId);
            handshakeData.addProperty("terminalType", "1");
            handshakeData.addProperty("version", "1.0.0");
            handshakeData.addProperty("platform", "Android");
            handshakeData.addProperty("ifId", "6");

            handshakeData.add("form", form);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return handshakeData.toString();
    }

    @Override
    public List<WarehouseBean> getResult() {

        return mWareHouseBean;
    }

    @Override
    public void parsModel(String data) {

        if (JsonUtil.isJsonObject_String(data)) {

            String ret_code = JsonUtil.getKeyToString(data, "code");

            if (ret_code.equals("99")) {

                String info = JsonUtil.getKeyToString(data, "data");
                String info_new = JsonUtil.getKeyToString(info, "rows");
                // Gson errors inside getClasslist become an empty list, so a bad rows array still
                // reports code 0.
                mWareHouseBean = getClasslist(info_new);
                this.setCode(0);

            } else {
                mWareHouseBean = new ArrayList<WarehouseBean>();
                this.setCode(-1);
            }
        } else {
            mWareHouseBean = new ArrayList<WarehouseBean>();
            this.setCode(-1);
        }
    }

    @Override
    public void parsModel(JsonObject json) {

    }

    public List<WarehouseBean> getClasslist(String data) {

        try {
            // The TypeToken keeps the generic element type, so Gson can build WarehouseBean
            // objects.
            Type listType = new TypeToken<ArrayList<WarehouseBean>>() {
            }.getType();
            Gson gson = new Gson();
            return gson.fromJson(data, listType);

        } catch (Exception ex) {

            return new ArrayList<WarehouseBean>();
        }

    }
}
