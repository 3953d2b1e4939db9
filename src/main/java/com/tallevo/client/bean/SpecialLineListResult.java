/*
 * Carries one list response for special lines: a total, kept as text, and the SpecialLineListBean
 * rows, with a toString that prints both.
 */
package com.tallevo.client.bean;

import java.util.List;

public class SpecialLineListResult {
	String total;
	List<SpecialLineListBean> rows;
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public List<SpecialLineListBean> getRows() {
		return rows;
	}
	public void setRows(List<SpecialLineListBean> rows) {
		this.rows = rows;
	}
	@Override
	public String toString() {
		// A null rows list prints as "null"; otherwise each row appears through its own toString.
		return "SpecialLineListResult [total=" + total + ", rows=" + rows + "]";
	}
	
	
}
