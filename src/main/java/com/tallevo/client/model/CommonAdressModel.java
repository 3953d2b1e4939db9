/*
 * Loads the member's common addresses from the "data.rows" array of a reply. getParam wraps the
 * form with UserInfo session values and fixed version "1", platform "1" and ifId "6", and prints
 * the body to standard output. parsModel(String) fills the list only on the "99" success code. The
 * list starts empty in the constructor, so getResult returns a list even before a successful
 * parse.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.CommonAdressBeean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommonAdressModel extends BaseModel {
	public String path;
	private JsonObject form;

	private List<CommonAdressBeean> mCommonAdressBean;

	public CommonAdressModel(String path, JsonObject form) {
		this.path = path;
		this.form = form;
		mCommonAdressBean = new ArrayList<CommonAdressBeean>();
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
			System.out.println("param===" + handshakeData.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return handshakeData.toString();
	}

	@Override
	public Object getResult() {
		return mCommonAdressBean;
	}

	@Override
	public void parsModel(JsonObject json) {

	}

	@Override
	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			String code = JsonUtil.getKeyToString(data, "code");

			// A code other than "99" only sets -1. It does not clear the list, so a later failed
			// call leaves the earlier addresses in place.
			if (code.equals("99")) {
				String newdata = JsonUtil.getKeyToString(data, "data");

				// "rows" sits inside "data", so the nested string is parsed a second time before
				// the list conversion.
				String newdata_ = JsonUtil.getKeyToString(newdata, "rows");

				mCommonAdressBean = getClasslist(newdata_);

				setCode(0);
			} else {
				setCode(-1);
			}

		} else {
			setCode(-1);
		}

	}

	/**
	 * The TypeToken keeps the CommonAdressBeean element type for Gson. Any parse exception is
	 * swallowed and replaced by an empty list.
	 */
	public List<CommonAdressBeean> getClasslist(String data) {
		List<CommonAdressBeean> beans;
		try {

			Type type = new TypeToken<ArrayList<CommonAdressBeean>>() {
			}.getType();
			Gson gson = new Gson();
			beans = gson.fromJson(data, type);// 通过gson直接转换成list对象

		} catch (Exception e) {
			beans = new ArrayList<CommonAdressBeean>();
		}

		return beans;
	}
}
