package com.tallevo.client.bean;

/**
 * One local order (LocalOrderModel.getClasslist). No member is read by callers.
 */
public class LocalOrderBean {
}
