/*
 * Holds one rebate rule as two strings, a full amount and a rebate amount, with no arithmetic
 * between them.
 */
package com.tallevo.client.bean;

/**
 * 返利活动
 * 
 */
public class ReChargeActivityBean {
	private String amountFull;
	private String amountRebate;

	public String getAmountFull() {
		return amountFull;
	}

	public void setAmountFull(String amountFull) {
		this.amountFull = amountFull;
	}

	public String getAmountRebate() {
		return amountRebate;
	}

	public void setAmountRebate(String amountRebate) {
		this.amountRebate = amountRebate;
	}

	@Override
	public String toString() {
		// A null field prints as the word null through string concatenation. For example,
		// amountFull "100" with no rebate gives "ReChargeActivityBean [amountFull=100,
		// amountRebate=null]".
		return "ReChargeActivityBean [amountFull=" + amountFull + ", amountRebate=" + amountRebate + "]";
	}

}
