/*
 * Loads the province and city list stored as JSON under the preference key config_area_data_key
 * and parses it with fastjson into ProvinceEntity objects.
 */
package com.tallevo.client.util;

import android.content.Context;
import android.text.TextUtils;

import com.ace.common.utils.PreferencesUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tallevo.client.bean.ProvinceCity;

import java.util.List;

public class ConfigUtil {
    /**
     * 从本地配置获取省份数据
     */
    public static List<ProvinceCity.ProvinceEntity> getProviceData(Context context) {
        // Stays null when nothing is stored or the JSON fails to parse, so callers must handle a
        // null list.
        List<ProvinceCity.ProvinceEntity> mProvinceList = null;
        String routeStr = PreferencesUtils.getString(context, "config_area_data_key");

        Log.i("ConfigUtil", routeStr);

        if (!TextUtils.isEmpty(routeStr)) {
            try {
                mProvinceList = JSON.parseObject(routeStr,
                        new TypeReference<List<ProvinceCity.ProvinceEntity>>() {
                        });
            } catch (Exception e) {
                Log.i("ConfigUtil", "JSON.parseObject Exception");
            }
        }

        return mProvinceList;
    }

}
