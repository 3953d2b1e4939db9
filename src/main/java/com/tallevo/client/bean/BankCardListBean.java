/*
 * Text holder for one bank card entry: bind id, bank name and account number, each with a getter
 * and setter.
 */
package com.tallevo.client.bean;

/**
 * One bound bank card (order_queryMemberBankcardList.do rows).
 */
public class BankCardListBean {
	private String bankBindId;
	private String bankName;
	/**
	 * The account number is stored exactly as received; no masking is done here.
	 */
	private String bankAccountNumber;

	public String getBankBindId() {
		return bankBindId;
	}

	public void setBankBindId(String bankBindId) {
		this.bankBindId = bankBindId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankAccountNumber() {
		return bankAccountNumber;
	}

	public void setBankAccountNumber(String bankAccountNumber) {
		this.bankAccountNumber = bankAccountNumber;
	}
}
