package com.tallevo.client.bean;

/**
 * Element of OrderDetailBean.picList. No member is read by callers.
 */
public class OrderPicListBean {
}
