/*
 * Static helpers over Gson and org.json that test whether text parses as a JSON object or array,
 * read one value by key, and convert between objects, JSON text and string maps. Each call builds
 * its own parser or Gson instance, so calls share no state. Several helpers catch failures and
 * return a default (false, empty string, zero or null) instead of throwing.
 */
package com.tallevo.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONArray;

public class JsonUtil {
	public static boolean isJsonObject_String(String data){
		boolean bool = false;
		try {
			// A parse error or a non-object root such as "[1]" throws here and leaves the result
			// false.
			new JsonParser().parse(data).getAsJsonObject();
			bool = true;
		} catch (Exception e) {
		}
		return bool;
	}
	public static boolean isJsonArray_String(String data){
		boolean bool = false;
		try {
			// Any failure is printed and reported as false.
			new JSONArray(data);
			bool = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bool;
	}
	public static String getKeyToString(String data,String objName){
		String rtn="";
		try {
			JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
			// toString gives the JSON form, so a string value keeps its quotes: {"a":"x"} yields
			// "x" with the quotes included. A missing key throws and leaves the empty string.
			rtn = jsonObject.get(objName).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}
	/**
	 * 根据KEY值得到json中的INT值
	 * */
	public static int getInt(String jsonString, String key) {
		int rtn = 0;
		try {
	 		JsonObject jsonObject = new JsonParser().parse(jsonString).getAsJsonObject();
	 		// A missing key, a non-numeric value or bad input all leave 0, which cannot be told
	 		// apart from a real zero.
	 		rtn = jsonObject.get(key).getAsInt();
		} catch (Exception e) {
		}
		return rtn;
	}

	/**
	 * 将对象转为json字符串
	 */
	public static String toJson(Object object) {
		Gson gson = new Gson();
		String jsonString = gson.toJson(object);
		return jsonString;
	}

	/**
	 * 将json字符串转成对象
	 */
	public static <T> T fromJson(String jsonString, Type type) {
		T t = null;
		try {
			Gson gson = new Gson();
			t = gson.fromJson(jsonString, type);
		} catch (JsonSyntaxException e) {
			// Only syntax errors become null; other Gson exceptions reach the caller.
			t = null;
		}
		return t;
	}
	
	/**
	 * 将json字符串转成对象
	 */
	public static <T> T fromJson(String jsonString, Class<T> clazz) {
		T t = null;
		try {
			Gson gson = new Gson();
			t = gson.fromJson(jsonString, clazz);
		} catch (JsonSyntaxException e) {
			t = null;
		}
		return t;
	}
	
	/**
	 * jsonObject 转化成 map
	 * 
	 * @param jsonInfo json 对象
	 * @return 返回map
	 */
	public static Map<String, String> toHashMap(JsonObject jsonInfo) {
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
		// A nested object or array used as a value cannot be read as a String and makes this call
		// throw.
		Map<String, String> retMap = gson.fromJson(jsonInfo, new TypeToken<Map<String, String>>() {
		}.getType());
		return retMap;
	}
}
