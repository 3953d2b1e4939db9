/*
 * Loads the advisers available for selection from the "data.rows" array of a reply. getParam wraps
 * the form with UserInfo session values and fixed version "1", platform "1" and ifId "6".
 * parsModel(String) fills the list and sets code 0 on the "99" code, and sets -1 otherwise. The
 * constructor starts the list empty, so getResult never returns null.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.AdviserBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择顾问
 */
public class ConsultantModel extends BaseModel {
	public String path;
	private JsonObject form;
	private List<AdviserBean> mAdviserBean;

	public ConsultantModel(String path, JsonObject form) {
		this.path = path;
		this.form = form;
		mAdviserBean = new ArrayList<AdviserBean>();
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
			handshakeData.addProperty("version", "1");
			handshakeData.addProperty("platform", "1");
			handshakeData.addProperty("ifId", "6");
			handshakeData.add("form", form);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return handshakeData.toString();
	}

	@Override
	public Object getResult() {
		return mAdviserBean;
	}

	@Override
	public void parsModel(JsonObject json) {

	}

	@Override
	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			String code = JsonUtil.getKeyToString(data, "code");

			// Only "99" replaces the list. Failure paths set -1 but keep whatever list an earlier
			// parse left.
			if (code.equals("99")) {
				String newdata = JsonUtil.getKeyToString(data, "data");
				// "data" is itself a JSON object string, so "rows" is pulled out in a second
				// lookup.
				String newdata_ = JsonUtil.getKeyToString(newdata, "rows");
				mAdviserBean = getClasslist(newdata_);
				setCode(0);
			} else {
				setCode(-1);
			}

		} else {
			setCode(-1);
		}

	}

	/**
	 * A TypeToken is needed so Gson creates AdviserBean elements. Any exception is replaced by an
	 * empty list.
	 */
	public List<AdviserBean> getClasslist(String data) {
		List<AdviserBean> beans;
		try {

			Type type = new TypeToken<ArrayList<AdviserBean>>() {
			}.getType();
			Gson gson = new Gson();
			beans = gson.fromJson(data, type);// 通过gson直接转换成list对象

		} catch (Exception e) {
			beans = new ArrayList<AdviserBean>();
		}

		return beans;
	}
}
