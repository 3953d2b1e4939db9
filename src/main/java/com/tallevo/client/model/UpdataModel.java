/*
 * Uploads one file and reads back the stored picture URL. The two constructors differ only in
 * taking a File or a path string. getFile hands that file to BaseUploadModel, and getParam adds no
 * extra body. When "code" is "99", parsModel reads data.picUrl from the reply. A reply that is not
 * a JSON object sets code -1, while other codes leave both picUrl and code unchanged.
 */
package com.tallevo.client.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseUploadModel;
import com.tallevo.util.JsonUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 上传图片
 *
 */
public class UpdataModel extends BaseUploadModel{

	
	public UpdataModel(String path,File file){
		
		this.url=path;
		this.mfile=file;
	}
	public UpdataModel(String path,String file){
		
		this.url=path;
		this.mfile=new File(file);
	}
	private File mfile;
	private String picUrl;
	private String url;

	@Override
	public String getPath() {
		return url;
	}

	@Override
	public Object getParam() {
		return"";
	}

	@Override
	public Object getResult() {
		return picUrl;
	}

	@Override
	public void parsModel(String data) {
		
		Log.i("TAG", "DATA==="+data);
		if (JsonUtil.isJsonObject_String(data)){
			
			String ret_code = JsonUtil.getKeyToString(data, "code");
			
			if (ret_code.equals("99")){
				
				// getValueFromJs returns an empty string on any parse failure. So a missing data
				// object makes rows empty, the second lookup fails too, and picUrl ends up as an
				// empty string rather than null.
				String rows=getValueFromJs(data, "data");
				picUrl=getValueFromJs(rows, "picUrl");
			}	
		} else {
			
			this.setCode(-1);
		}
	}
	
	/**
	 * 解析JSON字符串
	 * @param data
	 * @param key
	 * @return value of key, or "" on error
	 */
	public String getValueFromJs( String data, String key){
		
		String value= "";
		
		JSONObject js;
		try {
			js = new JSONObject(data);
			 value=js.getString(key);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
        
		return  value; 
	}


	@Override
	public void parsModel(JsonObject json) {

	}
	@Override
	public File getFile() {
		
		return mfile;
	}



}
