/*
 * Posts the caller's form as the only request field and reads a paged list reply. For a "code" of
 * "99" it takes data.rows, maps it to LogisticsBean objects with getClasslist and sets the
 * inherited code to 0. Any other reply, including one that is not a JSON object, gives an empty
 * list and code -1. getResult returns the list from the last parse, and null before the first.
 */
package com.tallevo.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.bean.LogisticsBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 物流列表
 */
public class LogisticsMode extends BaseModel {

	public String path;

	private JsonObject form;

	private List<LogisticsBean>mLogisticsBean;
	
	public LogisticsMode(String path, JsonObject form) {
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
		return mLogisticsBean;
	}
	
	@Override
	public void parsModel(String datastr) {

		if (JsonUtil.isJsonObject_String(datastr)) {
			String code = JsonUtil.getKeyToString(datastr, "code");
				
			if(code.equals("99")){
				
				String info = JsonUtil.getKeyToString(datastr, "data");
				String info_new = JsonUtil.getKeyToString(info, "rows");
				
				// getClasslist returns an empty list when Gson throws, but Gson gives null for a
				// null or empty rows string, so the list can be null even with code 0.
				mLogisticsBean = getClasslist(info_new);
				setCode(0);
			}else{
				mLogisticsBean = new ArrayList<LogisticsBean>();
				setCode(-1);
			}
			
		}else {
			
			mLogisticsBean = new ArrayList<LogisticsBean>();
			setCode(-1);
		}
	}

	public  List<LogisticsBean> getClasslist(String json) {
		
		try{
			
			Type listType = new TypeToken<ArrayList<LogisticsBean>>(){}.getType();
			Gson gson = new Gson();
			return gson.fromJson(json, listType);
			
		} catch (Exception e) {
			// unparsable input yields an empty list
		}
		return new ArrayList<LogisticsBean>();
			
	}

	@Override
	public void parsModel(JsonObject jsonobject) {
		
	}
}
