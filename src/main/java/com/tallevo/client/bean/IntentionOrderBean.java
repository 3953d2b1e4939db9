/*
 * Holds one intention order summary: type, time, name, start and end address, a price range kept
 * as text, and a flag for showing a button. The field initialisers make orderType 2 and btnVisible
 * false for the no-argument constructor. The seven-argument constructor overwrites all seven
 * fields.
 */
package com.tallevo.client.bean;

public class IntentionOrderBean {
	private int orderType = 2;//订单类型
	private boolean btnVisible = false; // 点击按钮是否显示
	private String time;//时间 - 发单时间
	private String name;//名称 - 网络名称
	private String startAddr;//起点 - 起步地
	private String endAddr;//终点 - 目的地
	/**
	 * Text rather than a number, so a range such as a low and a high figure stays in one string
	 * and is never checked or split here.
	 */
	private String priceRange; // 报价范围
	
	public IntentionOrderBean(){
		
	}

	/**
	 * btnVisible is the last parameter even though it is declared second, so callers must pass
	 * arguments in this parameter order, not field order.
	 */
	public IntentionOrderBean(int orderType, String time, String name, String startAddr,
                              String endAddr, String priceRange, boolean btnVisible) {
		super();
		this.orderType = orderType;
		this.time = time;
		this.name = name;
		this.startAddr = startAddr;
		this.endAddr = endAddr;
		this.priceRange = priceRange;
		this.btnVisible = btnVisible;
	}
	//订单类型
	public int getOrderType() {
		return orderType;
	}
	//订单类型
	public void setOrderType(int orderType) {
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
	//报价范围
	public String getPriceRange() {
		return priceRange;
	}
	//报价范围
	public void setPriceRange(String priceRange) {
		this.priceRange = priceRange;
	}
//点击按钮是否显示
	public boolean isBtnVisible() {
		return btnVisible;
	}
	//点击按钮是否显示
	public void setBtnVisible(boolean btnVisible) {
		this.btnVisible = btnVisible;
	}

	@Override
	public String toString() {
		return "IntentionOrderBean [orderType=" + orderType + ", time=" + time
				+ ", name=" + name + ", startAddr=" + startAddr + ", endAddr="
				+ endAddr + ", priceRange=" + priceRange + ", btnVisible="
				+ btnVisible + "]";
	}
 

}
