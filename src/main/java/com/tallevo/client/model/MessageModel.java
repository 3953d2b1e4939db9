/*
 * Posts the caller's form in an envelope of UserInfo fields and fixed version, platform and ifId
 * values, and turns data.rows of a successful reply into MessageBean objects. The constructor
 * starts the list empty, so getResult does not return null before a parse. Only a reply with a
 * "code" of "99" replaces the list, through getClasslist; any other reply keeps the previous list,
 * and no code is set on the inherited model.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.MessageBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MessageModel extends BaseModel {

	public String path;
	private List<MessageBean> mMessageBean;
	private JsonObject form;

	public MessageModel(String path, JsonObject form) {
		super();
		this.path = path;
		this.form = form;
		this.mMessageBean = new ArrayList<MessageBean>();
	}

	@Override
	public String getPath() {
		return this.path;
		
	}

	@Override
	public Object getParam() {
		JsonObject object = new JsonObject();

		try {
			object.addProperty("pcode", UserInfo.pcode);
			object.addProperty("memberId", UserInfo.memberId);
			object.addProperty("terminalType", UserInfo.memberType);
			object.addProperty("version", "1");
			object.addProperty("platform", "1");
			object.addProperty("ifId", "6");
			object.add("form", form);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return object.toString();
	}

	@Override
	public Object getResult() {
		return mMessageBean;
	}

	@Override
	public void parsModel(String datastr) {
		if (JsonUtil.isJsonObject_String(datastr)) {
			String code = JsonUtil.getKeyToString(datastr, "code");

			if (code.equals("99")) {
				String info_new =JsonUtil
						.getKeyToString(JsonUtil.getKeyToString(datastr, "data"), "rows");

				// Gson yields null for a null or empty rows string, so the list can become null
				// here.
				mMessageBean = getClasslist(info_new);

			}
		}
	}

	

	public List<MessageBean> getClasslist(String json) {

		try {

			Type listType = new TypeToken<ArrayList<MessageBean>>() {
			}.getType();
			Gson gson = new Gson();
			return gson.fromJson(json, listType);

		} catch (Exception e) {
			// unparsable input yields an empty list
		}
		return new ArrayList<MessageBean>();
	}

	@Override
	public void parsModel(JsonObject jsonobject) {

	}

}
