/*
 * Text holder for one favourite entry: type, title and update time, with getter and setter pairs.
 */
package com.tallevo.client.bean;

/**
 * One favourite (CollectionModel).
 */
public class CollectionBean {
	/**
	 * favoriteType is free text; no set of allowed values is checked here.
	 */
	private String favoriteType;
	private String title;
	private String updateTime;

	public String getFavoriteType() {
		return favoriteType;
	}

	public void setFavoriteType(String favoriteType) {
		this.favoriteType = favoriteType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
