/*
 * Gathers wallet summary figures: coupon count, bound bank card figure and remaining balance, each
 * as an unparsed string.
 */
package com.tallevo.client.bean;

public class MyWalletBean {
    /**
     * 优惠券个数
     */
    private String couponNum;
    /**
     * 绑定银行卡
     */
    private String bankCardNum;
    /**
     * 余额
     */
    private String residualAmount;

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    /**
     * Balance is text; parse it before comparing or summing, and treat null as not yet set rather
     * than zero.
     */
    public String getResidualAmount() {
        return residualAmount;
    }

    public void setResidualAmount(String residualAmount) {
        this.residualAmount = residualAmount;
    }
}
