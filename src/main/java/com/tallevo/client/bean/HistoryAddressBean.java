package com.tallevo.client.bean;

/**
 * One history address (order_getHistoryAddress.do rows): the fields of a common address, without
 * an addressId (it stays null).
 */
public class HistoryAddressBean extends CommonAddressBeean {
	private static final long serialVersionUID = 1L;
}
