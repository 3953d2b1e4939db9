/*
 * Holds the current recharge activity's name, start and end dates, a remaining amount, a reward
 * type description and the reward list, each set through its own setter.
 */
package com.tallevo.client.bean;

import java.util.List;

/**
 * Reply of activity_latestActivity.do: the running recharge activity and its rewards.
 */
public class ReChargeActivityResult {
	private String activityName;
	/**
	 * Both dates are strings as received; nothing checks that the start comes before the end.
	 */
	private String startDate;
	private String endDate;
	/**
	 * Kept as text; null until the setter runs.
	 */
	private String remanentAmount;
	private String joinRewardTypeDesc;
	/**
	 * Null when the reply carries no list; the setter stores the given list itself.
	 */
	private List<ReChargeActivityBean> joinRewardList;

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getRemanentAmount() {
		return remanentAmount;
	}

	public void setRemanentAmount(String remanentAmount) {
		this.remanentAmount = remanentAmount;
	}

	public String getJoinRewardTypeDesc() {
		return joinRewardTypeDesc;
	}

	public void setJoinRewardTypeDesc(String joinRewardTypeDesc) {
		this.joinRewardTypeDesc = joinRewardTypeDesc;
	}

	public List<ReChargeActivityBean> getJoinRewardList() {
		return joinRewardList;
	}

	public void setJoinRewardList(List<ReChargeActivityBean> joinRewardList) {
		this.joinRewardList = joinRewardList;
	}
}
