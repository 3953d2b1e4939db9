package com.tallevo.client.inteface;

/**
 * 订单常量定义
 */
public interface IOrderType {
	/**
	 * 公单调度
	 */
	public static final int DISPATCH = 1;
	/**
	 * 公单接单
	 */
	public static final int RECEIVE = 2;
	/**
	 * 接单物流报价
	 */
	public static final int LOGISTICS = 3;
	/**
	 * 司机接单
	 */
	public static final int DRIVER = 4;
	/**
	 * 货主确认报价单
	 */
	public static final int AFFIRM = 100;
	/**
	 * 货运线路意向确认
	 */
	public static final int INTENTION = 101;
}
