/*
 * Sends an order-cancel request and reports the outcome through the base result code. getParam
 * wraps the form with the session values from UserInfo (pcode, memberId, and memberType sent as
 * terminalType) plus fixed version, platform and ifId fields. parsModel(String) maps a "99" reply
 * to code 0 and anything else to -1.
 */
package com.tallevo.client.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.util.JsonUtil;

/**
 * 取消订单
 */
public class CancleOrderModel extends BaseModel {
	public String path;
	private JsonObject form;
	private String orderId;

	public CancleOrderModel(String path, JsonObject form) {
		this.path = path;
		this.form = form;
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
		// parsModel sets orderId to an empty string only when the server code is not "99". On
		// success, and on non-JSON input, orderId keeps its earlier value, which is null on a
		// fresh instance.
		return orderId;
	}

	@Override
	public void parsModel(JsonObject json) {

	}

	@Override
	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			String code = JsonUtil.getKeyToString(data, "code");
			if (code.equals("99")) {
				setCode(0);
			} else {
				orderId = "";
				setCode(-1);
			}

		} else {
			// orderId is not touched here, unlike in the non-99 branch above.
			setCode(-1);
		}

	}
}
