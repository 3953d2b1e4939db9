/*
 * Holds one account record as four strings: an operation type, a balance, a creation time and a
 * paid amount. All are kept as ready-made text, so no date parsing or amount arithmetic happens
 * here.
 */
package com.tallevo.client.bean;

public class IncomeAndExpensesBean {
	private String operateTypeStr;
	/**
	 * Balance as text; no numeric check is made.
	 */
	private String accountBalance;
	private String createTimeStr;
	private String payAmountStr;
	public String getOperateTypeStr() {
		return operateTypeStr;
	}
	public void setOperateTypeStr(String operateTypeStr) {
		this.operateTypeStr = operateTypeStr;
	}
	public String getAccountBalance() {
		return accountBalance;
	}
	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}
	public String getCreateTimeStr() {
		return createTimeStr;
	}
	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}
	public String getPayAmountStr() {
		return payAmountStr;
	}
	public void setPayAmountStr(String payAmountStr) {
		this.payAmountStr = payAmountStr;
	}
	

}
