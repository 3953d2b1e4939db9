/*
 * Requests shop details and decodes the reply's data field into a ShopDetailsBean. getParam wraps
 * the caller's form in the session envelope and logs the body. parsModel(String) fills the bean
 * and reports the outcome in the public field responseCode, not through BaseModel's setCode.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.ShopDetailsBean;
import com.tallevo.util.JsonUtil;

public class ShopDetailsModel extends BaseModel {

	private JsonObject form;
	public String path;
	private ShopDetailsBean mShopDetailsBean;
	/**
	 * Starts at -1, so a model whose reply was never parsed reads as failed. Only a successful
	 * parse sets it to 0.
	 */
	public int responseCode = -1;

	public ShopDetailsModel(String path, JsonObject form) {
		this.path = path;
		this.form = form;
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
			Log.i("TAG", "ShopDetails_requestParam===" + jsonObject.toString());
		} catch (Exception e) {
			// Logs the partly built body, which shows which keys were added before the exception.
			Log.i("TAG", "ShopDetails_requestParam===" + jsonObject.toString());
			e.printStackTrace();
		}

		return jsonObject.toString();
	}

	@Override
	public ShopDetailsBean getResult() {
		return mShopDetailsBean;
	}

	@Override
	public void parsModel(JsonObject j) {
	}

	@Override
	public void parsModel(String jsonObject) {
		// A JSON object with code "99" decodes data and sets 0. A non-object reply or any other
		// code sets -1 and stores an empty bean instead of null.
		if (JsonUtil.isJsonObject_String(jsonObject)) {
			String code = JsonUtil.getKeyToString(jsonObject, "code");
			if (code.equals("99")) {
				String data = JsonUtil.getKeyToString(jsonObject, "data");
				mShopDetailsBean = JsonUtil.fromJson(data, ShopDetailsBean.class);
				responseCode = 0;
			} else {
				mShopDetailsBean = new ShopDetailsBean();
				responseCode = -1;
			}
		} else {
			mShopDetailsBean = new ShopDetailsBean();
			responseCode = -1;
		}
	}
}
