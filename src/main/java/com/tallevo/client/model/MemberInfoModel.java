/*
 * Posts the caller's form as the only request field and maps the "data" section of a "99" reply
 * onto a MemberInfoBean through JsonUtil.fromJson. The outcome is reported in the public
 * responseCode field (0 on "99", -1 otherwise) rather than through setCode. getResult is typed to
 * return the bean directly.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.bean.MemberInfoBean;
import com.tallevo.util.JsonUtil;

public class MemberInfoModel extends BaseModel {
	private String path;
	private JsonObject parameter;
	private MemberInfoBean memberInfoBean;
	/**
	 * Starts at 1, so a value of 1 means no reply has been parsed yet.
	 */
	public int responseCode = 1;

	public MemberInfoModel(String path, JsonObject parameter) {
		super();
		this.path = path;
		this.parameter = parameter;
	}

	@Override
	public String getPath() {
		return this.path;
	}

	@Override
	public Object getParam() {

		JsonObject object = new JsonObject();
		object.add("form", parameter);
		return object.toString();
	}

	@Override
	public MemberInfoBean getResult() {
		return memberInfoBean;
	}

	@Override
	public void parsModel(String datastr) {
		Log.i("TAG", "data==" + datastr);
		if (JsonUtil.isJsonObject_String(datastr)) {
			String code = JsonUtil.getKeyToString(datastr, "code");
			Log.i("TAG", "code==" + code);
			if (code.equals("99")) {
				String info_new = JsonUtil.getKeyToString(datastr, "data");

				Log.i("TAG", info_new);

				memberInfoBean = JsonUtil.fromJson(info_new,
						MemberInfoBean.class);

				responseCode = 0;
			} else {

				memberInfoBean = new MemberInfoBean();
				responseCode = -1;

			}

		} else {

			memberInfoBean = new MemberInfoBean();
			responseCode = -1;
		}
	}

	@Override
	public void parsModel(JsonObject jsonobject) {

	}

}
