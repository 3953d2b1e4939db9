/*
 * Carries one text flag telling whether and how an order may be cancelled.
 */
package com.tallevo.client.bean;

public class ProvinceOrderCancelBean {
    /**
     * 取消标识  1 可取消  2 不可直接取消  0 取消后退款说明 3：不可取消，换箱中
     */
    private String cancelFlag;

    public String getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(String cancelFlag) {
        this.cancelFlag = cancelFlag;
    }
}
