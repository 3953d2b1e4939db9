/*
 * Sends a delete-address request and keeps the address list that the reply carries under
 * "data.rows". getParam wraps the form with UserInfo session values and fixed version "1",
 * platform "1" and ifId "6". parsModel(String) updates the list only when the reply is a JSON
 * object with code "99". It never calls setCode, so the base result code stays wherever it was.
 * The constructor starts the list empty, so getResult returns a list even if no successful parse
 * happens.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.DeleteAdressBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DeleteAdressModel extends BaseModel {
	public String path;
	private JsonObject form;

	private List<DeleteAdressBean> mDeleteAdressBean;

	public DeleteAdressModel(String path, JsonObject form) {
		this.path = path;
		this.form = form;
		mDeleteAdressBean = new ArrayList<DeleteAdressBean>();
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
		return mDeleteAdressBean;
	}

	@Override
	public void parsModel(JsonObject json) {

	}

	@Override
	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {
			String code = JsonUtil.getKeyToString(data, "code");
			// On any other code, or a non-JSON reply, nothing changes: the earlier list is kept
			// and no failure is recorded.
			if (code.equals("99")) {
				String newdata = JsonUtil.getKeyToString(data, "data");
				// The rows are nested in "data", so that string is parsed again to reach them.
				String newdata_ = JsonUtil.getKeyToString(newdata, "rows");
				mDeleteAdressBean = getClasslist(newdata_);
			}
		}
	}

	/**
	 * Builds DeleteAdressBean elements with a TypeToken. Any exception gives an empty list instead
	 * of propagating.
	 */
	public List<DeleteAdressBean> getClasslist(String data) {
		List<DeleteAdressBean> beans;
		try {

			Type type = new TypeToken<ArrayList<DeleteAdressBean>>() {
			}.getType();
			Gson gson = new Gson();
			beans = gson.fromJson(data, type);// 通过gson直接转换成list对象

		} catch (Exception e) {
			beans = new ArrayList<DeleteAdressBean>();
		}

		return beans;
	}
}
