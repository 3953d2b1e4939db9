package com.tallevo.client.api;

/**
 * 请求所需的公共参数
 */
public class Mine {

    // token
    public static String sToken = null;
    //用户id
    public static String uid;
    //平台类型
    public static String os;

    //平台版本
    public static String os_version;
    //应用版本
    public static String app_version;
}
