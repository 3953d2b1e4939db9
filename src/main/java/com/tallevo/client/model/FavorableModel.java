/*
 * Sends a JSON request to the URL given to the constructor and reads back one integer. getParam
 * wraps the caller's form in an envelope built from the current UserInfo fields plus fixed
 * version, platform and ifId values. parsModel(String) stores the reply's integer "code" field,
 * and getResult hands that number back.
 */
package com.tallevo.client.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.util.JsonUtil;

/**
 * Description:优惠接口
 */
public class FavorableModel extends BaseModel {

	/**
	 * Set only by parsModel(String), and read by getResult; it stays 0 until a response has been
	 * parsed.
	 */
	private int code;

	private String url;
	
	private JsonObject  parameter;
	

	public FavorableModel(String url, JsonObject parameter) {
		super();
		this.url = url;
		this.parameter = parameter;
	}

	@Override
	public String getPath() {
		return this.url;
	}

	@Override
	public Object getParam() {
		JsonObject object = new JsonObject();
		object.addProperty("pcode",UserInfo.pcode);
		object.addProperty("memberId",UserInfo.memberId);
		object.addProperty("terminalType",UserInfo.memberType);
		object.addProperty("version","1.0.0");
		object.addProperty("platform","Android");
		object.addProperty("ifId","6");
		object.add("form", parameter);
		return object.toString();
	}

	@Override
	public Object getResult() {
		return code;
	}

	

	@Override
	public void parsModel(String datastr) {
		code = JsonUtil.getInt(datastr, "code");
	}

	@Override
	public void parsModel(JsonObject jsonobject) {
		
	}

}
