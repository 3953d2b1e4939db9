/*
 * Collects the share title, sub-title, link and picture address returned for a red packet; each
 * field is null until its setter runs.
 */
package com.tallevo.client.bean;

/**
 * Reply of newCoupon_checkPacketsUrl.do: what to share for a red packet.
 */
public class SharePacketsBean {
	private String shareTitle;
	private String shareViceTitle;
	/**
	 * Separate from the picture address: one is the link to share, the other the image to show.
	 */
	private String shareUrl;
	private String packetsPicUrl;

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareViceTitle() {
		return shareViceTitle;
	}

	public void setShareViceTitle(String shareViceTitle) {
		this.shareViceTitle = shareViceTitle;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getPacketsPicUrl() {
		return packetsPicUrl;
	}

	public void setPacketsPicUrl(String packetsPicUrl) {
		this.packetsPicUrl = packetsPicUrl;
	}
}
