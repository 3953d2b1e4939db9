/*
 * Posts the caller's form inside an envelope of current UserInfo fields and fixed version,
 * platform and ifId values. It then maps the reply's "data" section onto an OfficeDetailBean,
 * which getResult returns with its own type. parsModel(String) checks neither the reply code nor
 * the body format, and sets no code on the inherited model.
 */
package com.tallevo.client.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.OfficeDetailBean;
import com.tallevo.util.JsonUtil;

public class OfficeDetailModel extends BaseModel {

	private String url;

	private JsonObject parameter;


	/**
	 * Null until parsModel(String) runs.
	 */
	private OfficeDetailBean officeDetailBean;


	public OfficeDetailModel(String url, JsonObject parameter) {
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
		object.addProperty("pcode", UserInfo.pcode);
		object.addProperty("memberId",UserInfo.memberId);
		object.addProperty("terminalType",UserInfo.memberType);
		object.addProperty("version","1.0.0");
		object.addProperty("platform","Android");
		object.addProperty("ifId","6");
		object.add("form", parameter);
		return object.toString();
	}

	@Override
	public OfficeDetailBean getResult() {
		return officeDetailBean;
	}



	@Override
	public void parsModel(String datastr) {
		String data = JsonUtil.getKeyToString(datastr, "data");
		officeDetailBean = JsonUtil.fromJson(data, OfficeDetailBean.class);
	}

	@Override
	public void parsModel(JsonObject jsonobject) {
		
	}

	

}
