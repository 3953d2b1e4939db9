/*
 * Holds one shop entry for a home listing, all as Strings: identifiers, rental, category name, a
 * picture path, title, level, area, price, update time, a home-page title and URL, and a top flag.
 * Only the implicit no-argument constructor exists, so every field is null until its setter runs,
 * and setters store values unchecked.
 */
package com.tallevo.client.bean;

public class ShopHomeBean {

	private String shopId;
	private String rental;
	private String shopCtgyName;
	private String picPath;
	private String czoneId;
	private String title;
	/**
	 * level is held as text like area and price; nothing here parses or bounds it.
	 */
	private String level;
	private String area;
	private String price;
	private String updateTime;
	private String homePageTitle; // 首页标题
	private String homePageUrl;
    /**
     * Text rather than a boolean; callers compare its text, and an unset value stays null.
     */
    private String isTop;//是否置顶

	public String getIsTop() {
		return isTop;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public String getHomePageUrl() {
		return homePageUrl;
	}

	public void setHomePageUrl(String homePageUrl) {
		this.homePageUrl = homePageUrl;
	}

	public String getHomePageTitle() {
		return homePageTitle;
	}

	public void setHomePageTitle(String homePageTitle) {
		this.homePageTitle = homePageTitle;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getCzoneId() {
		return czoneId;
	}

	public void setCzoneId(String czoneId) {
		this.czoneId = czoneId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getRental() {
		return rental;
	}

	public void setRental(String rental) {
		this.rental = rental;
	}

	public String getShopCtgyName() {
		return shopCtgyName;
	}

	public void setShopCtgyName(String shopCtgyName) {
		this.shopCtgyName = shopCtgyName;
	}

	@Override
	public String toString() {
		// Fields print in a different order from their declaration, starting with picPath and
		// putting shopId, rental and shopCtgyName after updateTime. Any unset field prints as
		// null.
		return "ShopHomeBean [picPath=" + picPath + ", czoneId=" + czoneId
				+ ", title=" + title + ", level=" + level + ", area=" + area
				+ ", price=" + price + ", updateTime=" + updateTime
				+ ", shopId=" + shopId + ", rental=" + rental
				+ ", shopCtgyName=" + shopCtgyName + ", homePageTitle="
				+ homePageTitle + ", homePageUrl=" + homePageUrl + ", isTop="
				+ isTop + "]";
	}

}
