/*
 * Pairs a text flag deciding whether a deduction tip is shown with the tip's message.
 */
package com.tallevo.client.bean;

public class IsDetuctionBean {
    /**
     * 1 ：提示； 0 ：不提示      收运货是否可用营运抵扣判断
     */
    private String isDeduction;
    /**
     * 收运货不抵扣时的提示内容
     */
    private String tipMessage;

    /**
     * Flag is a String: compare with "1" as text; null until set.
     */
    public String getIsDeduction() {
        return isDeduction;
    }

    public void setIsDeduction(String isDeduction) {
        this.isDeduction = isDeduction;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }
}
