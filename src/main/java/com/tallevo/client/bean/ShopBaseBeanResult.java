/*
 * Pairs a total kept as text with a list of ShopBaseBean rows; toString embeds the list's own
 * toString result.
 */
package com.tallevo.client.bean;

import java.util.List;

public class ShopBaseBeanResult {
	private String total;
	private List<ShopBaseBean> rows;
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public List<ShopBaseBean> getRows() {
		return rows;
	}
	public void setRows(List<ShopBaseBean> rows) {
		this.rows = rows;
	}

	@Override
	public String toString() {
		return "ShopBaseBeanResult [total=" + total + ", rows=" + rows + "]";
	}
	
	
}
