/*
 * Reduces an area code to its city code: areas starting with 12, 11, 31 or 50 keep two characters
 * and add "0000", any other keeps four and adds "00". One overload returns the result, the other
 * stores it under the preference key sendCityCode.
 */
package com.tallevo.client.util;

import android.content.Context;
import android.text.TextUtils;

import com.ace.common.utils.PreferencesUtils;

/**
 * 城市编码解析工具
 *
 */
public class ParseUtil {

    /**
     * 重新获取省市区code，并保存到本地
     */
    public static void getCityCode(String area, Context ctx) {
        String cityCode = "";

        // A null or empty area clears the stored value to an empty string.
        if(area==null||area.length()==0){
        	PreferencesUtils.putString(ctx, "sendCityCode", "");
        }else{
	        String prex = "12";
	        if (area.startsWith(prex)) {// 如果为天津
	        } else {
	            prex = "11";
	            if (area.startsWith(prex)) {// 如果为北京
	            } else {
	                prex = "31";
	                if (area.startsWith(prex)) {// 如果为上海
	                } else {
	                    prex = "50";
	                    if (area.startsWith(prex)) {// 如果为重庆
	                    } else {// 省X市X县
	                        prex = "";
	                    }
	                }
	            }
	        }
	
	        if (TextUtils.isEmpty(prex)) {
	
	            // Example: "440305" becomes "440300", while "110105" takes the other branch and
	            // becomes "110000".
	            cityCode = (area.substring(0, 4) + "00");
	        } else {
	            cityCode = area.substring(0, 2) + "0000";
	        }
	
	        PreferencesUtils.putString(ctx, "sendCityCode", cityCode);
        }

    }

    public static String getCityCode(String area) {
        String cityCode = "";
		// A null or empty area returns "" without touching preferences.
		if(TextUtils.isEmpty(area)){
			return "";
		}
		
		String prex = "12";
        if (area.startsWith(prex)) {// 如果为天津
        } else {
            prex = "11";
            if (area.startsWith(prex)) {// 如果为北京
            } else {
                prex = "31";
                if (area.startsWith(prex)) {// 如果为上海
                } else {
                    prex = "50";
                    if (area.startsWith(prex)) {// 如果为重庆
                    } else {// 省X市X县
                        prex = "";
                    }
                }
            }
        }

        if (TextUtils.isEmpty(prex)) {
            // An area shorter than four characters that matches none of the prefixes makes
            // substring throw.
            cityCode = (area.substring(0, 4) + "00");
        } else {
            cityCode = area.substring(0, 2) + "0000";
        }
        return cityCode;
    }

}
