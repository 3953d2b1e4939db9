package com.tallevo.client.api.entity;

/**
 * Form of the waybill detail query: order id and waybill (mail) number.
 */
public class GetWaybillParam {

    private String orderId;
    private String mailNo;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }
}
