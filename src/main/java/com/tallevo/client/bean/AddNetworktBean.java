/*
 * Declares an empty public class with no fields or methods; instances carry no data.
 */
package com.tallevo.client.bean;

public class AddNetworktBean {

}
