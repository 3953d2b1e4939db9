/*
 * Fetches a paged collection list and reads its "data.rows" array into CollectionBean objects.
 * getParam wraps the form with UserInfo session values and fixed client metadata.
 * parsModel(String) does not look at the server's "code" field; it decides success by the shape of
 * "rows" alone. The list is public and starts empty in the constructor, so readers never see null
 * before a parse.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.CollectionBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CollectionModel extends BaseModel {
	public String path;
	private JsonObject form;

	public List<CollectionBean> mCollection;

	public CollectionModel(String path, JsonObject form) {
		this.path = path;
		this.form = form;
		mCollection = new ArrayList<CollectionBean>();
	}

	@Override
	public String getPath() {
		return this.path;
	}

	@Override
	public Object getParam() {
		JsonObject handshakeData = new JsonObject();
		try {
			handshakeData.addProperty("pcode", UserInfo.pcode);
			handshakeData.addProperty("memberId", UserInfo.memberId);
			handshakeData.addProperty("terminalType", UserInfo.memberType);
			handshakeData.addProperty("version", "1.0.0");
			handshakeData.addProperty("platform", "Android");
			handshakeData.addProperty("ifId", "6");
			handshakeData.add("form", form);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return handshakeData.toString();
	}

	@Override
	public Object getResult() {
		return mCollection;
	}

	@Override
	public void parsModel(JsonObject json) {

	}

	@Override
	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {

			String datas = JsonUtil.getKeyToString(data, "data");
			// The rows are two levels deep: the "data" string is parsed again to pull out "rows".
			String rows = JsonUtil.getKeyToString(datas, "rows");

			// Only a JSON array sets code 0. When "rows" is an object or is malformed, the
			// branches only log: neither the list nor the code changes, so both keep their earlier
			// values.
			if (JsonUtil.isJsonArray_String(rows)) {

				mCollection = getClasslist(rows);
				setCode(0);
				Log.e("request", "json数组=" + mCollection.size());

			} else if (JsonUtil.isJsonObject_String(rows)) {
				Log.e("request", "json对象");
			} else {
				Log.e("request", "json格式错误");
			}

		} else {
			// Code -1 is set only when the whole reply is not a JSON object.
			setCode(-1);
		}

	}

	/**
	 * Uses a TypeToken so Gson builds CollectionBean elements. Any exception gives an empty list.
	 */
	public List<CollectionBean> getClasslist(String data) {
		List<CollectionBean> beans;
		try {

			Type type = new TypeToken<ArrayList<CollectionBean>>() {
			}.getType();
			Gson gson = new Gson();
			beans = gson.fromJson(data, type);// 通过gson直接转换成list对象

		} catch (Exception e) {
			beans = new ArrayList<CollectionBean>();
		}

		return beans;
	}
}
