/*
 * Each coupon kind pairs a Chinese label with the code string that getValue returns; the label has
 * no getter.
 */
package com.tallevo.client.enums;

//优惠券类型（与 CouponBean.couponType 对应）
public enum CouponType {
	COUPON_CASH("代金券", "1"),
	COUPON_DISCOUNT("打折券", "2"),
	;
	private final String name;
	private final String value;

	CouponType(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
