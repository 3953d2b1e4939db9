package com.tallevo.client.bean;

/**
 * Element type of a list in LocalOrderActivity. No member is read by callers.
 */
public class LocaleBean {
}
