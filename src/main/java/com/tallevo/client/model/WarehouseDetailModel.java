/*
 * Requests one warehouse's details and maps the reply to a WarehouseDetailBean. getParam builds
 * the handshake envelope with version "1.0.0" and platform "Android", logs it, and returns it as a
 * JSON string. parsModel tracks success in its own public responseCode field instead of calling
 * setCode. It sets 0 after a "code" of "99" and -1 otherwise, storing a new empty bean on failure.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.WarehouseDetailBean;
import com.tallevo.util.JsonUtil;

/**
 * 仓库详情
 * 
 * 
 */
public class WarehouseDetailModel extends BaseModel {


	public String path;


	public WarehouseDetailModel(String path, JsonObject form) {

		this.path = path;
		this.form=form;
	}


	private JsonObject form;
	/**
	 * Starts at -1, so a caller reading it before any parse sees failure. Only parsModel changes
	 * it.
	 */
	public int responseCode = -1;
	private WarehouseDetailBean result;

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public Object getParam() {
		JsonObject jsonObject = new JsonObject(); // 参数对象

		try {

			jsonObject.addProperty("pcode", "");

			jsonObject.addProperty("memberId", UserInfo.memberId);
			jsonObject.addProperty("terminalType", "1");
			jsonObject.addProperty("version", "1.0.0");
			jsonObject.addProperty("platform", "Android");
			jsonObject.addProperty("ifId", "6");

			jsonObject.add("form", form);

			Log.i("TAG","==="+jsonObject.toString());
		} catch (Exception e) {
			Log.i("TAG","==="+jsonObject.toString());
			e.printStackTrace();
		}

		return jsonObject.toString();
	}

	@Override
	public WarehouseDetailBean getResult() {

		return result;
	}

	@Override
	public void parsModel(String data) {

		if (JsonUtil.isJsonObject_String(data)){

			String ret_code = JsonUtil.getKeyToString(data, "code");

			if(ret_code.equals("99")){

				String info = JsonUtil.getKeyToString(data, "data");
				result = JsonUtil.fromJson(info,WarehouseDetailBean.class);
				responseCode = 0;
			} else {
				result =new WarehouseDetailBean();
				responseCode = -1;
			}
		} else {

			result =new WarehouseDetailBean();
			responseCode = -1;
		}

	}

	@Override
	public void parsModel(JsonObject json) {

	}
}
