/*
 * Sends a confirmation request and reports the outcome only through the base result code. getParam
 * sends just platform "1", terminalType from UserInfo.memberType, and the form; no member id or
 * pcode is included. parsModel(String) uses three codes: 0 when the server answers "99", 1 for any
 * other server code, and -1 when the reply is not a JSON object. These let a caller tell a server
 * refusal from an unreadable reply.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConfirmMode extends BaseModel {
	public String path;
	private JsonObject form;

	private List<AdvertBean> mAdvertBean;

	public ConfirmMode(String path, JsonObject form) {
		this.path = path;
		this.form = form;
	}

	@Override
	public String getPath() {
		return this.path;
	}

	@Override
	public Object getParam() {
		JsonObject handshakeData = new JsonObject();
		try {

			handshakeData.addProperty("platform", "1");
			handshakeData.addProperty("terminalType", UserInfo.memberType);
			handshakeData.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handshakeData.toString();
	}

	@Override
	public Object getResult() {
		// Nothing in this class assigns mAdvertBean, so this returns null.
		return mAdvertBean;
	}

	@Override
	public void parsModel(JsonObject json) {

	}

	@Override
	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			String code = JsonUtil.getKeyToString(data, "code");

			if (code.equals("99")) {
				setCode(0);
			} else {
				// This branch differs from the sibling models, which use -1. Code 1 marks a
				// well-formed reply that carried a non-success code.
				setCode(1);
			}

		} else {
			setCode(-1);
		}

	}

	/**
	 * Converts a JSON array string into AdvertBean objects with a TypeToken. Any exception gives
	 * an empty list.
	 */
	public List<AdvertBean> getClasslist(String data) {
		List<AdvertBean> beans;
		try {

			Type type = new TypeToken<ArrayList<AdvertBean>>() {
			}.getType();
			Gson gson = new Gson();
			beans = gson.fromJson(data, type);// 通过gson直接转换成list对象

		} catch (Exception e) {
			beans = new ArrayList<AdvertBean>();
		}

		return beans;
	}
}
