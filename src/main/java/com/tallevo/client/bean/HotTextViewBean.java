/*
 * Carries one news item as an id and a title, both text; nothing here checks or links them, and
 * each is null until set.
 */
package com.tallevo.client.bean;

/**
 * One headline (topNews_list.do rows).
 */
public class HotTextViewBean {
	private String newsId;
	private String newsTitle;

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}
}
