/*
 * Describes one services item by an int icon value, an item label, a hint text and a message
 * count.
 */
package com.tallevo.client.bean;

public class ServicesItem {
	private int icon;
	private String strItem;
	private String strHint;
	/**
	 * messageNum is a plain int with no bound enforced, so a negative count is stored as given.
	 */
	private int messageNum;

	/**
	 * This is the only constructor, so every instance must be given all four values up front. The
	 * setters can replace them later.
	 */
	public ServicesItem(int icon, String strItem, String strHint, int messageNum) {
		this.icon = icon;
		this.strItem = strItem;
		this.strHint = strHint;
		this.messageNum = messageNum;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getStrItem() {
		return strItem;
	}

	public void setStrItem(String strItem) {
		this.strItem = strItem;
	}

	public String getStrHint() {
		return strHint;
	}

	public void setStrHint(String strHint) {
		this.strHint = strHint;
	}

	public int getMessageNum() {
		return messageNum;
	}

	public void setMessageNum(int messageNum) {
		this.messageNum = messageNum;
	}

}
