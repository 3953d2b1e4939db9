/*
 * Posts the caller's form as the only request field and keeps two strings from the reply: the
 * "data" section in value, and the "info" message, which both getResult and getInfo return. A "99"
 * code sets the inherited code to 0. Anything else, including a body that is not a JSON object,
 * blanks both strings and sets the code to -1.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.util.JsonUtil;

/**
 * 订单明细（收货厂商）
 */
public class OderDetailReceiveModel extends BaseModel {

	public String path;
	private String info;
	private JsonObject form;
	private String value;
	public String type;

	public OderDetailReceiveModel(String path, JsonObject form) {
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

		return info;
	}

	@Override
	public void parsModel(String datastr) {
		Log.i("TAG", "data:" + datastr);
		if (JsonUtil.isJsonObject_String(datastr)) {
			String rescode = JsonUtil.getKeyToString(datastr, "code");

			if (rescode.equals("99")) {

				value = JsonUtil.getKeyToString(datastr, "data");
				
				// info is read from the top level of the reply, next to code, not from inside
				// data.
				info = JsonUtil.getKeyToString(datastr, "info");
				
				setCode(0);
			} else {
				//请求成功！！数据不正确
				value = "";
				info = "";
				setCode(-1);
			}

		} else {
			
			//请求失败！！
			value = "";
			info = "";
			setCode(-1);
		}

	}

	
	@Override
	public void parsModel(JsonObject jsonobject) {

	}

	public String getInfo() {
		return info;
	}
}
