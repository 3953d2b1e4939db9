/*
 * Requests the details of one record by sending only the caller's form under a "form" key, with no
 * member id or handshake fields. When "code" is "99", parsModel maps the reply's "data" object to
 * a SpecialLineDetailsBean through JsonUtil.fromJson. Otherwise it stores a new empty bean, and it
 * never calls setCode. getResult returns that bean typed as SpecialLineDetailsBean rather than
 * Object, and is null before the first parse.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.bean.SpecialLineDetailsBean;
import com.tallevo.util.JsonUtil;

/**
 * 专线详情
 *
 */
public class SpecialLineDetailModel extends BaseModel{

    private String url;
    private JsonObject form;

    private SpecialLineDetailsBean specialLineDetailsBean;

    public SpecialLineDetailModel(String url, JsonObject form) {

        this.url = url;
        this.form = form;

    }



    @Override
    public String getPath() {

        return url;
    }

    @Override
    public Object getParam() {
        JsonObject requestData = new JsonObject(); //参数对象
        try {

            requestData.add("form", form);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return requestData.toString();
    }

    @Override
    public SpecialLineDetailsBean getResult() {
        return specialLineDetailsBean;
    }
    @Override
    public void parsModel(String data) {

        if(JsonUtil.isJsonObject_String(data)){
            String ret_code = JsonUtil.getKeyToString(data, "code");

            Log.i("TAG", "code == " + ret_code);
            if (ret_code.equals("99")) {

                String info = JsonUtil.getKeyToString(data, "data");
                specialLineDetailsBean = JsonUtil.fromJson(info, SpecialLineDetailsBean.class);


            } else {
                specialLineDetailsBean = new SpecialLineDetailsBean();
            }

        }else {
            specialLineDetailsBean = new SpecialLineDetailsBean();
        }

        // This runs on every branch, so the log shows either the parsed bean or the empty fallback
        // bean.
        Log.i("TAG", "specialLineDetailsBean ==== " + specialLineDetailsBean);

    }

    @Override
    public void parsModel(JsonObject json) {

    }


}
