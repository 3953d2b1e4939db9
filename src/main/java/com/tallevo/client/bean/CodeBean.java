package com.tallevo.client.bean;

/**
 * One code/value pair of a dictionary list (CodeModel, CodeBeanModel).
 */
public class CodeBean {
	private String codeId;
	private String codeValue;

	public String getCodeId() {
		return codeId;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
}
