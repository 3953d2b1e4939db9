/*
 * Pairs a version number with its text, both strings.
 */
package com.tallevo.client.bean;

/**
 * One line of the version notes: number and text.
 */
public class VersionInfoBean {
	private String verNum;
	private String verStr;

	/**
	 * The only constructor takes both values, so every instance is created in code with both
	 * supplied, possibly null.
	 */
	public VersionInfoBean(String verNum, String verStr) {
		this.verNum = verNum;
		this.verStr = verStr;
	}

	public String getVerNum() {
		return verNum;
	}

	public void setVerNum(String verNum) {
		this.verNum = verNum;
	}

	public String getVerStr() {
		return verStr;
	}

	public void setVerStr(String verStr) {
		this.verStr = verStr;
	}
}
