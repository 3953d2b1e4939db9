/*
 * Mutable holder for the fields of a freight order form, each stored as a String and exposed
 * through a plain getter and setter pair. Nothing here parses, checks or defaults a value.
 * Whatever the caller sets, including null or empty text, is what the getters return and what
 * toString prints.
 */
package com.tallevo.client.bean;

public class SumitOrderBean {
	/**
	 * Amounts, distance and head count are text too, so code that needs arithmetic must parse them
	 * and handle non-numeric input itself.
	 */
	private String carTypeId,//车型
	       orderType,//业务类型
	       agreeTime,//预约装车时间
	       freightType,//货物类型
	       specialReq,//特殊要求
	       personNum,//押车/押运人数
	       payPerson,//结算方式(运费类型)
	       orderAmount,//发票金额
	       totalKm,//总公里
	        remark,//备注
	        freightCost;//运费
	public String getCarTypeId() {
		return carTypeId;
	}
	public void setCarTypeId(String carTypeId) {
		this.carTypeId = carTypeId;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getAgreeTime() {
		return agreeTime;
	}
	public void setAgreeTime(String agreeTime) {
		this.agreeTime = agreeTime;
	}
	public String getFreightType() {
		return freightType;
	}
	public void setFreightType(String freightType) {
		this.freightType = freightType;
	}
	public String getSpecialReq() {
		return specialReq;
	}
	public void setSpecialReq(String specialReq) {
		this.specialReq = specialReq;
	}
	public String getPersonNum() {
		return personNum;
	}
	public void setPersonNum(String personNum) {
		this.personNum = personNum;
	}
	public String getPayPerson() {
		return payPerson;
	}
	public void setPayPerson(String payPerson) {
		this.payPerson = payPerson;
	}
	public String getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public String getTotalKm() {
		return totalKm;
	}
	public void setTotalKm(String totalKm) {
		this.totalKm = totalKm;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getFreightCost() {
		return freightCost;
	}
	public void setFreightCost(String freightCost) {
		this.freightCost = freightCost;
	}
	@Override
	public String toString() {
		// Builds a debug line of name==value pairs joined by " /". For example, carTypeId "3" with
		// the rest unset gives "carTypeId  ==3 /   orderType  ==null /   ...", and the line always
		// ends with " /   ".
		return "carTypeId  ==" + carTypeId + " /"+"   orderType  ==" + orderType + " /"+"   agreeTime  ==" + agreeTime
				+ " /"+"   freightType  ==" + freightType + " /"+"   specialReq  ==" + specialReq + " /"+"   personNum  =="
				+ personNum + " /"+"   payPerson  ==" + payPerson + " /"+"   orderAmount  ==" + orderAmount + " /"+"   totalKm  ==" + totalKm
				+ " /"+"   remark  ==" + remark + " /"+"   freightCost  ==" + freightCost + " /"+"   " ;
	}

	
}
