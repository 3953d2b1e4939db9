/*
 * Submits a new record by posting the caller's form together with UserInfo.memberId, and reports
 * the server's numeric "code" as its result.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.util.JsonUtil;

/**
 * 专线新增
 *
 */
public class SpecialLineAddModel extends BaseModel {
    private String path;
    private JsonObject parameter;
    /**
     * Only parsModel writes this field, and it never calls setCode. getResult returns the field
     * boxed as an Integer, and it stays 0 if the reply is not a JSON object.
     */
    private int code;

    public SpecialLineAddModel(String path, JsonObject parameter) {
        this.path = path;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Object getParam() {
        JsonObject requestData = new JsonObject(); // 参数对象

        requestData.addProperty("memberId", UserInfo.memberId);
        requestData.add("form", parameter);

        return requestData.toString();
    }

    @Override
    public Object getResult() {
        return code;
    }

    @Override
    public void parsModel(String data) {
        if (JsonUtil.isJsonObject_String(data)) {
            code = JsonUtil.getInt(data, "code");
            Log.i("TAG", "code ===== " + code);

        }
    }

    @Override
    public void parsModel(JsonObject json) {
    }
}
