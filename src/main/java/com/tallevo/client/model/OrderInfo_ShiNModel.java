/*
 * Posts a form to a caller-given path and keeps the reply's data and info fields as plain strings.
 * getParam wraps the form with session fields, sending version and platform both as "1", and logs
 * the body. parsModel(String) sets value, info and BaseModel's code, which callers read through
 * getResult and getInfo.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.util.JsonUtil;

public class OrderInfo_ShiNModel extends BaseModel{

	private JsonObject form;
	public String path;
	public String type;

	public OrderInfo_ShiNModel(String path,JsonObject form,String type) {
		this.path = path;
		this.form = form;
		this.type = type;
	}
	@Override
	public String getPath() {
		return path;
	}

	@Override
	public Object getParam() {
		JsonObject handshakeData = new JsonObject();
		try {
			
			handshakeData.addProperty("pcode", UserInfo.pcode);
			handshakeData.addProperty("memberId", UserInfo.memberId);
			handshakeData.addProperty("terminalType", UserInfo.memberType); // 用户类型
			handshakeData.addProperty("version", "1");
			handshakeData.addProperty("platform", "1");
			handshakeData.addProperty("ifId", "6");
			handshakeData.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("TAG","handshakeData:"+handshakeData.toString());
		return handshakeData.toString();
	}

	/**
	 * Both stay null until parsModel runs. After any parse, each holds either the reply's field or
	 * "".
	 */
	private String value;
	private String info;

	
	@Override
	public Object getResult() {
		return value;
	}

	@Override
	public void parsModel(String jsonObject) {
		Log.i("TAG","data:"+jsonObject);
		// Success needs a JSON object whose code is "99", and it sets code 0. A non-object reply,
		// or any other code such as "01", empties value and info to "" and sets -1.
		if (JsonUtil.isJsonObject_String(jsonObject)) {
			if (JsonUtil.getKeyToString(jsonObject, "code").equals("99")) {
				value = JsonUtil.getKeyToString(jsonObject, "data");
				info = JsonUtil.getKeyToString(jsonObject, "info");
				
				super.setCode(0);
			} else {
				value = "";
				info = "";
				
				super.setCode(-1);
			}
		}else {
			value = "";
			info = "";
			super.setCode(-1);
		}
	}

	@Override
	public void parsModel(JsonObject j) {

	}

	public String getInfo() {
		return info;
	}

}
