/*
 * Row of a bill list whose constructor fills all five text fields at once, while the setters can
 * still change each field later, so an instance is not fixed after construction.
 */
package com.tallevo.client.bean;

/**
 * One line of the bill list shown by BillInfoAdapter. data is the month the rows are grouped by.
 */
public class BillInfoBean {
	private String name;
	private String data;
	private String week;
	private String time;
	private String money;

	/**
	 * Arguments are stored in the order name, data, week, time, money, with no null checks.
	 * Swapping two of these strings still compiles, so callers must keep this order.
	 */
	public BillInfoBean(String name, String data, String week, String time, String money) {
		this.name = name;
		this.data = data;
		this.week = week;
		this.time = time;
		this.money = money;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
