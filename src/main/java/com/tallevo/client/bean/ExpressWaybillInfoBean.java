package com.tallevo.client.bean;

/**
 * One route (trace) row of an express waybill (queryRouteList rows), shown by
 * ExpressWaybillInfoAdapter: when it happened and what happened.
 */
public class ExpressWaybillInfoBean {
	private String acceptTime;
	private String remark;

	public String getAcceptTime() {
		return acceptTime;
	}

	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
