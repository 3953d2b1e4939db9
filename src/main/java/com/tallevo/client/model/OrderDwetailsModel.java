/*
 * Requests order details and decodes the data field of the reply into an AccommDetail. getParam
 * nests the caller's form under "form" beside session fields read from UserInfo at call time.
 * getResult returns null until parsModel(String) has run.
 */
package com.tallevo.client.model;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.AccommDetail;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;

/**
 * 订单详情（新）
 */
public class OrderDwetailsModel extends BaseModel {
	private JsonObject parameter;
	private String url;
	private AccommDetail accommDetail;

	public OrderDwetailsModel(String url, JsonObject parameter) {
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

	public AccommDetail getResult() {
		return accommDetail;
	}

	public void parsModel(JsonObject j) {

	}

	public void parsModel(String jsonObject) {
		// The code field is not inspected and setCode is never called, so whatever sits under data
		// is decoded whether or not the request succeeded.
		String data = JsonUtil.getKeyToString(jsonObject, "data");
		// The Type from the anonymous TypeToken selects JsonUtil's Type-based fromJson, and its
		// result is cast to AccommDetail.
		Type type = new TypeToken<AccommDetail>() {}.getType();
		accommDetail = (AccommDetail) JsonUtil.fromJson(data, type);
		
	}

}
