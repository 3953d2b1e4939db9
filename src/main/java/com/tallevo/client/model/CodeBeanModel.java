/*
 * Fetches a list of CodeBean entries and exposes it as a typed list. getParam sends memberId,
 * memberType and pcode from UserInfo plus fixed client metadata, and logs the JSON it sends.
 * parsModel(String) checks for the "99" success code and turns the "data" array into the list
 * through getClasslist. Every other outcome leaves an empty list and code -1. The codeTypeId and
 * codeTypeValue accessors only hold values for callers; neither getParam nor parsModel reads them.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.CodeBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CodeBeanModel extends BaseModel {
	public String path;
	private JsonObject form;
	private List<CodeBean> mCodeBeans;
	/**
	 * Plain holder for callers. It is not included in the request body.
	 */
	private int codeTypeId;
	private int codeTypeValue;

	public CodeBeanModel(String path, JsonObject form) {
		this.path = path;
		this.form = form;
	}

	public int getCodeTypeId() {
		return codeTypeId;
	}

	public void setCodeTypeId(int codeTypeId) {
		this.codeTypeId = codeTypeId;
	}

	public int getCodeTypeValue() {
		return codeTypeValue;
	}

	public void setCodeTypeValue(int codeTypeValue) {
		this.codeTypeValue = codeTypeValue;
	}

	@Override
	public String getPath() {
		return this.path;
	}

	@Override
	public Object getParam() {
		JsonObject handshakeData = new JsonObject();
		try {
			handshakeData.addProperty("memberId", UserInfo.memberId);
			handshakeData.addProperty("memberType", UserInfo.memberType);

			handshakeData.addProperty("pcode", UserInfo.pcode);
			handshakeData.addProperty("terminalType", "1");
			handshakeData.addProperty("version", "1.0.0");
			handshakeData.addProperty("platform", "Android");
			handshakeData.addProperty("ifId", "6");
			handshakeData.add("form", form);

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("TAG", "param == " + handshakeData.toString());
		return handshakeData.toString();
	}

	@Override
	public List<CodeBean> getResult() {
		return mCodeBeans;
	}

	@Override
	public void parsModel(JsonObject json) {

	}

	@Override
	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			String code = JsonUtil.getKeyToString(data, "code");
			// Success is the exact string "99". Both failure paths install a new empty list rather
			// than null, so callers can iterate right away.
			if (code.equals("99")) {
				String info = JsonUtil.getKeyToString(data, "data");
				mCodeBeans = getClasslist(info);
				setCode(0);
			} else {
				mCodeBeans = new ArrayList<CodeBean>();
				setCode(-1);
			}
		} else {
			mCodeBeans = new ArrayList<CodeBean>();
			setCode(-1);
		}
	}

	/**
	 * Gson needs a TypeToken here, because a plain List.class would lose the element type and
	 * produce maps instead of CodeBean objects. Any parse exception yields an empty list. A null
	 * or empty input makes Gson return null instead of throwing, so the result can still be null.
	 */
	public List<CodeBean> getClasslist(String data) {
		List<CodeBean> beans;
		try {

			Type type = new TypeToken<ArrayList<CodeBean>>() {
			}.getType();
			Gson gson = new Gson();
			beans = gson.fromJson(data, type);// 通过gson直接转换成list对象

		} catch (Exception e) {
			beans = new ArrayList<CodeBean>();
		}

		return beans;
	}
}
