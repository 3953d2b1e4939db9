/*
 * Describes one activity message: its link, picture name and URL, creation time and its display
 * text, a jump-type code, a source-type code and a paging timestamp. Values are stored as plain
 * strings with unchecked getters and setters.
 */
package com.tallevo.client.bean;

/**
 * 服务端拿
 */
public class MessageActBean {
    /**
     * 活动链接
     */
    private String adUrl;
    /**
     * 活动图片名称
     */
    private String picName;
    /**
     * 活动图片链接
     */
    private String picUrl;
    /**
     * 消息创建时间
     */
    private String createTime;
    /**
     * 0：图片不跳转  1：链接跳外部  2：原生跳转
     */
    private String skipType;
    /**
     * 上拉刷新页面的时间
     */
    private String startTimeStr;

    /**
     * 来源  1：官方信息   2：店家信息
     */
    private String srcType;
    /**
     * 发送消息时间描述
     */
    private String createTimeDesc;

    public String getCreateTimeDesc() {
        return createTimeDesc;
    }

    public void setCreateTimeDesc(String createTimeDesc) {
        this.createTimeDesc = createTimeDesc;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * srcType is a text code; compare "1" and "2" as strings.
     */
    public String getSrcType() {
        return srcType;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    /**
     * startTimeStr is a time string for pull-up paging, kept apart from createTime and not derived
     * from it here.
     */
    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    /**
     * skipType decides how a tap is handled; with "0" the adUrl may go unused, and values outside
     * 0 to 2 have no documented meaning.
     */
    public String getSkipType() {
        return skipType;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }
}
