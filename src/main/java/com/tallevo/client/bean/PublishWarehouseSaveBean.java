/*
 * Carries a warehouse id with a verification code as two independent strings that are only stored
 * and returned, never checked here.
 */
package com.tallevo.client.bean;

/**
 * 仓库保存Bean
 * 
 */
public class PublishWarehouseSaveBean {
	private String warehouseId;
	private String verificationCode;

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public String getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}
}
