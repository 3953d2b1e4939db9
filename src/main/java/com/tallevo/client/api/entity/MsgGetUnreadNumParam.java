/*
 * Plain holder of two string fields, appType and memberId, each read and written through an
 * unchecked getter and setter; both start as null.
 */
package com.tallevo.client.api.entity;

public class MsgGetUnreadNumParam {
//	 memberId M 会员id	String	32

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    private String  appType;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    private String memberId;

}
