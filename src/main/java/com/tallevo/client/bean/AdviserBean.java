/*
 * Plain text holder for one adviser's details, set and read through getter and setter pairs with
 * no validation.
 */
package com.tallevo.client.bean;

/**
 * One adviser (consultant) read by ConsultantModel.
 */
public class AdviserBean {
	private String memberId;
	private String realName;
	private String headPhoto;
	private String serviceType;
	/**
	 * star is kept as text, so callers that need a number must parse it and handle a null or
	 * non-numeric value themselves.
	 */
	private String star;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}
}
