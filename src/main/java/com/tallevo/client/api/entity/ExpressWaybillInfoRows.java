/*
 * Generic holder for a waybill lookup result: a logo path, short company name, waybill number and
 * third-party order id, plus a list of rows of type T. ExpressService.queryRouteList receives it
 * with T set to ExpressWaybillInfoBean, wrapped in BaseCallModel.
 */
package com.tallevo.client.api.entity;

import java.util.List;

public class ExpressWaybillInfoRows<T> {
    /**配送电子单*/
    private String logoPath;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**快递公司标识*/
    private String shortName;
    /**运单号*/
    private String mailNo;

    public String getThirdOrderId() {
        return thirdOrderId;
    }

    public void setThirdOrderId(String thirdOrderId) {
        this.thirdOrderId = thirdOrderId;
    }

    /**第三方订单号*/
    private String thirdOrderId;

    public List<T> getRows() {
        return rows;
    }

    /**
     * Keeps the caller's list reference without copying it, so getRows returns that same list and
     * later changes to it show through.
     */
    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    private List<T> rows;
    
}
