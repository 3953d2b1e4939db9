/*
 * Pairs an insurance time with its display text.
 */
package com.tallevo.client.bean;

public class InsuranceTimeBean {
	private String InsuranceTime;
	private String InsuranceTimeDsp;

	public String getInsuranceTimeDsp() {
		return InsuranceTimeDsp;
	}

	/**
	 * No this prefix is needed because the parameter differs from the field in letter case.
	 */
	public void setInsuranceTimeDsp(String insuranceTimeDsp) {
		InsuranceTimeDsp = insuranceTimeDsp;
	}

	public String getInsuranceTime() {
		return InsuranceTime;
	}

	public void setInsuranceTime(String insuranceTime) {
		InsuranceTime = insuranceTime;
	}

}
