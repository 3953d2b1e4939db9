/*
 * Requests payment parameters and decodes the reply's data field into a PayParam. getParam nests
 * the caller's form under "form" beside session fields read from UserInfo at call time. getResult
 * returns null until parsModel(String) has run.
 */
package com.tallevo.client.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.third.pay.PayParam;
import com.tallevo.util.JsonUtil;

public class RequestPayParam extends BaseModel {
	private PayParam payParam;
	private JsonObject parameter;
	private String url;

	public RequestPayParam(String url, JsonObject parameter) {
		super();
		this.url = url;
		this.parameter = parameter;
	}

	public String getPath() {
		return url;
	}

	public Object getParam() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("pcode", UserInfo.pcode); // 商家编码
		jsonObject.addProperty("memberId", UserInfo.memberId); // 客户会员ID
		jsonObject.addProperty("terminalType", UserInfo.memberType); // 客户类型（1-个人，2-企业）
		jsonObject.addProperty("version", "1.0.0"); // 接口版本号
		jsonObject.addProperty("platform", "Android"); // 终端标识
		jsonObject.addProperty("ifId", "6");
		jsonObject.add("form", parameter);

		return jsonObject.toString();

	}

	public Object getResult() {
		return payParam;
	}

	public void parsModel(JsonObject j) {

	}

	public void parsModel(String jsonObject) {
		// Neither the code field nor setCode is used, so whatever sits under data is decoded
		// whether or not the request succeeded.
		String data = JsonUtil.getKeyToString(jsonObject, "data");
		payParam = JsonUtil.fromJson(data, PayParam.class);

	}

}
