/*
 * Defines int codes for network state, token state and user role, plus two mutable static ints,
 * TOKEN_STATE and AUTHORITY, which stay 0 until assigned.
 */
package com.tallevo.client;

/**
 * Token 的状态
 */
public class ZallTokenContext {
    public static final int STATE_NET_NULL = 0;
    public static final int STATE_NET_MOBILE = 1;
    public static final int STATE_NET_WIFI = 2;
    /**
     * STATE_NET_MOBILE, STATE_TOKEN_NULL and USER all equal 1, so a stored code only has meaning
     * together with the group it came from.
     */
    public static final int STATE_TOKEN_NULL = 1;
    public static final int STATE_TOKEN_LOGIN = 3; //登录成功状态
    public static final int STATE_SESSION_TIMEOUT = 4;

    //角色
    public static final int USER = 1;
    public static final int LOGISTICSUSER = 2;

    //共用的一些默认变量
    public static int TOKEN_STATE;
    public static int AUTHORITY;
}
