/*
 * Describes one carrier's route offer: company logo and name, route name, transit time, heavy,
 * starting and light prices, extra services, an insurance flag, and company and route ids with
 * start and stop addresses. Each value is a String held as given. Getters and setters only move
 * references in and out and perform no checks, so every field is null until its setter runs.
 */
package com.tallevo.client.bean;

public class LogisticsCompanyBean {

    /**
     * 公司logo图
     */
    private String memberPicUrl;
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 线路名称
     */
    private String lineName;
    /**
     * 运达时间
     */
    private String transDay;
    /**
     * 重货价格（元）
     */
    private String heavyPrice;
    /**
     * 首重价格（元）
     */
    private String startingPrice;
    /**
     * 轻货价格（元）
     */
    private String lightPrice;
    /**
     * 附加服务
     */
    private String addService;
    /**
     * 投保类型
     * 1:强制投保
     * 0:不需要投保
     */
    private String advFlg;
    /**
     * 物流公司ID
     */
    private String logisticsComyId;
    /**
     * Route identifier, kept as text beside logisticsComyId, which identifies the company rather
     * than the route.
     */
    private String lineId;
    /**
     * Start and stop addresses are free text; nothing here checks their format or that they
     * differ.
     */
    private String startAddress;
    private String stopAddress;
    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStopAddress() {
        return stopAddress;
    }

    public void setStopAddress(String stopAddress) {
        this.stopAddress = stopAddress;
    }
    public String getMemberPicUrl() {
        return memberPicUrl;
    }

    public void setMemberPicUrl(String memberPicUrl) {
        this.memberPicUrl = memberPicUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getTransDay() {
        return transDay;
    }

    public void setTransDay(String transDay) {
        this.transDay = transDay;
    }

    /**
     * Heavy, starting and light prices are separate yuan strings; this bean does not combine them
     * into a total, so any price calculation must parse them itself.
     */
    public String getHeavyPrice() {
        return heavyPrice;
    }

    public void setHeavyPrice(String heavyPrice) {
        this.heavyPrice = heavyPrice;
    }

    public String getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(String startingPrice) {
        this.startingPrice = startingPrice;
    }

    public String getLightPrice() {
        return lightPrice;
    }

    public void setLightPrice(String lightPrice) {
        this.lightPrice = lightPrice;
    }

    public String getAddService() {
        return addService;
    }

    public void setAddService(String addService) {
        this.addService = addService;
    }

    /**
     * Compared as a string, so a value like " 1" or null matches neither documented code and needs
     * explicit handling.
     */
    public String getAdvFlg() {
        return advFlg;
    }

    public void setAdvFlg(String advFlg) {
        this.advFlg = advFlg;
    }

    /**
     * Company id, distinct from lineId; both are text, so compare them with equals rather than ==.
     */
    public String getLogisticsComyId() {
        return logisticsComyId;
    }

    public void setLogisticsComyId(String logisticsComyId) {
        this.logisticsComyId = logisticsComyId;
    }
}
