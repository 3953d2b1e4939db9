/*
 * Holds the member's own profile as nine text fields, with plain getters and setters and no
 * checks. Unlike MemberDriverBean it does not implement Serializable, so it cannot be put into an
 * Intent extra or Bundle as a Serializable.
 */
package com.tallevo.client.bean;

/**
 * The member's own profile (mem_getMember.do, MemberModel, MemberInfoModel).
 */
public class MemberInfoBean {
	private String realName;
	private String nickName;
	private String headPhoto;
	private String sexName;
	/**
	 * Age is text, not a number; whatever string is set comes back unchanged, so callers parse it
	 * before any arithmetic.
	 */
	private String age;
	private String profession;
	private String company;
	/**
	 * telStr is a single string; nothing here splits or validates it.
	 */
	private String telStr;
	private String statusName;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public String getSexName() {
		return sexName;
	}

	public void setSexName(String sexName) {
		this.sexName = sexName;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getTelStr() {
		return telStr;
	}

	public void setTelStr(String telStr) {
		this.telStr = telStr;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
}
