/*
 * Carries the details for binding a bank card: account holder, card number and type, bank location
 * and branch, bound mobile, customer type, fund account, ID card, signed name and user-centre ID,
 * all as strings. Getters and setters copy values in and out with no format or length checks, so
 * an empty or null card number passes through unchanged. toString lists the stored values for
 * logging.
 */
package com.tallevo.client.bean;

public class BankCardBindBean {
	
	/**
	 * Every field starts null, and each setter replaces it as given, without trimming or checking.
	 */
	private String accountName;
	private String bankAccountNumber;	
	private String bankAccountType;
	private String bankCity;
	private String bankName;
	private String bankProvince;
	private String bindMobile;
	private String branchBank;
	private String customerType;
	private String fundAccount;
	private String idCard;
	private String signedName;
	private String ucenterId;
	/**
	 *开户支行
	 */
	private String subBranch;
	/**
	 * bankCardType is held separately from bankAccountType; the class does not relate one to the
	 * other.
	 */
	private String bankCardType;
	private String bankBindId;
	
	public String getAccountName() {
		return accountName;
	}
	
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	
	public String getBankAccountNumber() {
		return bankAccountNumber;
	}
	
	public void setBankAccountNumber(String bankAccountNumber) {
		this.bankAccountNumber = bankAccountNumber;
	}
	
	public String getBankAccountType() {
		return bankAccountType;
	}
	
	public void setBankAccountType(String bankAccountType) {
		this.bankAccountType = bankAccountType;
	}
	
	public String getBankCity() {
		return bankCity;
	}
	
	public void setBankCity(String bankCity) {
		this.bankCity = bankCity;
	}
	
	public String getBankName() {
		return bankName;
	}
	
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	
	public String getBankProvince() {
		return bankProvince;
	}
	
	public void setBankProvince(String bankProvince) {
		this.bankProvince = bankProvince;
	}
	
	public String getBindMobile() {
		return bindMobile;
	}
	
	public void setBindMobile(String bindMobile) {
		this.bindMobile = bindMobile;
	}
	
	public String getBranchBank() {
		return branchBank;
	}
	
	public void setBranchBank(String branchBank) {
		this.branchBank = branchBank;
	}
	
	public String getCustomerType() {
		return customerType;
	}
	
	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}
	
	public String getFundAccount() {
		return fundAccount;
	}
	
	public void setFundAccount(String fundAccount) {
		this.fundAccount = fundAccount;
	}
	
	public String getUcenterId() {
		return ucenterId;
	}
	
	public void setUcenterId(String ucenterId) {
		this.ucenterId = ucenterId;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getSignedName() {
		return signedName;
	}

	public void setSignedName(String signedName) {
		this.signedName = signedName;
	}

	public String getSubBranch() {
		return subBranch;
	}

	public void setSubBranch(String subBranch) {
		this.subBranch = subBranch;
	}

	public String getBankCardType() {
		return bankCardType;
	}

	public void setBankCardType(String bankCardType) {
		this.bankCardType = bankCardType;
	}
	
	
	/**
	 * Prints every field that has accessors, in declaration order, as stored, so the card number
	 * and ID card appear exactly as set; bankBindId is not part of the text.
	 */
	@Override
	public String toString() {
		return "BankCardBindBean [accountName=" + accountName + ", bankAccountNumber=" + bankAccountNumber
				+ ", bankAccountType=" + bankAccountType + ", bankCity=" + bankCity + ", bankName=" + bankName
				+ ", bankProvince=" + bankProvince + ", bindMobile=" + bindMobile + ", branchBank=" + branchBank
				+ ", customerType=" + customerType + ", fundAccount=" + fundAccount + ", ucenterId=" + ucenterId
				+ ", idCard=" + idCard + ", signedName=" + signedName + ", subBranch=" + subBranch + ", bankCardType="
				+ bankCardType + "]";
	}

}
