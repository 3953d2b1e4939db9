/*
 * Requests a shop list and decodes the reply's data field into a ShopBaseBeanResult. getParam
 * wraps the caller's form in the session envelope and logs it. parsModel(String) stores the result
 * and records the outcome in responseCode, which is also exposed through a getter and a setter.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.ShopBaseBeanResult;
import com.tallevo.util.JsonUtil;

public class ShopListBaseModel extends BaseModel {

	private JsonObject form;
	public String path;
	private ShopBaseBeanResult mShopBaseBeanResult;
	/**
	 * Stays -1 until a parse succeeds. The field is public, so callers may read it directly as
	 * well as through getResponseCode.
	 */
	public int responseCode = -1;

	public ShopListBaseModel(String path, JsonObject form) {
		this.path = path;
		this.form = form;
	}

	public int getResponseCode() {
		return responseCode;
	}

	/**
	 * A value set here lasts only until the next parsModel call, which always overwrites it with 0
	 * or -1.
	 */
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public Object getParam() {
		JsonObject jsonObject = new JsonObject();
		try {
			jsonObject.addProperty("pcode", UserInfo.pcode); // 商家编码
			jsonObject.addProperty("memberId", UserInfo.memberId); // 客户会员ID
			jsonObject.addProperty("terminalType", UserInfo.memberType); // 客户类型（1-个人，2-企业）
			jsonObject.addProperty("version", "1.0.0"); // 接口版本号
			jsonObject.addProperty("platform", "Android"); // 终端标识
			jsonObject.addProperty("ifId", "6");
			jsonObject.add("form", form);
			Log.i("TAG", "shopBasep_aram===" + jsonObject.toString());
		} catch (Exception e) {
			// Logs the partly built body, which shows which keys were added before the exception.
			Log.i("TAG", "shopBasep_aram===" + jsonObject.toString());
			e.printStackTrace();
		}

		return jsonObject.toString();
	}

	@Override
	public ShopBaseBeanResult getResult() {
		return mShopBaseBeanResult;
	}

	@Override
	public void parsModel(JsonObject j) {
	}

	@Override
	public void parsModel(String jsonObject) {
		// Code "99" in a JSON object decodes data and sets 0. A non-object reply, or any other
		// code such as "01", stores an empty ShopBaseBeanResult and sets -1.
		if (JsonUtil.isJsonObject_String(jsonObject)) {
			String code = JsonUtil.getKeyToString(jsonObject, "code");
			if (code.equals("99")) {
				String data = JsonUtil.getKeyToString(jsonObject, "data");
				mShopBaseBeanResult = JsonUtil.fromJson(data, ShopBaseBeanResult.class);
				responseCode = 0;
			} else {
				mShopBaseBeanResult = new ShopBaseBeanResult();
				responseCode = -1;
			}
		} else {
			mShopBaseBeanResult = new ShopBaseBeanResult();
			responseCode = -1;
		}
	}
}
