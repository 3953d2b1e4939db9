/*
 * Base for request models: a subclass gives parameters and path, parses a JSON string or Gson
 * JsonObject, and returns a result; code and request are set by callers.
 */
package com.tallevo.base;

import com.google.gson.JsonObject;

public abstract class BaseModel {

	// 请求的参数
	public abstract Object getParam();

	/**
	 * 接口地址访问的路径
	 */
	public abstract String getPath();

	// Json字符串转换成对应对象
	public abstract void parsModel(String json);

	// json对象转换成对应对象
	public abstract void parsModel(JsonObject object);

	// 返回该对象数据的结果
	public abstract Object getResult();

	public int request;

	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
