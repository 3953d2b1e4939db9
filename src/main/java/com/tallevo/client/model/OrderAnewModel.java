/*
 * Builds the request body for one endpoint and parses its reply into an OrderAnewBean. The caller
 * supplies the path and a form object to the constructor. getParam wraps that form in an envelope
 * of session fields, and parsModel(String) fills the bean that getResult returns.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.OrderAnewBean;

/**
 * @description :再来一单
 */
public class OrderAnewModel extends BaseModel {
	private String url;
	private JsonObject parameter;
	private OrderAnewBean orderAnewBean;

	public OrderAnewModel(String url, JsonObject parameter) {
		super();
		this.url = url;
		this.parameter = parameter;
	}

	public String getPath() {
		return url;
	}

	public Object getParam() {
		// UserInfo's static fields are read here, not in the constructor, so a change to them
		// after construction shows up in the next request body.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("pcode", UserInfo.pcode);
		jsonObject.addProperty("memberId", UserInfo.memberId);
		jsonObject.addProperty("terminalType", UserInfo.memberType);
		jsonObject.addProperty("version", "1.0.0");
		jsonObject.addProperty("platform", "Android");
		jsonObject.addProperty("ifId", "6");
		jsonObject.add("form", parameter);

		return jsonObject.toString();
	}

	public Object getResult() {
		return orderAnewBean;
	}

	public void parsModel(JsonObject j) {

	}

	public void parsModel(String jsonObject) {
		Gson gson = new Gson();
		try {

			// Gson maps the whole reply, not just a data field. If parsing throws, code is set to
			// -1 and orderAnewBean keeps its previous value, which is null if nothing was parsed
			// before.
			orderAnewBean = gson.fromJson(jsonObject, OrderAnewBean.class);
			super.setCode(0);
		} catch (Exception e) {
			super.setCode(-1);
		}

	}

}
