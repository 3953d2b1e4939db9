/*
 * Posts the caller's form as the only request field and turns the reply into a BaseBean that
 * carries the server's code. Once parsModel(String) returns normally, the bean is non-null. For a
 * "code" of "99" it parses the "data" section; otherwise it creates an empty bean. It then stamps
 * the code string on the bean, or "-1" when the body is not a JSON object.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.bean.BaseBean;
import com.tallevo.util.JsonUtil;

public class LoginModel extends BaseModel {

	public String path;

	private JsonObject form;
	
	private BaseBean mBaseBean;
	
	public LoginModel(String path, JsonObject form) {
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
		return mBaseBean;
	}
	
	@Override
	public void parsModel(String datastr) {

		if (JsonUtil.isJsonObject_String(datastr)) {
			String code = JsonUtil.getKeyToString(datastr, "code");
				
			if(code.equals("99")){
				String info_new = JsonUtil.getKeyToString(datastr, "data");
				mBaseBean = getClassEntity(info_new);
				// Covers both a Gson failure, which getClassEntity reports as null, and a data
				// section that Gson parses to null.
				if (mBaseBean == null) {
					mBaseBean = new BaseBean();
				}
				mBaseBean.setCode(code);
			}else{
				mBaseBean = new BaseBean();
				mBaseBean.setCode(code);
			}
			
		}else {
			mBaseBean = new BaseBean();
			mBaseBean.setCode("-1");
		}
	}

	public  BaseBean getClassEntity(String json) {
		
		try{
			Gson gson = new Gson();
			return gson.fromJson(json, BaseBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
			
	}

	@Override
	public void parsModel(JsonObject jsonobject) {
		
	}
}
