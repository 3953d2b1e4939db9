package com.tallevo.client.bean;

/**
 * Element of OrderDetailBean.passAddressList. No member is read by callers.
 */
public class PassAddressBean {
}
