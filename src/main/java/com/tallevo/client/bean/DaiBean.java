/*
 * Pairs a text value with an int, both required by the only constructor and both replaceable later
 * through plain setters.
 */
package com.tallevo.client.bean;

public class DaiBean {
	private String ywname;
	private int imgpath;

	public DaiBean(String ywname, int imgpath) {
		this.ywname = ywname;
		this.imgpath = imgpath;
	}

	public String getYwname() {
		return ywname;
	}

	public void setYwname(String ywname) {
		this.ywname = ywname;
	}

	public int getImgpath() {
		return imgpath;
	}

	public void setImgpath(int imgpath) {
		this.imgpath = imgpath;
	}

}
