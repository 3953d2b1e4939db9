/*
 * Holds one express company's code, short name, slogan and logo path as text, with getter and
 * setter pairs and no checks.
 */
package com.tallevo.client.bean;

import java.io.Serializable;

/**
 * One express company (queryExpressCompanyList rows).
 * Serializable: passed to SendExpressActivity as an Intent extra.
 */
public class ExpressCompanyBean implements Serializable {
	/**
	 * Fixed at 1; changing it stops instances written under the old value from being read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * expressCode is the only identifier field. equals is not overridden, so two beans with the
	 * same code still count as different objects.
	 */
	private String expressCode;
	private String shortName;
	private String slogan;
	private String logoPath;

	public String getExpressCode() {
		return expressCode;
	}

	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}
}
