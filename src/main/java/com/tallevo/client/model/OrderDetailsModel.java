/*
 * Requests order details and turns the reply into an OrderDetailsInfoBean. getParam nests the
 * caller's form under "form" beside session fields from UserInfo, sending the customer type under
 * the key memberType. parsModel(String) fills the bean that getResult hands back.
 */
package com.tallevo.client.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.OrderDetailsInfoBean;
import com.tallevo.util.JsonUtil;

/**
 * 订单详情
 */
public class OrderDetailsModel extends BaseModel {
	private String url;
	private JsonObject form;
	private OrderDetailsInfoBean orderDetailsInfoBean;

	public OrderDetailsModel(String url, JsonObject form) {
		super();
		this.url = url;
		this.form = form;
	}

	public String getPath() {
		return url;
	}

	public Object getParam() {
		JsonObject requestData = new JsonObject();
		try {
			requestData.addProperty("pcode", UserInfo.pcode); // 商家编码
			requestData.addProperty("memberId", UserInfo.memberId); // 客户会员ID
			requestData.addProperty("memberType", UserInfo.memberType); // 客户类型（1-个人，2-企业）
			requestData.addProperty("version", "1.0.0"); // 接口版本号
			requestData.addProperty("platform", "Android"); // 终端标识
			requestData.addProperty("ifId", "6");
			requestData.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return requestData.toString();
	}

	public OrderDetailsInfoBean getResult() {
		return orderDetailsInfoBean;
	}

	public void parsModel(String result) {
		// Only a JSON object whose code is "99" is decoded, from its data field. Any other reply
		// stores a fresh empty bean instead of null. BaseModel's code is not set in any branch.
		if (JsonUtil.isJsonObject_String(result)) {
			String code = JsonUtil.getKeyToString(result, "code");
			if (code.equals("99")) {
				String data = JsonUtil.getKeyToString(result, "data");
				orderDetailsInfoBean = JsonUtil.fromJson(data, OrderDetailsInfoBean.class);
			} else {
				orderDetailsInfoBean = new OrderDetailsInfoBean();
			}
		} else {
			orderDetailsInfoBean = new OrderDetailsInfoBean();
		}
	}

	public void parsModel(JsonObject json) {

	}

}
