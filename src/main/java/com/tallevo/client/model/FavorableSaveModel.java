/*
 * Sends a request that wraps the caller's form in the same UserInfo-based envelope as
 * FavorableModel, and reads back a single "operation" string. parsModel(String) must run before
 * getResult means anything. It sets the inherited code to 0 only when the reply is a JSON object
 * whose "code" is "99", and in that case it copies data.operation into the field that getResult
 * returns.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.util.JsonUtil;

/**
 * 订单优惠保存
 * 
 */
public class FavorableSaveModel extends BaseModel {

	private String url;

	private JsonObject parameter;

	/**
	 * Stays null until a "99" reply is parsed; a failed parse leaves the previous value in place.
	 */
	private String operation;

	public FavorableSaveModel(String url, JsonObject parameter) {
		super();
		this.url = url;
		this.parameter = parameter;
	}

	@Override
	public String getPath() {
		return this.url;
	}

	@Override
	public Object getParam() {
		JsonObject object = new JsonObject();

		object.addProperty("pcode", UserInfo.pcode);
		object.addProperty("memberId", UserInfo.memberId);
		object.addProperty("terminalType", UserInfo.memberType);
		object.addProperty("version", "1.0.0");
		object.addProperty("platform", "Android");
		object.addProperty("ifId", "6");
		object.add("form", parameter);
		return object.toString();
	}

	@Override
	public Object getResult() {
		return operation;
	}


	@Override
	public void parsModel(String data) {
		Log.i("TAG", "data==" + data);
		if (JsonUtil.isJsonObject_String(data)) {
			String code = JsonUtil.getKeyToString(data, "code");

			if (code.equals("99")) {

				String info_new = JsonUtil.getKeyToString(data, "data");
				operation = JsonUtil.getKeyToString(info_new, "operation");
				Log.i("TAG", "operation==" + operation);
				setCode(0);
			} else {
				setCode(-1);
			}
		} else {
			setCode(-1);
		}
	}

	@Override
	public void parsModel(JsonObject jsonobject) {

	}

}
