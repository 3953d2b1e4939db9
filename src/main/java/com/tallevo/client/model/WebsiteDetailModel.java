/*
 * Requests the details of one record by sending only the caller's form under a "form" key. When
 * "code" is "99", parsModel maps the reply's "data" object to a WebsiteDetailsBean via
 * JsonUtil.fromJson. Otherwise it stores a new empty bean, and it never calls setCode. getResult
 * returns that bean typed as WebsiteDetailsBean and is null before the first parse.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.bean.WebsiteDetailsBean;
import com.tallevo.util.JsonUtil;

public class WebsiteDetailModel extends BaseModel {

    private String url;
    private JsonObject form;

    private WebsiteDetailsBean websiteDetailsBean;

    public WebsiteDetailModel(String url, JsonObject form) {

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
    public WebsiteDetailsBean getResult() {
        return websiteDetailsBean;
    }

    @Override
    public void parsModel(String data) {

        if (JsonUtil.isJsonObject_String(data)) {
            String ret_code = JsonUtil.getKeyToString(data, "code");

            Log.i("TAG", "code == " + ret_code);
            if (ret_code.equals("99")) {

                String info = JsonUtil.getKeyToString(data, "data");
                websiteDetailsBean = JsonUtil.fromJson(info, WebsiteDetailsBean.class);

            } else {
                // A failed reply yields an empty bean rather than null, so getResult alone cannot
                // tell a failure from an empty record.
                websiteDetailsBean = new WebsiteDetailsBean();
            }

        } else {
            websiteDetailsBean = new WebsiteDetailsBean();
        }

    }

    @Override
    public void parsModel(JsonObject json) {

    }
}
