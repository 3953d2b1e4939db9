/*
 * Holds the details of one city or province order as a plain serializable value object covering
 * sender, receiver, carrier, pricing, payment, evaluation and door and stairs service fields.
 * Every value is kept as text, including amounts, flags, coordinates and times, so callers must
 * parse before doing any arithmetic or comparison. Accessors only read or write a field, with no
 * validation, conversion or cross-field checks. State is carried by the fields alone, so the
 * getters and setters can be called in any order. The getters return whatever default or last
 * value was stored.
 */
package com.tallevo.client.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityAndProvinceOrderDetailsBean implements Serializable{
    /**
     * Fixed at 1L so the stream identity of this class stays the same when fields are added or
     * removed; changing it makes bytes written by the old value fail to deserialize, with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The fields from here through carrierId start as empty strings, so their getters return ""
     * rather than null until a setter runs. Code that reads them can test isEmpty() without a null
     * check, unless a setter was passed null.
     */
    private String carrierHeadPhoto = "";
	private String orderId = "";
	private String startAddress = "";
	private String senderName = "";
	private String senderMobile = "";
	private String stopAddress = "";
	private String receiverName = "";
	private String receiverMobile = "";
	private String agreeTime = "";
	private String carTypeId = "";
	private String carTypeStr = "";
	private String useInsurance = "";
	private String insuranceTitle = "";
	/**
	 * Money values such as freightCost, totalAmount and the other amount fields below are free
	 * text; nothing here checks that totalAmount equals any sum of the parts.
	 */
	private String freightCost = "";
	private String totalAmount = "";
	private String orderStatus = "";
	private String driverMessage = "";
	private String carrierName = "";
	private String carrierMobile = "";
	private String carrierCarTypeStr = "";
	private String carrierPlateNum = "";
	private String isAppoint = "";
	private String carrierTotalOrderNum = "";
	private String carrierScore = "";
	private String volumeText = "";
	private String weightText = "";
	private String goodsNumber = "";
	private String specialReq = "";
	private String payPerson = "";
	private String couponDiscount = "";
	private String deliveryAmount = "";
	private String insuranceAmount = "";
	private String orderAmount = "";
	private String couponAmount = "";
	private String payStatus = "";
	private String payType = "";
	/**
	 * The four coordinate fields default to "1" rather than "", so a bean whose coordinates were
	 * never set still yields a parseable number. Callers cannot tell that default apart from a
	 * real value of 1 by the content alone.
	 */
	private String senderCoordinateX = "1";
	private String senderCoordinateY = "1";
	private String receiverCoordinateX = "1";
	private String receiverCoordinateY = "1";
	private String carrierId = "";
	/**
	 * From here on the fields have no initializer and stay null until set, unlike the empty-string
	 * block above, so their getters need a null check before use.
	 */
	private String cancelReason;
	private String orderType;
	private String payPersonStr;//付款人
	
	private String shareId;
	private String canEvaluation;
	private String canShare;
	private String evaluationLevel;
	/**
	 * Stays null until setEvaluationMarks is called; the setter stores the given list reference,
	 * so later changes to that list by the caller show through this bean.
	 */
	private List<EvaluationMarksBean> evaluationMarks;//评价标签
	private String evaluationMsg;//评价内容
	private String evaluationTime;//评价时间
	
	private String pickupStairsAmount;   //上楼费
	private String pickupDoorAmount;     //上门费
	private String deliverStairsAmount;  //上楼费
	private String deliverDoorAmount;    //上门费
	private String hasFriendDriver;      //是否有朋友司机
	private String goTime;               //发货时间
	private String goodsType;            //货物类型
	private String systemCancelTime;     //系统取消的时间
	private String isDeliverDoor;
	private String isDeliverStairs;    //是否需要帮上楼
	private String isPickupDoor;
	private String isPickupStairs;     //是否需要帮上楼
	 
	private String stopAddressOrderStatus;     //跨城取货多个 中途地址的状态。
	
	private String startCityCode;
	private String stopCityCode;
	
	
	public String getSenderName() {
		return senderName;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	public String getSenderMobile() {
		return senderMobile;
	}
	public void setSenderMobile(String senderMobile) {
		this.senderMobile = senderMobile;
	}
	public String getStopAddress() {
		return stopAddress;
	}
	public void setStopAddress(String stopAddress) {
		this.stopAddress = stopAddress;
	}
	public String getReceiverName() {
		return receiverName;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	public String getReceiverMobile() {
		return receiverMobile;
	}
	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}
	public String getAgreeTime() {
		return agreeTime;
	}
	public void setAgreeTime(String agreeTime) {
		this.agreeTime = agreeTime;
	}
	public String getCarTypeId() {
		return carTypeId;
	}
	public void setCarTypeId(String carTypeId) {
		this.carTypeId = carTypeId;
	}
	public String getCarTypeStr() {
		return carTypeStr;
	}
	public void setCarTypeStr(String carTypeStr) {
		this.carTypeStr = carTypeStr;
	}
	public String getUseInsurance() {
		return useInsurance;
	}
	public void setUseInsurance(String useInsurance) {
		this.useInsurance = useInsurance;
	}
	public String getFreightCost() {
		return freightCost;
	}
	public void setFreightCost(String freightCost) {
		this.freightCost = freightCost;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getDriverMessage() {
		return driverMessage;
	}
	public void setDriverMessage(String driverMessage) {
		this.driverMessage = driverMessage;
	}
	public String getCarrierName() {
		return carrierName;
	}
	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}
	public String getCarrierMobile() {
		return carrierMobile;
	}
	public void setCarrierMobile(String carrierMobile) {
		this.carrierMobile = carrierMobile;
	}
	public String getCarrierCarTypeStr() {
		return carrierCarTypeStr;
	}
	public void setCarrierCarTypeStr(String carrierCarTypeStr) {
		this.carrierCarTypeStr = carrierCarTypeStr;
	}
	public String getCarrierPlateNum() {
		return carrierPlateNum;
	}
	public void setCarrierPlateNum(String carrierPlateNum) {
		this.carrierPlateNum = carrierPlateNum;
	}
	public String getIsAppoint() {
		return isAppoint;
	}
	public void setIsAppoint(String isAppoint) {
		this.isAppoint = isAppoint;
	}
	public String getCarrierTotalOrderNum() {
		return carrierTotalOrderNum;
	}
	public void setCarrierTotalOrderNum(String carrierTotalOrderNum) {
		this.carrierTotalOrderNum = carrierTotalOrderNum;
	}
	public String getCarrierScore() {
		return carrierScore;
	}
	public void setCarrierScore(String carrierScore) {
		this.carrierScore = carrierScore;
	}
	public String getVolumeText() {
		return volumeText;
	}
	public void setVolumeText(String volumeText) {
		this.volumeText = volumeText;
	}
	public String getWeightText() {
		return weightText;
	}
	public void setWeightText(String weightText) {
		this.weightText = weightText;
	}
	public String getGoodsNumber() {
		return goodsNumber;
	}
	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}
	public String getSpecialReq() {
		return specialReq;
	}
	public void setSpecialReq(String specialReq) {
		this.specialReq = specialReq;
	}
	public String getPayPerson() {
		return payPerson;
	}
	public void setPayPerson(String payPerson) {
		this.payPerson = payPerson;
	}
	public String getCouponDiscount() {
		return couponDiscount;
	}
	public void setCouponDiscount(String couponDiscount) {
		this.couponDiscount = couponDiscount;
	}
	public String getDeliveryAmount() {
		return deliveryAmount;
	}
	public void setDeliveryAmount(String deliveryAmount) {
		this.deliveryAmount = deliveryAmount;
	}
	public String getInsuranceAmount() {
		return insuranceAmount;
	}
	public void setInsuranceAmount(String insuranceAmount) {
		this.insuranceAmount = insuranceAmount;
	}
	public String getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public String getCouponAmount() {
		return couponAmount;
	}
	public void setCouponAmount(String couponAmount) {
		this.couponAmount = couponAmount;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getInsuranceTitle() {
		return insuranceTitle;
	}
	public void setInsuranceTitle(String insuranceTitle) {
		this.insuranceTitle = insuranceTitle;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getSenderCoordinateX() {
		return senderCoordinateX;
	}
	public void setSenderCoordinateX(String senderCoordinateX) {
		this.senderCoordinateX = senderCoordinateX;
	}
	public String getSenderCoordinateY() {
		return senderCoordinateY;
	}
	public void setSenderCoordinateY(String senderCoordinateY) {
		this.senderCoordinateY = senderCoordinateY;
	}
	public String getReceiverCoordinateX() {
		return receiverCoordinateX;
	}
	public void setReceiverCoordinateX(String receiverCoordinateX) {
		this.receiverCoordinateX = receiverCoordinateX;
	}
	public String getReceiverCoordinateY() {
		return receiverCoordinateY;
	}
	public void setReceiverCoordinateY(String receiverCoordinateY) {
		this.receiverCoordinateY = receiverCoordinateY;
	}
	public String getCarrierId() {
		return carrierId;
	}
	public void setCarrierId(String carrierId) {
		this.carrierId = carrierId;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through the result
	 * changes this bean's state directly.
	 */
	public ArrayList<MidwayAddress> getMidwayAddress() {
		return midwayAddress;
	}
	/**
	 * Replaces the whole list with the caller's reference; passing null discards the empty list
	 * created by the field initializer, and getMidwayAddress then returns null.
	 */
	public void setMidwayAddress(ArrayList<MidwayAddress> midwayAddress) {
		this.midwayAddress = midwayAddress;
	}
	/**
	 * Declared after its accessors but still set to a new empty list when the instance is created,
	 * because field initializers run before the constructor body whatever their textual position.
	 * A fresh bean therefore returns an empty list, not null.
	 */
	private ArrayList<MidwayAddress> midwayAddress = new ArrayList<MidwayAddress>();
	public String getCancelReason() {
		return cancelReason;
	}
	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getStartAddress() {
		return startAddress;
	}
	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getCarrierHeadPhoto() {
		return carrierHeadPhoto;
	}
	public void setCarrierHeadPhoto(String carrierHeadPhoto) {
		this.carrierHeadPhoto = carrierHeadPhoto;
	}

	public String getPayPersonStr() {
		return payPersonStr;
	}
	public void setPayPersonStr(String payPersonStr) {
		this.payPersonStr = payPersonStr;
	}

	public String getShareId() {
		return shareId;
	}
	public void setShareId(String shareId) {
		this.shareId = shareId;
	}
	
	public String getCanEvaluation() {
		return canEvaluation;
	}
	public void setCanEvaluation(String canEvaluation) {
		this.canEvaluation = canEvaluation;
	}
	public String getCanShare() {
		return canShare;
	}
	public void setCanShare(String canShare) {
		this.canShare = canShare;
	}
	
	public String getEvaluationLevel() {
		return evaluationLevel;
	}
	public void setEvaluationLevel(String evaluationLevel) {
		this.evaluationLevel = evaluationLevel;
	}
	/**
	 * May return null when no marks were set, unlike getMidwayAddress, which starts from an empty
	 * list.
	 */
	public List<EvaluationMarksBean> getEvaluationMarks() {
		return evaluationMarks;
	}
	public void setEvaluationMarks(List<EvaluationMarksBean> evaluationMarks) {
		this.evaluationMarks = evaluationMarks;
	}
	public String getEvaluationMsg() {
		return evaluationMsg;
	}
	public void setEvaluationMsg(String evaluationMsg) {
		this.evaluationMsg = evaluationMsg;
	}
	public String getEvaluationTime() {
		return evaluationTime;
	}
	public void setEvaluationTime(String evaluationTime) {
		this.evaluationTime = evaluationTime;
	}


	/**
	 * A non-static inner class, so each instance holds an implicit reference to an enclosing
	 * CityAndProvinceOrderDetailsBean and can only be constructed through one. Serializing a mark
	 * also serializes that enclosing order. It declares no serialVersionUID, so its stream
	 * identity is computed from its structure and shifts when its members change.
	 */
	public class EvaluationMarksBean implements Serializable{
		private String markId;//标签ID
		private String markName;//标签名
		
		public String getMarkId() {
			return markId;
		}
		public void setMarkId(String markId) {
			this.markId = markId;
		}
		public String getMarkName() {
			return markName;
		}
		public void setMarkName(String markName) {
			this.markName = markName;
		}
		
	}
	/**
	 * Static accessor that returns the same constant as serialVersionUID, so every call yields 1.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getPickupStairsAmount() {
		return pickupStairsAmount;
	}
	public void setPickupStairsAmount(String pickupStairsAmount) {
		this.pickupStairsAmount = pickupStairsAmount;
	}
	public String getPickupDoorAmount() {
		return pickupDoorAmount;
	}
	public void setPickupDoorAmount(String pickupDoorAmount) {
		this.pickupDoorAmount = pickupDoorAmount;
	}
	public String getDeliverStairsAmount() {
		return deliverStairsAmount;
	}
	public void setDeliverStairsAmount(String deliverStairsAmount) {
		this.deliverStairsAmount = deliverStairsAmount;
	}
	public String getDeliverDoorAmount() {
		return deliverDoorAmount;
	}
	public void setDeliverDoorAmount(String deliverDoorAmount) {
		this.deliverDoorAmount = deliverDoorAmount;
	}
	public String getHasFriendDriver() {
		return hasFriendDriver;
	}
	public void setHasFriendDriver(String hasFriendDriver) {
		this.hasFriendDriver = hasFriendDriver;
	}
	public String getGoTime() {
		return goTime;
	}
	public void setGoTime(String goTime) {
		this.goTime = goTime;
	}
	public String getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	public String getSystemCancelTime() {
		return systemCancelTime;
	}
	public void setSystemCancelTime(String systemCancelTime) {
		this.systemCancelTime = systemCancelTime;
	}
	public String getIsDeliverDoor() {
		return isDeliverDoor;
	}
	public void setIsDeliverDoor(String isDeliverDoor) {
		this.isDeliverDoor = isDeliverDoor;
	}
	public String getIsDeliverStairs() {
		return isDeliverStairs;
	}
	public void setIsDeliverStairs(String isDeliverStairs) {
		this.isDeliverStairs = isDeliverStairs;
	}
	public String getIsPickupDoor() {
		return isPickupDoor;
	}
	public void setIsPickupDoor(String isPickupDoor) {
		this.isPickupDoor = isPickupDoor;
	}
	public String getIsPickupStairs() {
		return isPickupStairs;
	}
	public void setIsPickupStairs(String isPickupStairs) {
		this.isPickupStairs = isPickupStairs;
	}
	/**
	 * Holds a single text status even though the field comment refers to several stops; the
	 * relation to entries in midwayAddress is not enforced here.
	 */
	public String getStopAddressOrderStatus() {
		return stopAddressOrderStatus;
	}
	public void setStopAddressOrderStatus(String stopAddressOrderStatus) {
		this.stopAddressOrderStatus = stopAddressOrderStatus;
	}
	public String getStartCityCode() {
		return startCityCode;
	}
	public void setStartCityCode(String startCityCode) {
		this.startCityCode = startCityCode;
	}
	public String getStopCityCode() {
		return stopCityCode;
	}
	public void setStopCityCode(String stopCityCode) {
		this.stopCityCode = stopCityCode;
	}
	
	
}
