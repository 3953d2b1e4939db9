/*
 * Builds a request for a caller-given path from session fields and the caller's form, sending
 * version and platform both as "1". Both parsModel overloads are empty, so this class keeps
 * nothing from the reply.
 */
package com.tallevo.client.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;

public class PersonalCenterModel extends BaseModel {

	private JsonObject form;
	public String path;

	public PersonalCenterModel(String path, JsonObject form) {
		this.path = path;
		this.form = form;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public Object getParam() {
		// The caller's form goes under "form". The session fields are read from UserInfo each time
		// getParam is called.
		JsonObject handshakeData = new JsonObject();
		try {
			handshakeData.addProperty("pcode", UserInfo.pcode); // 商家编码
			handshakeData.addProperty("memberId", UserInfo.memberId); // 客户会员ID
			handshakeData.addProperty("terminalType", UserInfo.memberType); // 客户类型（1-个人，2-企业）
			handshakeData.addProperty("version", "1"); // 接口版本号
			handshakeData.addProperty("platform", "1"); // 终端标识
			handshakeData.addProperty("ifId", "6");
			handshakeData.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return handshakeData.toString();

	}

	@Override
	public Object getResult() {
		// Always null, since neither parser stores any part of the reply.
		return null;
		
	}

	@Override
	public void parsModel(JsonObject j) {

	}

	@Override
	public void parsModel(String jsonObject) {
	}

}
