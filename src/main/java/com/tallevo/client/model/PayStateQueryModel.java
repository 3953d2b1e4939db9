/*
 * Queries a payment state and keeps the reply's data field as a string. getParam nests the
 * caller's form under "form" beside session fields read from UserInfo at call time.
 * parsModel(String) reads code as an int before deciding whether to take data.
 */
package com.tallevo.client.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.util.JsonUtil;

public class PayStateQueryModel extends BaseModel {

	private JsonObject parameter;
	private String url;
	private String state;

	public PayStateQueryModel(String url, JsonObject parameter) {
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
		return state;
	}

	public void parsModel(JsonObject j) {

	}

	public void parsModel(String jsonObject) {
		// Only code 99 updates state. Any other code leaves state as it was, null if never set,
		// and BaseModel's code is never touched here.
		int code = JsonUtil.getInt(jsonObject, "code");
		if (99 == code) {
			state = JsonUtil.getKeyToString(jsonObject, "data");
		}

	}

}
