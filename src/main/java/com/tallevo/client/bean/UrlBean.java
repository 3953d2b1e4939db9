/*
 * Holds a single address string returned by the server, null until set.
 */
package com.tallevo.client.bean;

/**
 * Reply of sysUrl_getUrl.do.
 */
public class UrlBean {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
