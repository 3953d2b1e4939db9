/*
 * Wraps a picture list: a total kept as text and rows of PicPath, each holding one picPath string.
 */
package com.tallevo.client.bean;

import java.util.List;

/**
 * 店铺图片路径
 * 
 * 
 */
public class PicBean {
	private String total;
	private List<PicPath> rows;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<PicPath> getRows() {
		return rows;
	}

	public void setRows(List<PicPath> rows) {
		this.rows = rows;
	}

	public static class PicPath {
		/**
		 * Package-private, so classes in this package can read it directly as well as through the
		 * accessors.
		 */
		String picPath;

		public String getPicPath() {
			return picPath;
		}

		public void setPicPath(String picPath) {
			this.picPath = picPath;
		}

	}

}
