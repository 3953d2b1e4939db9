/*
 * Describes one navigation image either by an int resource or by a path string, depending on which
 * constructor is used.
 */
package com.tallevo.client.bean;

public class HomeNavigatBean {
	private String imageName;
	private String imagePath;
	private int mFouncresou;
	private String showOrder;
	/**
	 * Sets only the name and the int resource; imagePath and showOrder stay null.
	 */
	public HomeNavigatBean(String imageName, int mFouncresou) {
		this.imageName = imageName;
		this.mFouncresou = mFouncresou;
	}
	
	/**
	 * Sets only the name and the path; the int field stays 0 and showOrder stays null until set.
	 */
	public HomeNavigatBean(String imageName, String imagePath) {
		this.imageName = imageName;
		this.imagePath = imagePath;
	}
	public int getmFouncresou() {
		return mFouncresou;
	}
	public void setmFouncresou(int mFouncresou) {
		this.mFouncresou = mFouncresou;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(String showOrder) {
		this.showOrder = showOrder;
	}

	
	
}
