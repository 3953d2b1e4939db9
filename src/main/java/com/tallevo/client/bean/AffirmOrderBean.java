/*
 * Holds one order summary for display: type, time, name, start and end address, a numeric fee and
 * a flag for showing a button. The no-argument constructor leaves orderType at 1, the Strings
 * null, price 0.0 and btnState false. The seven-argument constructor overwrites every field.
 */
package com.tallevo.client.bean;

public class AffirmOrderBean {
	private int orderType = 1;//订单类型
	private String time;//时间 - 发单时间
	private String name;//名称 - 网络名称
	private String startAddr;//起点 - 起步地
	private String endAddr;//终点 - 目的地
	private double price; // 费用
	private boolean btnState; // 点击按钮是否显示
	
	public AffirmOrderBean(){
		
	}
	

	/**
	 * Arguments map one to one onto fields in declaration order; passing orderType here replaces
	 * the default 1.
	 */
	public AffirmOrderBean(int orderType,String time, String name, String startAddr,
                           String endAddr, double price,boolean btnState) {
		super();
		this.orderType = orderType;
		this.time = time;
		this.name = name;
		this.startAddr = startAddr;
		this.endAddr = endAddr;
		this.price = price;
		this.btnState=btnState;
	}
	
	//订单类型
	public int getorderType() {
		return orderType;
	}
	//订单类型
	public void setorderType(int orderType) {
		this.orderType = orderType;
	}
	//发单时间
	public String getTime() {
		return time;
	}
	//发单时间
	public void setTime(String time) {
		this.time = time;
	}
	//网络名称
	public String getName() {
		return name;
	}
	//网络名称
	public void setName(String name) {
		this.name = name;
	}
	//起步地
	public String getStartAddr() {
		return startAddr;
	}
	//起步地
	public void setStartAddr(String startAddr) {
		this.startAddr = startAddr;
	}
	//目的地
	public String getEndAddr() {
		return endAddr;
	}
	//目的地
	public void setEndAddr(String endAddr) {
		this.endAddr = endAddr;
	}
	//费用
	public double getPrice() {
		return price;
	}
	//费用
	public void setPrice(double price) {
		this.price = price;
	}
	//点击按钮是否显示
	public boolean isBtnState() {
		return btnState;
	}
	//点击按钮是否显示
	public void setBtnState(boolean btnState) {
		this.btnState = btnState;
	}

	@Override
	public String toString() {
		// Prints unset Strings as null and price with double formatting, so a fee of 12 appears as
		// 12.0.
		return "AffirmOrderBean [orderType=" + orderType + ", time=" + time
				+ ", name=" + name + ", startAddr=" + startAddr + ", endAddr="
				+ endAddr + ", price=" + price + ", btnState=" + btnState + "]";
	}

}
