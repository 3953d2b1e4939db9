/*
 * Posts the caller's form with a fixed platform value and the current UserInfo.memberType, then
 * pulls data.orderStatus out of the reply. parsModel(String) stores the status and sets the
 * inherited code to 0 only for a JSON object whose "code" is "99". Any other code clears the
 * status and sets the code to -1. getClasslist turns a JSON array into AdvertBean objects and is
 * not called on the parsing path.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 是否有新订单
 * 
 */
public class IsGetOrderMode extends BaseModel {

	public String path;

	private JsonObject form;

	private String orderStatus;

	public IsGetOrderMode(String path, JsonObject form) {
		super();
		this.path = path;
		this.form = form;
		// Starts empty, so getResult returns "" rather than null before a successful parse.
		this.orderStatus = "";
	}

	@Override
	public String getPath() {
		return this.path;

	}

	@Override
	public Object getParam() {
		JsonObject object = new JsonObject();
		try {
			object.addProperty("platform", "1");
			object.addProperty("terminalType", UserInfo.memberType);
			object.add("form", form);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	@Override
	public Object getResult() {
		return orderStatus;
	}

	

	@Override
	public void parsModel(String datastr) {
		if (JsonUtil.isJsonObject_String(datastr)) {
			String code = JsonUtil.getKeyToString(datastr, "code");

			if (code.equals("99")) {

				String info_new = JsonUtil.getKeyToString(datastr, "data");

				orderStatus = JsonUtil.getKeyToString(info_new, "orderStatus");
				setCode(0);

			} else {

				orderStatus = "";
				setCode(-1);
			}

		} else {

			// Unlike the non-99 branch, this branch leaves orderStatus as it was.
			setCode(-1);
		}
	}

	public List<AdvertBean> getClasslist(String json) {

		try {

			Type listType = new TypeToken<ArrayList<AdvertBean>>() {
			}.getType();
			Gson gson = new Gson();
			return gson.fromJson(json, listType);

		} catch (Exception e) {
			// unparsable input yields an empty list
		}
		return new ArrayList<AdvertBean>();
	}

	@Override
	public void parsModel(JsonObject jsonobject) {

	}

}
