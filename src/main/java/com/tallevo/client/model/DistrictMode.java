/*
 * Sends a request whose body holds only the caller's form, with no session or client fields. Its
 * parsModel methods do nothing, so getResult returns null. Replies are turned into a
 * ShouYeCountBean through the static getClassEntity, which callers invoke directly on the reply
 * string.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.bean.ShouYeCountBean;

public class DistrictMode extends BaseModel {
	public String path;
	private JsonObject form;
	private ShouYeCountBean mShouYeCountBean;

	public DistrictMode(String path, JsonObject form) {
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
			handshakeData.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handshakeData.toString();
	}

	@Override
	public Object getResult() {
		return mShouYeCountBean;
	}

	@Override
	public void parsModel(JsonObject json) {

	}

	@Override
	public void parsModel(String data) {

	}

	/**
	 * Static, so it can be used without an instance. A parse failure is printed and returns null,
	 * so callers must null-check the result.
	 */
	public static ShouYeCountBean getClassEntity(String data) {

		ShouYeCountBean ShouYeCountBean;
		try {
			Gson gson = new Gson();
			ShouYeCountBean = gson.fromJson(data, ShouYeCountBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			ShouYeCountBean = null;
		}
		return ShouYeCountBean;
	}

}
