/*
 * Requests a page of orders and decodes the rows array of the reply into a list of
 * OrderCorrInfoBean. getParam builds the envelope around the caller's form, spelling the merchant
 * key pCode with a capital C. parsModel(String) reads code, then the data object, then its rows,
 * and stores the list that getResult returns.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.OrderCorrInfoBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderListModel extends BaseModel {

	private JsonObject form;
	private List<OrderCorrInfoBean> mCorrInfoBeans;
	public String path;

	public OrderListModel(String path, JsonObject form) {
		this.path = path;
		this.form = form;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public Object getParam() {
		JsonObject handshakeData = new JsonObject();
		try {
			handshakeData.addProperty("memberId", UserInfo.memberId); // 会员ID
			handshakeData.addProperty("pCode", UserInfo.pcode); // 应用编码
			handshakeData
					.addProperty("terminalType", UserInfo.memberType); // 终端类型（1-个人，2-企业）
			handshakeData.addProperty("version", "1.0.0"); // 接口版本号
			handshakeData.addProperty("platform", "Android"); // 终端标识
			handshakeData.addProperty("ifId", "6");
			handshakeData.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handshakeData.toString();

	}

	@Override
	public List<OrderCorrInfoBean> getResult() {
		return mCorrInfoBeans;
	}

	@Override
	public void parsModel(JsonObject j) {

	}

	@Override
	public void parsModel(String jsonObject) {
		// A non-object reply, or a code other than "99", stores an empty list and sets -1. That
		// way callers can iterate without a null check after these branches.
		if (JsonUtil.isJsonObject_String(jsonObject)) {
			String code = JsonUtil.getKeyToString(jsonObject, "code");
			Log.i("TAG", "code : " + code);
			if (code.equals("99")) {
				String data = JsonUtil.getKeyToString(jsonObject, "data");
				// total is read only to be logged and is not kept anywhere.
				String total = JsonUtil.getKeyToString(data, "total");
				Log.i("TAG", "total : " + total);
				String rows_info = JsonUtil.getKeyToString(data, "rows");
				// getClasslist swallows parse errors, so a "99" reply whose rows are malformed
				// still ends with code 0 and an empty list.
				mCorrInfoBeans = getClasslist(rows_info);
				super.setCode(0);
			} else {
				mCorrInfoBeans = new ArrayList<OrderCorrInfoBean>();
				super.setCode(-1);
			}
		} else {
			mCorrInfoBeans = new ArrayList<OrderCorrInfoBean>();
			super.setCode(-1);
		}
	}

	// 把 JSON 数组解析为列表，失败时返回空列表
	public  List<OrderCorrInfoBean> getClasslist(String json) {
		List<OrderCorrInfoBean> list;
		try {
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// OrderCorrInfoBean items rather than generic maps.
			Type type = new TypeToken<ArrayList<OrderCorrInfoBean>>() {
			}.getType();
			list =  new Gson()
					.fromJson(json, type);
		} catch (Exception e) {
			list = new ArrayList<OrderCorrInfoBean>();
		}
		return list;
	}

}
