/*
 * Posts the caller's form inside an envelope holding the current UserInfo.memberId and fixed
 * values for the other header fields, then maps the reply's "data" section onto a MemberInfoBean.
 * parsModel(String) checks neither the code nor the format. Whatever JsonUtil.fromJson yields for
 * that section becomes the result, even for an error reply.
 */
package com.tallevo.client.model;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.MemberInfoBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;

/**
 * Description:会员信息接口
 */
public class MemberModel extends BaseModel {

	private String url;

	private JsonObject parameter;
	

	private MemberInfoBean  memberInfo;


	public MemberModel(String url, JsonObject parameter) {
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
		// pcode and terminalType are fixed values here, where the other envelope-building models
		// read them from UserInfo.
		object.addProperty("pcode","");
		object.addProperty("memberId",UserInfo.memberId);
		object.addProperty("terminalType","1");
		object.addProperty("version","1.0.0");
		object.addProperty("platform","Android");
		object.addProperty("ifId","6");
		object.add("form", parameter);
		return object.toString();
	}

	@Override
	public Object getResult() {
		return memberInfo;
	}

	

	@Override
	public void parsModel(String datastr) {
		String data = JsonUtil.getKeyToString(datastr, "data");
		Type type = new TypeToken<MemberInfoBean>() {
		}.getType();
		memberInfo = (MemberInfoBean) JsonUtil.fromJson(data, type);
	}

	@Override
	public void parsModel(JsonObject jsonobject) {
		
	}

	

}
