/*
 * Pairs an int image value with a name string, both given through the only constructor and
 * replaceable later through setters.
 */
package com.tallevo.client.bean;

public class RechargeBanKCarkBean {
	private int imageResid;
	private String banmName;

	public RechargeBanKCarkBean(int imageResid, String banmName) {
		// super() only runs Object's constructor and adds nothing.
		super();
		this.imageResid = imageResid;
		this.banmName = banmName;
	}

	public int getImageResid() {
		return imageResid;
	}

	public void setImageResid(int imageResid) {
		this.imageResid = imageResid;
	}

	public String getBanmName() {
		return banmName;
	}

	public void setBanmName(String banmName) {
		this.banmName = banmName;
	}

}
