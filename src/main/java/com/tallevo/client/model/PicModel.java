/*
 * Requests picture data and decodes the reply's data field into a PicBean. getParam nests the
 * caller's form under "form" beside session fields. parsModel(String) fills picBean, which is
 * public, so callers can read it directly or through getResult.
 */
package com.tallevo.client.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.PicBean;
import com.tallevo.util.JsonUtil;

public class PicModel extends BaseModel {
	private String url;
	public PicBean picBean;

	private JsonObject parameter;

	public PicModel(String url, JsonObject parameter) {
		super();
		this.url = url;
		this.parameter = parameter;
	}

	@Override
	public String getPath() {
		return url;
	}

	@Override
	public Object getParam() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("pcode", UserInfo.pcode); // 商家编码
		jsonObject.addProperty("memberId", UserInfo.memberId); // 客户会员ID
		jsonObject.addProperty("terminalType", UserInfo.memberType); // 客户类型（1-个人，2-企业）
		jsonObject.addProperty("version", "1.0.0"); // 接口版本号
		jsonObject.addProperty("platform", "Android"); // 终端标识
		jsonObject.addProperty("ifId", "6");
		jsonObject.add("form", parameter);

		return jsonObject.toString();

	}

	@Override
	public Object getResult() {
		return picBean;
	}

	@Override
	public void parsModel(JsonObject j) {

	}

	@Override
	public void parsModel(String jsonObject) {
		// The code field is not checked and setCode is not called. An error reply is decoded
		// exactly like a success, and picBean reflects whatever sits under data.
		String data = JsonUtil.getKeyToString(jsonObject, "data");
		picBean = JsonUtil.fromJson(data, PicBean.class);

	}

}
