package com.tallevo.client.bean;

/**
 * Reply of topNews_detail.do. No member is read by callers.
 */
public class NewsTTBean {
}
