/*
 * Keeps an in-memory list of province/city/district address entries and answers substring searches
 * on it. getPoiAddressInfo sends the saved version code to the server. On success it replaces the
 * list with the returned entries and saves them, with the new version, in preferences. An empty
 * reply falls back to the saved copy or to a bundled asset file. queryPoiAddressInfo loads the
 * same local fallback when the list is empty, so searches work before or without a reply.
 * getInstance must run before the other calls, and after destroy the next getInstance makes a new
 * instance and list.
 */
package com.tallevo.client.util;

import android.content.Context;
import android.text.TextUtils;

import com.ace.common.utils.PreferencesUtils;
import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.base.MyApplication;
import com.tallevo.client.bean.PoiAddressInfoBean;
import com.tallevo.client.bean.PoiAddressInfoModle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;


public class PoiSingleton {
    public static final String INTERCITY_POI_LOCAL_DATA = "citydata";
    public static final String INTERCITY_POI_SEARCH = "intercity_poi_search";
    public static final String INTERCITY_POI_SEARCH_VERSION_CODE = "intercity_poi_search_version_code";

    /**
     * Static and shared by every instance; it is null only after destroy.
     */
    private static List<PoiAddressInfoModle> allList;
    private static PoiSingleton ourInstance;
    /**
     * Taken from the application when the instance is built, so it does not depend on any screen.
     */
    Context appContext = MyApplication.getMyApplication();

    public static PoiSingleton getInstance() {
        if (ourInstance == null) {
            allList = new ArrayList<>();
            ourInstance = new PoiSingleton();
        }
        return ourInstance;
    }

    public void getPoiAddressInfo() {
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject handshakeData = new JsonObject();
        // An empty version is sent until a successful reply has saved one.
        String versionCode = PreferencesUtils.getString(appContext, INTERCITY_POI_SEARCH_VERSION_CODE, "");
        handshakeData.addProperty("version", versionCode);
        baseEntity.setForm(handshakeData);
        Call<BaseCallModel<PoiAddressInfoBean>> cityCall = logisticsService.queryProvinceCityList(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<PoiAddressInfoBean>>(appContext) {
            @Override
            public void onSuc(Response<BaseCallModel<PoiAddressInfoBean>> response) {
                BaseCallModel<PoiAddressInfoBean> baseModel = response.body();
                PoiAddressInfoBean bean = baseModel.getData();
                // The reply can arrive after destroy has nulled the list; returning here leaves
                // that reset state in place.
                if (allList == null) {
                    return;
                }
                allList.clear();
                if (bean.getModels() != null && bean.getModels().size() > 0) {
                    // The models are saved as a JSON string together with the reply's version,
                    // which the next request sends back.
                    allList.addAll(bean.getModels());
                    String jsonStr = com.alibaba.fastjson.JSON.toJSONString(bean.getModels());
                    savePoiAddressInfo(jsonStr);
                    PreferencesUtils.putString(appContext, INTERCITY_POI_SEARCH_VERSION_CODE, bean.getVersion());
                } else {
                    // A reply with no models reloads the saved or bundled copy, so the list does
                    // not stay empty.
                    allList.addAll(getLocalListInfo());
                }
            }

            @Override
            public void onFail(String message, int code) {

            }
        });
    }

    private void savePoiAddressInfo(String info) {
        PreferencesUtils.putString(appContext, INTERCITY_POI_SEARCH, info);
    }

    public Boolean isReLoad() {
        // True once the list has any entries; it reads the static list, so it throws after
        // destroy.
        boolean isReload = allList.size() > 0;
        return isReload;
    }

    /**
     * An entry matches if key appears anywhere in its joined province, city and district names, so
     * a key can span two names. An empty key matches every entry, and a null key makes contains
     * throw.
     */
    public List<PoiAddressInfoModle> queryPoiAddressInfo(String key) {
        List<PoiAddressInfoModle> selectList = new ArrayList<>();
        if (allList.size() == 0) {
            List<PoiAddressInfoModle> localList = getLocalListInfo();
            allList.addAll(localList);
        }

        for (int i = 0; i < allList.size(); i++) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringUtil.replaceNull(allList.get(i).getProvinceName()))
                    .append(StringUtil.replaceNull(allList.get(i).getCityName()))
                    .append(StringUtil.replaceNull(allList.get(i).getDistrictName()));
            if (sb.toString().contains(key)) {
                selectList.add(allList.get(i));
            }
        }
        return selectList;
    }

    private List<PoiAddressInfoModle> getLocalListInfo() {
        List<PoiAddressInfoModle> list = new ArrayList<>();
        try {
            // Saved server data takes precedence over the asset; any read or parse error leaves
            // the empty list.
            String info = PreferencesUtils.getString(appContext, INTERCITY_POI_SEARCH);
            if (!TextUtils.isEmpty(info)) {
                list = com.alibaba.fastjson.JSON.parseArray(info, PoiAddressInfoModle.class);
            } else {
                String localData = getFromAssets(INTERCITY_POI_LOCAL_DATA);
                list = com.alibaba.fastjson.JSON.parseArray(localData, PoiAddressInfoModle.class);
            }
        } catch (Exception e) {

        }
        return list;
    }

    public void destroy() {
        allList = null;
        ourInstance = null;
    }

    /**
     * Joins the lines without line breaks. When opening or reading fails, it returns the text read
     * so far, or "".
     */
    public String getFromAssets(String fileName) {
        String Result = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(appContext.getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return Result;
    }

}
