/*
 * Pairs a display name with an int value given at construction. No no-argument constructor exists,
 * so both values must be supplied up front.
 */
package com.tallevo.client.bean;

/**
 * 功能实体类
 */

public class FounctionBean {
	private String mFouncname;
	private int mFouncresou;
	/**
	 * Both values are stored as given; a null name is not checked.
	 */
	public FounctionBean(String name,int resou){
		this.mFouncname = name;
		this.mFouncresou = resou;
		
	}
	public String getmFouncname() {
		return mFouncname;
	}
	public void setmFouncname(String mFouncname) {
		this.mFouncname = mFouncname;
	}
	public int getmFouncresou() {
		return mFouncresou;
	}
	public void setmFouncresou(int mFouncresou) {
		this.mFouncresou = mFouncresou;
	}
	

}
