package com.tallevo.client.bean;

/**
 * EventBus
 *
 */
public class EventBusIntercity {

}
