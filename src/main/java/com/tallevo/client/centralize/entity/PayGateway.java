package com.tallevo.client.centralize.entity;

import com.tallevo.client.bean.ExpressPayModeBean;

/**
 * One payment method of the gateway list (getPayGatewayList, the same rows as
 * ExpressPayModeBean): its id, sent back when paying, and its code, compared with PayGatewayType
 * values.
 */
public class PayGateway extends ExpressPayModeBean {
}
