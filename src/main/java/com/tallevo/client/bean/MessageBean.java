package com.tallevo.client.bean;

/**
 * One message (MessageModel.getClasslist). No member is read by callers.
 */
public class MessageBean {
}
