/*
 * Describes one city of the intercity list by code, name, pinyin and first code, all text;
 * firstCode carries the key the list groups on, and nothing here checks it against pinyin.
 */
package com.tallevo.client.bean;

/**
 * One city of the intercity city list (grouped under IntercityCity.firstCode).
 */
public class IntercityRows {
	private String code;
	private String name;
	private String pinyin;
	private String firstCode;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getFirstCode() {
		return firstCode;
	}

	public void setFirstCode(String firstCode) {
		this.firstCode = firstCode;
	}
}
