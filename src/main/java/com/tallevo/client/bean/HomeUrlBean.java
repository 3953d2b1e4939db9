/*
 * Holds three URL strings that are read and written through plain accessors. Nothing checks their
 * format, so any string, including null, is stored as given.
 */
package com.tallevo.client.bean;

/**
 * 访问url的javabean
 *
 */
public class HomeUrlBean {
	private String zallgoUrl;
	private String tallevoUrl;
	private String zalljinfuUrl;//金服子页面
	public String getZallgoUrl() {
		return zallgoUrl;
	}
	public void setZallgoUrl(String zallgoUrl) {
		this.zallgoUrl = zallgoUrl;
	}
	public String getTallevoUrl() {
		return tallevoUrl;
	}
	public void setTallevoUrl(String tallevoUrl) {
		this.tallevoUrl = tallevoUrl;
	}
	public String getZalljinfuUrl() {
		return zalljinfuUrl;
	}
	public void setZalljinfuUrl(String zalljinfuUrl) {
		this.zalljinfuUrl = zalljinfuUrl;
	}
	
}
