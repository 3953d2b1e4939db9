/*
 * Carries an account's balance figures as BigDecimal fields set and read through plain accessors.
 * No total is computed and no value is checked, so canPayAmount is whatever was stored, not
 * derived from the other amounts. Each field is null until its setter is called.
 */
package com.tallevo.client.bean;

import java.math.BigDecimal;

public class AccountBalanceBean {
	/** "可提现运费"金额 */
	private BigDecimal desirableAmount;
	/** "不可提现运费"金额 */
	private BigDecimal undesirableAmount;
	/** 返利（代金券）金额 */
	private BigDecimal rebateAmount;
	/** 冻结金额 */
	private  BigDecimal freezeAmount;
	/** 可支付金额 */
	private  BigDecimal canPayAmount;
	/**现金金额**/
	private BigDecimal cashAmount;

	public BigDecimal getDesirableAmount() {
		return desirableAmount;
	}
	public void setDesirableAmount(BigDecimal desirableAmount) {
		this.desirableAmount = desirableAmount;
	}
	public BigDecimal getUndesirableAmount() {
		return undesirableAmount;
	}
	public void setUndesirableAmount(BigDecimal undesirableAmount) {
		this.undesirableAmount = undesirableAmount;
	}
	public BigDecimal getRebateAmount() {
		return rebateAmount;
	}
	public void setRebateAmount(BigDecimal rebateAmount) {
		this.rebateAmount = rebateAmount;
	}
	public BigDecimal getFreezeAmount() {
		return freezeAmount;
	}
	public void setFreezeAmount(BigDecimal freezeAmount) {
		this.freezeAmount = freezeAmount;
	}
	public BigDecimal getCanPayAmount() {
		return canPayAmount;
	}
	public void setCanPayAmount(BigDecimal canPayAmount) {
		this.canPayAmount = canPayAmount;
	}

	public BigDecimal getCashAmount() {
		return cashAmount;
	}

	public void setCashAmount(BigDecimal cashAmount) {
		this.cashAmount = cashAmount;
	}
}
