/*
 * Holds one intercity logistics offer: carrier, begin and end addresses and sites, times, price,
 * coupon text and flags, plus an int viewType. The two constructors differ only in viewType, which
 * is 0 by default or the given value; every other field starts null and is filled by setters.
 * Begin and end sites are LogisticsSite objects held by reference, so the bean shares them with
 * whoever passed them in.
 */
package com.tallevo.client.bean;

public class IntercityLogisticsBean {
	private String addService;
	private String beginAddress;
	private LogisticsSite beginSite;
	private String carrierId;
	private String carrierName;
	private String carrierPhoto;
	private String couponDesc;
	private String departureTime;
	private String endAddress;
	private LogisticsSite endSite;
	private String expectedTime;
	private String isNice;
	private String isRecommend  ;
	private String lineId ;
	private String  logisticsId ;

	/**
	 * Price kept as text, so a value like 12.50 is not parsed or rounded here.
	 */
	private String startingPrice;
	/**
	 * The only non-string field; it defaults to 0 through the no-argument constructor.
	 */
	private int viewType;
	
	public LogisticsSite getBeginSite() {
		return beginSite;
	}
	/**
	 * Stores the reference as given; passing null clears the begin site.
	 */
	public void setBeginSite(LogisticsSite beginSite) {
		this.beginSite = beginSite;
	}
	public LogisticsSite getEndSite() {
		return endSite;
	}
	public void setEndSite(LogisticsSite endSite) {
		this.endSite = endSite;
	}
	public String getLogisticsId() {
		return logisticsId;
	}
	public void setLogisticsId(String logisticsId) {
		this.logisticsId = logisticsId;
	}
	/**
	 * Setting 0 explicitly matches Java's default int value, so this constructor behaves the same
	 * as one with an empty body.
	 */
	public IntercityLogisticsBean() {
		viewType=0;
	}
	/**
	 * Any int is accepted; no range check is made.
	 */
	public IntercityLogisticsBean(int viewType) {
		this.viewType=viewType;
	}
	public int getViewType() {
		return viewType;
	}
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
	public String getCouponDesc() {
		return couponDesc;
	}
	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}
	public String getDepartureTime() {
		return departureTime;
	}
	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}
	
	public String getAddService() {
		return addService;
	}
	public void setAddService(String addService) {
		this.addService = addService;
	}
	public String getBeginAddress() {
		return beginAddress;
	}
	public void setBeginAddress(String beginAddress) {
		this.beginAddress = beginAddress;
	}
	public String getCarrierId() {
		return carrierId;
	}
	public void setCarrierId(String carrierId) {
		this.carrierId = carrierId;
	}
	public String getCarrierName() {
		return carrierName;
	}
	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}
	public String getCarrierPhoto() {
		return carrierPhoto;
	}
	public void setCarrierPhoto(String carrierPhoto) {
		this.carrierPhoto = carrierPhoto;
	}
	public String getEndAddress() {
		return endAddress;
	}
	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}
	public String getExpectedTime() {
		return expectedTime;
	}
	public void setExpectedTime(String expectedTime) {
		this.expectedTime = expectedTime;
	}
	public String getIsNice() {
		return isNice;
	}
	public void setIsNice(String isNice) {
		this.isNice = isNice;
	}
	public String getIsRecommend() {
		return isRecommend;
	}
	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}
	public String getLineId() {
		return lineId;
	}
	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getStartingPrice() {
		return startingPrice;
	}
	public void setStartingPrice(String startingPrice) {
		this.startingPrice = startingPrice;
	}

	
}
