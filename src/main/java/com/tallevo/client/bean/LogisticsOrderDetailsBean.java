/*
 * Collects one logistics order's full detail: amounts, insurance and receipt flags, payment and
 * order status codes with their display strings, coupon data, timestamps, sender and receiver
 * coordinates, and a nested site-detail object. Every scalar is a String stored as given, and
 * getters and setters only move references. Field declarations are scattered between accessors.
 * Being Serializable, it can be written whole with siteDetail included, which works because
 * LogisticsOrderInfoEntity is Serializable too.
 */
package com.tallevo.client.bean;

import java.io.Serializable;

public class LogisticsOrderDetailsBean implements Serializable {
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 运单金额(元)
     */
    private String orderAmount;
    /**
     * 是否需要保价(投保状态,0：不需要，1：需要，2：默认)
     */
    private String needPickUp;
    /**
     * 运输途中发生意外，需赔付的金额
     */
    private String insuranceAmount;
    /**
     * 是否强制投保(是否需要投保标识：1需要，0不需要，2：默认)
     */
    private String useInsurance;
    /**
     * 回单(是否需要回单标识：1需要，0不需要，2：默认)
     */
    private String needReceipt;
    /**
     * 留言信息
     */
    private String message;
    /**
     * 运单完成时间
     */
    private String offerTime;
    /**
     * 货物保价金额（元）
     */
    private String pickUpGoodsAmount;
    /**
     * 物流公司
     */
    private String logisticCompany;
    /**
     * 收运货站点Bean
     */
    private LogisticsOrderInfoEntity siteDetail;

    /**
     * 提货标识
     */
    private String queryType;

    /**
     * orderAmount, totalAmount, actualPayAmount and totalPayAmount are distinct yuan strings;
     * nothing here keeps them consistent, so read the one the screen needs.
     */
    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * The pickup marker's codes are not listed here; it is stored and returned unchanged.
     */
    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    /**
     * These accessors appear before carrierCompanyPic is declared, which Java allows because
     * fields are members of the whole class.
     */
    public String getCarrierCompanyPic() {
        return carrierCompanyPic;
    }

    public void setCarrierCompanyPic(String carrierCompanyPic) {
        this.carrierCompanyPic = carrierCompanyPic;
    }

    /**
     * 承运商logo
     */
    private String carrierCompanyPic;
    /**
     * 抢单时间
     */
    private String grabTime;

    /**
     * 实付运费（元）
     */
    private String totalPayAmount;

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    /**
     * Time strings such as grabTime, payTime, offerTime and orderCreateTime are unparsed; their
     * format is whatever the setter received.
     */
    public String getGrabTime() {
        return grabTime;
    }

    public void setGrabTime(String grabTime) {
        this.grabTime = grabTime;
    }

    /**
     * Returns the nested site object itself, not a copy, so changes made through it show up in
     * this order's detail.
     */
    public LogisticsOrderInfoEntity getSiteDetail() {
        return siteDetail;
    }

    /**
     * Accepts null; a caller reading addresses through getSiteDetail must check for null before
     * dereferencing.
     */
    public void setSiteDetail(LogisticsOrderInfoEntity siteDetail) {
        this.siteDetail = siteDetail;
    }


    /**
     * 物品总额
     */
    private String totalAmount;
    /**
     * 是否支付标识 1 已付 0未支付 2部分支付
     */
    private String payStatus;
    /**
     * 实际支付金额
     */
    private String actualPayAmount;
    /**
     * 订单状态
     */
    private String orderStatus;
    /**
     * 订单状态字符串 ，给出订单状态的字符串描述，便于按钮显示
     */
    private String orderStatusStr;
    /**
     * 代下单 标识 1 代下单 0 自己下单. 为1 是出现可代付等
     */
    private String payPerson;
    /**
     * 代下单标识字符串
     */
    private String payPersonStr;

    /**
     * 支付状态字符串
     */
    private String payStatusStr;

    /**
     * 发货人纬度
     */
    private String sendPersonLatitude;

    /**
     * 发货人经度
     */
    private String sendPersonLongitude;

    /**
     * 收货人经度
     */
    private String receivePersonLongitude;

    /**
     * 收货人纬度
     */
    private String receivePersonLatitude;

    /**
     * Accessors precede the lineCouponAmount declaration; the amount is yuan as text and sits
     * alongside lineCouponId and isLineCoupone without any check tying them together.
     */
    public String getLineCouponAmount() {
        return lineCouponAmount;
    }

    public void setLineCouponAmount(String lineCouponAmount) {
        this.lineCouponAmount = lineCouponAmount;
    }

    /**
     * 优惠券金额（元）
     */
    private String lineCouponAmount;

    /**
     * 优惠券id
     */
    private String lineCouponId;

    public String getLineCouponId() {
        return lineCouponId;
    }

