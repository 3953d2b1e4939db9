/*
 * Fetches one ShouYeCountBean. getParam sends an empty string as the body. When "code" is "99",
 * parsModel fills the bean from the reply's "data" object and sets code 0. Any other code, or a
 * reply that is not a JSON object, stores a fresh empty bean and sets code -1. getResult returns
 * the bean from the latest parse and is null before any parse.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.bean.ShouYeCountBean;
import com.tallevo.util.JsonUtil;

public class ShouYeCountMode extends BaseModel {

    public String path;

    public ShouYeCountMode(String path) {
        this.path = path;
    }


    private ShouYeCountBean mShouYeCountBean;


    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Object getParam() {
        return "";
    }

    @Override
    public Object getResult() {

        return mShouYeCountBean;
    }

    @Override
    public void parsModel(String data) {
        if (JsonUtil.isJsonObject_String(data)) {

            String ret_code = JsonUtil.getKeyToString(data, "code");

            if (ret_code.equals("99")) {
                String info = JsonUtil.getKeyToString(data, "data");

                // getClassEntity returns null if Gson throws, so on a success code the result can
                // be null while code is still 0.
                mShouYeCountBean = getClassEntity(info);

                this.setCode(0);

            } else {

                mShouYeCountBean = new ShouYeCountBean();
                this.setCode(-1);
            }


        } else {


            mShouYeCountBean = new ShouYeCountBean();
            this.setCode(-1);
        }

    }

    @Override
    public void parsModel(JsonObject json) {

    }


    /**
     * 将Josn格式的数据转换为实体类
     *
     * @param chageValice
     * @return JavaBean
     */
    public static ShouYeCountBean getClassEntity(String chageValice) {
        Gson gson = new Gson();
        ShouYeCountBean infos = null;
        try {
            infos = gson.fromJson(chageValice, ShouYeCountBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return infos;
    }

}
