package com.tallevo.base;

import com.google.gson.JsonObject;

import java.io.File;

/**
 * Model of a file upload (UploadRequest): like BaseModel it supplies its path and parses the JSON
 * reply, and getFile() is the file sent as the multipart part "file".
 */
public abstract class BaseUploadModel {

	// 请求的参数
	public abstract Object getParam();

	/**
	 * 接口地址访问的路径
	 */
	public abstract String getPath();

	// 上传的文件
	public abstract File getFile();

	// Json字符串转换成对应对象
	public abstract void parsModel(String json);

	// json对象转换成对应对象
	public abstract void parsModel(JsonObject object);

	// 返回该对象数据的结果
	public abstract Object getResult();

	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