    public void setLineCouponId(String lineCouponId) {
        this.lineCouponId = lineCouponId;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * 支付时间
     */

    private String payTime;
    /**
     * 订单下单时间
     */
    private String orderCreateTime;

    /**
     * 预支付标识 （判断条件为1，点击请务必再次确认，如有疑问，谨慎点击）
     */
    private String prePayStatus;

    /**
     * prePayStatusStr carries the matching display text; the two are set independently, so both
     * must be updated for them to agree.
     */
    public String getPrePayStatus() {
        return prePayStatus;
    }

    public void setPrePayStatus(String prePayStatus) {
        this.prePayStatus = prePayStatus;
    }

    /**
     * 是否使用优惠券
     */
    private String isLineCoupone;

    /**
     * Compare the coupon-use flag as text; null means it was never set.
     */
    public String getIsLineCoupone() {
        return isLineCoupone;
    }

    public void setIsLineCoupone(String isLineCoupone) {
        this.isLineCoupone = isLineCoupone;
    }
    /**
     * Coordinates are strings in per-party latitude and longitude pairs with separate setters, so
     * a pair may be half set; parse both before use.
     */
    public String getSendPersonLatitude() {
        return sendPersonLatitude;
    }

    public void setSendPersonLatitude(String sendPersonLatitude) {
        this.sendPersonLatitude = sendPersonLatitude;
    }

    public String getSendPersonLongitude() {
        return sendPersonLongitude;
    }

    public void setSendPersonLongitude(String sendPersonLongitude) {
        this.sendPersonLongitude = sendPersonLongitude;
    }

    public String getReceivePersonLongitude() {
        return receivePersonLongitude;
    }

    public void setReceivePersonLongitude(String receivePersonLongitude) {
        this.receivePersonLongitude = receivePersonLongitude;
    }

    public String getReceivePersonLatitude() {
        return receivePersonLatitude;
    }

    public void setReceivePersonLatitude(String receivePersonLatitude) {
        this.receivePersonLatitude = receivePersonLatitude;
    }

    public String getPayStatusStr() {
        return payStatusStr;
    }

    public void setPayStatusStr(String payStatusStr) {
        this.payStatusStr = payStatusStr;
    }

    public String getPayPersonStr() {
        return payPersonStr;
    }

    public void setPayPersonStr(String payPersonStr) {
        this.payPersonStr = payPersonStr;
    }

    public String getPrePayStatusStr() {
        return prePayStatusStr;
    }

    public void setPrePayStatusStr(String prePayStatusStr) {
        this.prePayStatusStr = prePayStatusStr;
    }

    /**
     * 预支付状态字符串
     */
    private String prePayStatusStr;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * The code and payStatusStr are separate fields; nothing here derives one from the other, so
     * both must be set for a consistent view.
     */
    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getActualPayAmount() {
        return actualPayAmount;
    }

    public void setActualPayAmount(String actualPayAmount) {
        this.actualPayAmount = actualPayAmount;
    }

    /**
     * orderStatus has no documented codes here; orderStatusStr is likewise set separately rather
     * than computed from it.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    /**
     * Setters from here down and the matching getters below sit apart from their fields; each just
     * assigns or returns the reference.
     */
    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public void setLogisticCompany(String logisticCompany) {
        this.logisticCompany = logisticCompany;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * needPickUp, useInsurance and needReceipt use text codes where "2" is a default distinct from
     * "0" and "1", so a plain check on "1" loses that third state.
     */
    public void setNeedPickUp(String needPickUp) {
        this.needPickUp = needPickUp;
    }

    public void setNeedReceipt(String needReceipt) {
        this.needReceipt = needReceipt;
    }

    public void setOfferTime(String offerTime) {
        this.offerTime = offerTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Kept as text; payPersonStr is its display counterpart, set through its own setter rather
     * than derived.
     */
    public void setPayPerson(String payPerson) {
        this.payPerson = payPerson;
    }

    /**
     * pickUpGoodsAmount is the declared value to insure, while insuranceAmount is the payout on
     * loss; both are yuan strings with no relation enforced here.
     */
    public void setPickUpGoodsAmount(String pickUpGoodsAmount) {
        this.pickUpGoodsAmount = pickUpGoodsAmount;
    }

    public void setUseInsurance(String useInsurance) {
        this.useInsurance = useInsurance;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public String getLogisticCompany() {
        return logisticCompany;
    }

    public String getMessage() {
        return message;
    }

    public String getNeedPickUp() {
        return needPickUp;
    }

    public String getNeedReceipt() {
        return needReceipt;
    }

    public String getOfferTime() {
        return offerTime;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayPerson() {
        return payPerson;
    }

    public String getPickUpGoodsAmount() {
        return pickUpGoodsAmount;
    }

    public String getUseInsurance() {
        return useInsurance;
    }

}
