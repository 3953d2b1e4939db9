/*
 * Posts the caller's form, wrapped alone under a "form" key, to the given path and maps the whole
 * reply body onto a MesBean. parsModel(String) fills the bean that getResult returns, and falls
 * back to an empty MesBean when the text is not a JSON object.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.bean.MesBean;
import com.tallevo.util.JsonUtil;

public class IdCodeMode extends BaseModel {

	public String path;

	private JsonObject form;

	private MesBean mMesBean;

	private String data;

	public IdCodeMode(String path, JsonObject form) {
		super();
		this.path = path;
		this.form = form;
	}

	@Override
	public String getPath() {
		return this.path;
	}

	@Override
	public Object getParam() {
		JsonObject object = new JsonObject();
		try {
			object.add("form", form);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	@Override
	public Object getResult() {
		return mMesBean;
	}

	@Override
	public void parsModel(String datastr) {
		if (JsonUtil.isJsonObject_String(datastr)) {
			// getClassEntity returns null if Gson throws, so the result can still be null after
			// this branch.
			mMesBean = getClassEntity(datastr);
		} else {
			mMesBean = new MesBean();
		}
	}

	public static MesBean getClassEntity(String json) {

		try {
			Gson gson = new Gson();
			return gson.fromJson(json, MesBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	@Override
	public void parsModel(JsonObject jsonobject) {

	}

}
