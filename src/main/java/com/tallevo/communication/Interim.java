/*
 * Process-wide mutable values read when building requests and by the interceptors: token, device
 * code and city code.
 */
package com.tallevo.communication;

public class Interim {

    public static String sToken = "";
    public static String deviceCode = "";
    public static String mCityCode;
}
