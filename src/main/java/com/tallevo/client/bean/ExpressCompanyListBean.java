/*
 * Wraps one page of express companies in a single rows list.
 */
package com.tallevo.client.bean;

import java.util.List;

/**
 * Reply of queryExpressCompanyList.
 */
public class ExpressCompanyListBean {
	/**
	 * Stays null until set, so callers should check it before iterating.
	 */
	private List<ExpressCompanyBean> rows;

	public List<ExpressCompanyBean> getRows() {
		return rows;
	}

	public void setRows(List<ExpressCompanyBean> rows) {
		this.rows = rows;
	}
}
