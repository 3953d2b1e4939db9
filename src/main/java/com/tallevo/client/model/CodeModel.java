/*
 * Loads a list of CodeBean entries and exposes it both as Object and as a typed list. getParam
 * wraps the form in UserInfo session values and fixed client metadata. parsModel(String) parses
 * the "data" array on a "99" code and sets code 0; otherwise it stores an empty list and sets code
 * -1. The type field is a caller-side holder that is not sent in the request.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.CodeBean;
import com.tallevo.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class CodeModel extends BaseModel {
	private String url;
	private JsonObject parameter;
	private List<CodeBean> list;
	private String type;

	public CodeModel(String url, JsonObject jsonObject) {
		this.url = url;
		this.parameter = jsonObject;
	}

	@Override
	public String getPath() {
		return this.url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public Object getParam() {
		JsonObject requestData = new JsonObject();
		requestData.addProperty("pcode", UserInfo.pcode);
		requestData.addProperty("memberId", UserInfo.memberId);
		requestData.addProperty("terminalType", UserInfo.memberType);
		requestData.addProperty("version", "1.0.0");
		requestData.addProperty("platform", "Android");
		requestData.addProperty("ifId", "6");
		requestData.add("form", this.parameter);

		return requestData.toString();
	}

	@Override
	public Object getResult() {
		return this.list;
	}

	/**
	 * Returns the same list as getResult, but typed, so callers avoid a cast.
	 */
	public List<CodeBean> getListResult(){
		return this.list;
	}
	
	@Override
	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			String code = JsonUtil.getKeyToString(data, "code");
			if (code.equals("99")) {
				String info_new = JsonUtil.getKeyToString(data, "data");
				Gson gson = new Gson();
				// Unlike getClasslist in the sibling models, this call has no try/catch. Malformed
				// "data" makes Gson throw out of parsModel, and setCode is never reached.
				list = gson.fromJson(info_new, new TypeToken<List<CodeBean>>() {
				}.getType());// 通过gson直接转换成list对象

				setCode(0);
			} else {
				list = new ArrayList<CodeBean>();
				setCode(-1);
			}
		} else {
			list = new ArrayList<CodeBean>();
			setCode(-1);
		}
	}

	@Override
	public void parsModel(JsonObject json) {

	}
}
