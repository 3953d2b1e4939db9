/*
 * Posts the caller's form as the only request field and reads a paged list reply into OfferBean
 * objects. For a "code" of "99", parsModel(String) takes data.rows, maps it with getClasslist and
 * sets the inherited code to 0. Any other reply, or a body that is not a JSON object, gives an
 * empty list and code -1. getResult returns the list from the last parse, and null before the
 * first.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.bean.OfferBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠作业列表
 */
public class OfferWorkMode extends BaseModel {

	public String path;

	private JsonObject form;

	private List<OfferBean>  mOfferBean;
	
	public OfferWorkMode(String path, JsonObject form) {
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
		return mOfferBean;
	}
	
	@Override
	public void parsModel(String datastr) {

		if (JsonUtil.isJsonObject_String(datastr)) {
			String code = JsonUtil.getKeyToString(datastr, "code");
				
			if(code.equals("99")){
				
				String info = JsonUtil.getKeyToString(datastr, "data");
				String info_new = JsonUtil.getKeyToString(info, "rows");
				
				// Gson yields null for a null or empty rows string, so the list can be null even
				// when the code is 0.
				mOfferBean = getClasslist(info_new);
				setCode(0);
			}else{
				
				mOfferBean = new ArrayList<OfferBean>();
				setCode(-1);
			}
			
		}else {
			
			mOfferBean = new ArrayList<OfferBean>();
			setCode(-1);
		}
	}

	public  List<OfferBean> getClasslist(String json) {
		
		try{
			
			Type listType = new TypeToken<ArrayList<OfferBean>>(){}.getType();
			Gson gson = new Gson();
			return gson.fromJson(json, listType);
			
		} catch (Exception e) {
			// unparsable input yields an empty list
		}
		return new ArrayList<OfferBean>();
			
	}

	@Override
	public void parsModel(JsonObject jsonobject) {
		
	}
}
