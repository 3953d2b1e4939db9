/*
 * Summarizes one message category: its id, its unread count as text with a description of that
 * count, and the first content line.
 */
package com.tallevo.client.bean;

/**
 * 服务端拿
 */
public class MyMessageInfoBean {
    /**
     * 当cateId 是  1 ， 4  时，对应的未读消息为活动数   2，3 为对应位置的消息数
     */
    private String unreadNum;
    /**
     * 消息分类id
     */
    private String cateId;
    /**
     * 消息内容
     */
    private String firstContent;
    /**
     * 未读消息数  描述
     */
    private String unreadNumDesc;

    public String getUnreadNumDesc() {
        return unreadNumDesc;
    }

    public void setUnreadNumDesc(String unreadNumDesc) {
        this.unreadNumDesc = unreadNumDesc;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getFirstContent() {
        return firstContent;
    }

    public void setFirstContent(String firstContent) {
        this.firstContent = firstContent;
    }

    /**
     * The count's meaning depends on cateId, so read both together; it is text that must be parsed
     * before arithmetic, and it may be null.
     */
    public String getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(String unreadNum) {
        this.unreadNum = unreadNum;
    }
}
