/*
 * Posts a registration form and turns the reply into a BaseBean that carries the server's code.
 * getParam sends only the form, with no session fields. Every branch of parsModel(String) leaves a
 * non-null bean for getResult.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.bean.BaseBean;
import com.tallevo.util.JsonUtil;

/**
 * 注册
 */
public class RegisterModel extends BaseModel {

	private JsonObject form;
	public String path;
	private BaseBean mBaseBean;

	public RegisterModel(String path, JsonObject form) {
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
			handshakeData.add("form", form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handshakeData.toString();

	}

	@Override
	public Object getResult() {
		return mBaseBean;
	}

	@Override
	public void parsModel(JsonObject j) {

	}

	@Override
	public void parsModel(String jsonObject) {
		if (JsonUtil.isJsonObject_String(jsonObject)) {
			String code = JsonUtil.getKeyToString(jsonObject, "code");
			// On "99" the data object is decoded and stamped with "99". Any other code stores an
			// empty bean stamped with that same code. A non-object reply is stamped "-1".
			if (code.equals("99")) {
				String data = JsonUtil.getKeyToString(jsonObject, "data");
				mBaseBean = getClassEntity(data);
				// getClassEntity returns null when Gson throws, and Gson also yields null for
				// empty input. This fallback keeps the following setCode call from failing.
				if (mBaseBean == null) {
					mBaseBean = new BaseBean();
				}
				mBaseBean.setCode(code);
			} else {
				mBaseBean = new BaseBean();
				mBaseBean.setCode(code);
			}
		} else {
			mBaseBean = new BaseBean();
			mBaseBean.setCode("-1");
		}
	}

	// 把 JSON 解析为 BaseBean，失败时返回 null
	public static BaseBean getClassEntity(String json) {
		BaseBean entity = null;
		try {
			entity = new Gson().fromJson(json, BaseBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

}
