package com.tallevo.client.api.entity;

/**
 * Codes travel as strings: picPosition is 1 or 2, and newsPublictype is 1 or 0. newsPublictype
 * starts null, so callers must set the documented default "0" themselves.
 */
public class NewsAdvertParam{

    public String getPicPage() {
        return picPage;
    }

    public void setPicPage(String picPage) {
        this.picPage = picPage;
    }

    /**页面Page M 页面Page String	32*/
    private  String picPage;
    /**位置 M 位置 - 1 首页轮播图  - 2 dov轮播图*/
    private  String picPosition;

    public String getPicPosition() {
        return picPosition;
    }

    public void setPicPosition(String picPosition) {
        this.picPosition = picPosition;
    }

    public String getNewsPublictype() {
        return newsPublictype;
    }

    public void setNewsPublictype(String newsPublictype) {
        this.newsPublictype = newsPublictype;
    }

    /**发布类型	String	32	消息列表新增tab ，
                                 根据不同的tab传同层级newsPublictype值  	
                                 必选值
        1二次推广
        0首页推广
       （默认传0）*/
    private  String newsPublictype;
}
