/*
 * Holds a name, phone number and money amount for one list row, all as strings.
 */
package com.tallevo.client.bean;

/**
 * One shared-coupon entry shown by ShareCouponAdapter.
 */
public class ShareDetailBean {
	private String name;
	private String tel;
	/**
	 * The amount is text; null until set.
	 */
	private String money;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
