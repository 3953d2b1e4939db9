package com.tallevo.client.inteface;

/**
 * 公单管理订单状态
 */
public interface IOrderStatus {
	/**
	 * 公单已保存
	 */
	String SAVED = "1";
	/**
	 * 公单已提交
	 */
	String SUBMITTED = "2";
	/**
	 * 报价已确认
	 */
	String CONFIRMED = "3";
	/**
	 * 已到达卸货
	 */
	String REACHED = "4";
	/**
	 * 公单已调度
	 */
	String DISPATCHING = "5";

	/**
	 * 公单已完成
	 */
	String FINISH = "9";

	/*
	 * 我的公单 未确认
	 */
	String UNCONFIRMED = "0";
}
