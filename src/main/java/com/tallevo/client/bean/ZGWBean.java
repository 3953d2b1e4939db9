package com.tallevo.client.bean;

/**
 * One adviser cell shown by GridPage_Zgw_dapter: service type, name, an image address and the work text.
 */
public class ZGWBean {
	private String type;
	private String name;
	private String img;
	private String work;

	public ZGWBean(String type, String name, String img, String work) {
		this.type = type;
		this.name = name;
		this.img = img;
		this.work = work;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getWork() {
		return work;
	}

	public void setWork(String work) {
		this.work = work;
	}
}
