/*
 * Builds the request that binds a bank card and reads back the server's numeric status. getParam
 * wraps the caller's form together with the current member id from UserInfo. parsModel(String)
 * stores the integer "code" from the reply, and getResult returns it. This class never calls
 * setCode, so callers must read the status through getResult.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.util.JsonUtil;

public class BankCardBindModel extends BaseModel {
	public String path;
	private JsonObject form;
	private int code;

	public BankCardBindModel(String path, JsonObject form) {
		this.path = path;
		this.form = form;
	}

	@Override
	public String getPath() {
		return this.path;
	}

	@Override
	public Object getParam() {
		// The wrapper carries "pcode", "memberId" and the caller's form under "form". It is
		// serialised to a string, so the caller's JsonObject is embedded at the moment of the
		// call.
		JsonObject bankCard = new JsonObject();
		try {
			bankCard.addProperty("pcode", "");
			bankCard.addProperty("memberId", UserInfo.memberId);
			bankCard.add("form", this.form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bankCard.toString();
	}

	@Override
	public Object getResult() {
		return code;
	}

	@Override
	public void parsModel(JsonObject json) {

	}

	@Override
	public void parsModel(String data) {
		// When the reply is not a JSON object, code keeps its earlier value, which is 0 on a fresh
		// instance.
		if (JsonUtil.isJsonObject_String(data)) {
			code = JsonUtil.getInt(data, "code");
			Log.i("TAG", "code ===== " + code);

		}
	}

}
