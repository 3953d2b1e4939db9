/*
 * Posts the caller's form plus the current UserInfo.memberId to the given path, and exposes the
 * reply's integer "code" as the result.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.util.JsonUtil;

/**
 * 更新收货地址（订单确认信息）
 *
 */
public class MemberUpdataModel extends BaseModel {
	private String path;
	private JsonObject parameter;

	/**
	 * Read by getResult and set directly, not through the inherited setCode. It stays 0 until a
	 * JSON-object reply is parsed, and a non-object reply leaves the previous value.
	 */
	private int code;

	public MemberUpdataModel(String path, JsonObject parameter) {
		super();
		this.path = path;
		this.parameter = parameter;
	}

	@Override
	public String getPath() {
		return this.path;
	}

	@Override
	public Object getParam() {

		JsonObject object = new JsonObject();
		object.addProperty("memberId",UserInfo.memberId);
		object.add("form", parameter);
		return object.toString();

	}

	@Override
	public Object getResult() {
		return code;
	}

	@Override
	public void parsModel(String datastr) {
		Log.i("TAG", "DATA===" + datastr);
		if(JsonUtil.isJsonObject_String(datastr)){

			code = JsonUtil.getInt(datastr, "code");

			Log.i("TAG","code ============ "+code);
		}


	}

	@Override
	public void parsModel(JsonObject jsonobject) {

	}

}
