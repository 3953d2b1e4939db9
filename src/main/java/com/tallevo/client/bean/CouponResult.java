package com.tallevo.client.bean;

/**
 * Result of CouponModel (data of the reply). No member is read by callers.
 */
public class CouponResult {
}
