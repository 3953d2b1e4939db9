/*
 * Holds an activity name, a title and a share link for the rewards share, each a string set
 * through its setter.
 */
package com.tallevo.client.bean;

/**
 * What ShareRewardsActivity shares.
 */
public class ShareRewardsBean {
	private String activityName;
	private String activityTitle;
	/**
	 * Null until set; nothing here checks that it is a valid link.
	 */
	private String shareUrl;

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
