package com.tallevo.client.third.amap;

import com.amap.api.services.poisearch.PoiSearch;

/**
 * POI search listener that remembers the keyword its search was started with, so a reply can be
 * checked against the text the user has now (replies arrive asynchronously, possibly out of order).
 */
public abstract class MyOnPoiSearchListener implements PoiSearch.OnPoiSearchListener {
	private String keywords;

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
}
