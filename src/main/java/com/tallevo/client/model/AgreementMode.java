/*
 * Sends only the caller's form under "form", with no identity fields, and parses the data object
 * of a code "99" reply into a single AgreementBean.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.bean.AgreementBean;
import com.tallevo.util.JsonUtil;

public class AgreementMode extends BaseModel {
	public String path;
	private JsonObject form;
	private AgreementBean mAgreementBean;

	public AgreementMode(String path, JsonObject form2) {
		this.path = path;
		this.form = form2;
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
		return mAgreementBean;
	}

	@Override
	public void parsModel(String data) {
		if (JsonUtil.isJsonObject_String(data)) {

			if (JsonUtil.getKeyToString(data, "code").equals("99")) {
				String info = JsonUtil.getKeyToString(data, "data");
				// getClassEntity returns null when Gson throws, so the result can be null even
				// with code 0; failures with other codes give an empty AgreementBean instead.
				mAgreementBean = getClassEntity(info);
				setCode(0);
			} else {
				mAgreementBean = new AgreementBean();
				setCode(-1);
			}
		} else {
			mAgreementBean = new AgreementBean();
			setCode(-1);
		}

	}

	@Override
	public void parsModel(JsonObject data) {

	}

	/**
	 * Static, so other code can parse an agreement string without building a request.
	 */
	public static AgreementBean getClassEntity(String info) {
		AgreementBean mAgreementBean = null;
		try {
			mAgreementBean = new Gson().fromJson(info, AgreementBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mAgreementBean;
	}
}
