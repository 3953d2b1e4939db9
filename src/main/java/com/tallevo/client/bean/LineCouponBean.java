/*
 * Carries one route coupon's id, description and discount as three independent strings with plain
 * getters and setters.
 */
package com.tallevo.client.bean;

public class LineCouponBean {
    /**
     * 优惠券id
     */
    private String lineCouponId;
    /**
     * 优惠券描述
     */
    private String couponDesc;
    /**
     * 优惠券金额（元）
     */
    private String discount;

    public String getLineCouponId() {
        return lineCouponId;
    }

    public void setLineCouponId(String lineCouponId) {
        this.lineCouponId = lineCouponId;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    /**
     * Amount in yuan is kept as unparsed text; arithmetic callers must parse it and handle null or
     * malformed input.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
