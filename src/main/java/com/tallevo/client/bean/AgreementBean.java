package com.tallevo.client.bean;

/**
 * Reply of price_getUrlByCitycode.do: the page address of the city's freight agreement.
 */
public class AgreementBean {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
