package com.tallevo.client.util;

import com.google.gson.reflect.TypeToken;
import com.tallevo.util.JsonUtil;

/**
 * The app's JSON helper under its client.util name: toJson and fromJson come from JsonUtil; this
 * adds fromJson with a TypeToken for generic collections (null when the text is not valid JSON).
 */
public class JSONUtils extends JsonUtil {

    public static <T> T fromJson(String jsonString, TypeToken<T> typeToken) {
        return fromJson(jsonString, typeToken.getType());
    }
}
