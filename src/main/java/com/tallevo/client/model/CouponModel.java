/*
 * Requests coupon data and turns the reply's "data" member into one CouponResult. getParam wraps
 * the form with UserInfo session values and fixed client metadata: version "1.0.0", platform
 * "Android" and ifId "6". parsModel(String) does no code or format check and never calls setCode.
 * Callers must therefore judge success from the object that getResult returns.
 */
package com.tallevo.client.model;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.CouponResult;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;

public class CouponModel extends BaseModel {
    private String url;
    private JsonObject parameter;
    private CouponResult couponResult;

    public CouponModel(String url, JsonObject jsonObject) {
        this.url = url;
        this.parameter = jsonObject;
    }

    @Override
    public String getPath() {
        return this.url;
    }

    @Override
    public Object getParam() {
        JsonObject requestData = new JsonObject();
        requestData.addProperty("pcode", UserInfo.pcode);
        requestData.addProperty("memberId", UserInfo.memberId);
        requestData.addProperty("terminalType", UserInfo.memberType);
        requestData.addProperty("version", "1.0.0");
        requestData.addProperty("platform", "Android");
        requestData.addProperty("ifId", "6");
        requestData.add("form", this.parameter);

        return requestData.toString();
    }

    @Override
    public Object getResult() {
        return couponResult;
    }

    @Override
    public void parsModel(JsonObject json) {

    }

    @Override
    public void parsModel(String data) {
        // The reply is not checked with isJsonObject_String here. Whatever getKeyToString yields
        // for "data" goes straight to the converter.
        String dataStr = JsonUtil.getKeyToString(data, "data");
        Type type = new TypeToken<CouponResult>() {
        }.getType();
        // The cast is needed because this JsonUtil.fromJson overload takes a Type. With a Class
        // argument, as in BankCardModel, the result is already typed.
        couponResult = (CouponResult) JsonUtil.fromJson(dataStr, type);
    }
}
