package com.tallevo.client.bean;

/**
 * Fields have package access and no accessors, so only classes in this package can read or set
 * them. Every value, amounts included, is a String.
 */
public class ProvinceOrderInfoBean {
	
	//运单号
	String goodsNumber;
	
//	起始地
	String startAddress;
	
//	目的地
	String stopAddress;
	
//	发货人
	String senderName;
	
//	发货人联系方式
	String senderMobile;
	
//	收货人
	String receiverName;
	
//	收货人联系方式
	String receiverMobile;
	
//	支付人
	String payPerson;
	
//	运费
	String freightCost;
	
	//	优惠券
	String couponDiscount;
	
//	包车配送费
	String deliveryPay;
	
//	保费
	String premium;
	
	//总计
	String total;
	
	//货物规定要求
	String specialReq; 
	
//	体积
	String volume;
	
//	重量
	String weight;
	
//	物流公司名称
	String carrierName;
	
//	订单状态值
	String orderStatus;
	
	//	装货时间
	String agreeTime;

//	物流公司电话号码
	String carrierMobile;
	
//	totalOrderNum
	String carrierTotalOrderNum;
	
	String orderId;
	
	String carrierScore;
	
}
