/*
 * Text holder for a member session reply: identity fields, a token and a push tag, each with a
 * getter and setter and no checks.
 */
package com.tallevo.client.bean;

/**
 * Login / register reply (data of the login calls, LoginModel, RegisterModel).
 * code is stamped by the models with the envelope's code after parsing.
 */
public class BaseBean {
	/**
	 * Nothing here keeps code in step with the other fields; until a caller sets it, it holds
	 * whatever parsing left there, which may be null.
	 */
	private String code;
	private String memberId;
	private String memberType;
	private String realName;
	private String registerCityCode;
	/**
	 * token is a plain mutable field with a public getter; this class neither hides nor clears it.
	 */
	private String token;
	private String ucUserId;
	/**
	 * Returned as stored; an empty or null tag is not filtered here.
	 */
	private String userJPushTag;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getRegisterCityCode() {
		return registerCityCode;
	}

	public void setRegisterCityCode(String registerCityCode) {
		this.registerCityCode = registerCityCode;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUcUserId() {
		return ucUserId;
	}

	public void setUcUserId(String ucUserId) {
		this.ucUserId = ucUserId;
	}

	public String getUserJPushTag() {
		return userJPushTag;
	}

	public void setUserJPushTag(String userJPushTag) {
		this.userJPushTag = userJPushTag;
	}
}
