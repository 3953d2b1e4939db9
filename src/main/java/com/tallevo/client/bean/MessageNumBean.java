package com.tallevo.client.bean;

/**
 * Reply of msg_getUnreadNum.do: number of unread messages, as text.
 */
public class MessageNumBean {
	private String num;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
