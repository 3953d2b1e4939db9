/*
 * Carries one detail request. The caller's form is wrapped in an envelope with the current
 * member's identity and fixed client fields. The reply's data object is parsed into an
 * AccommDetail that getResult returns.
 */
package com.tallevo.client.model;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.AccommDetail;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;

public class AccommDetailModel extends BaseModel {

    private JsonObject parameter;

    private String url;

    private AccommDetail accommDetail;

    public AccommDetailModel(String url, JsonObject param) {
        this.url = url;
        this.parameter = param;

    }

    @Override
    public String getPath() {

        return url;
    }

    @Override
    public Object getParam() {
        // UserInfo is read here at send time, not in the constructor, so the envelope reflects the
        // member who is current when the request goes out.
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("pcode", UserInfo.pcode);
        handshakeData.addProperty("memberId", UserInfo.memberId);
        handshakeData.addProperty("terminalType", UserInfo.memberType);
        handshakeData.addProperty("version", "1.0.0");
        handshakeData.addProperty("platform", "Android");
        handshakeData.addProperty("ifId", "6");
        handshakeData.add("form", parameter);
        return handshakeData.toString();
    }

    @Override
    public AccommDetail getResult() {
        return accommDetail;
    }

    @Override
    public void parsModel(String data) {


        // There is no code check or setCode here: whatever sits under data is parsed, and
        // getResult stays null until this runs.
        String jsonString = JsonUtil.getKeyToString(data, "data");

        Type type = new TypeToken<AccommDetail>() {
        }.getType();

        accommDetail = (AccommDetail) JsonUtil.fromJson(jsonString, type);
    }

    @Override
    public void parsModel(JsonObject data) {

    }

}
