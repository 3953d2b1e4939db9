/*
 * Posts the caller's form inside an envelope of UserInfo fields and fixed version, platform and
 * ifId values, and keeps the raw "data" text of a successful reply. getResult returns that text
 * unparsed. getClasslist maps a JSON array string onto LocalOrderBean objects and is not called
 * within this class.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.LocalOrderBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地厂家 - 订单列表
 */
public class LocalOrderModel extends BaseModel {

	public String path;

	private JsonObject form;
	
	/**
	 * Raw "data" string from the last reply whose "code" was "99"; it is null until such a reply
	 * arrives.
	 */
	private String value;

	public LocalOrderModel(String path, JsonObject form) {
		super();
		this.path = path;
		this.form = form;
	}

	@Override
	public String getPath() {
		return this.path;
		
	}

	@Override
	public Object getParam() {
		JsonObject object = new JsonObject();
		try {
			object.addProperty("pcode",UserInfo.pcode);
			object.addProperty("memberId",UserInfo.memberId);
			object.addProperty("terminalType",UserInfo.memberType);
			object.addProperty("version","1");
			object.addProperty("platform","1");
			object.addProperty("ifId","6");
			object.add("form", form);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	@Override
	public Object getResult() {
		return value;
	}

	

	@Override
	public void parsModel(String datastr) {
		if (JsonUtil.isJsonObject_String(datastr)) {
			String code = JsonUtil.getKeyToString(datastr, "code");

			// Neither path calls setCode, and a non-99 or non-object reply leaves value untouched.
			if (code.equals("99")) {

				String info_new = JsonUtil.getKeyToString(datastr, "data");
				value = info_new;

			}
		}
	}

	public List<LocalOrderBean> getClasslist(String json) {

		try {

			Type listType = new TypeToken<ArrayList<LocalOrderBean>>() {
			}.getType();
			Gson gson = new Gson();
			// Gson returns null for null or empty input, so the returned list can be null.
			return gson.fromJson(json, listType);

		} catch (Exception e) {
			// unparsable input yields an empty list
		}
		return new ArrayList<LocalOrderBean>();
	}

	@Override
	public void parsModel(JsonObject jsonobject) {

	}
}
