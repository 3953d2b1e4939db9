/*
 * Holds the current user's session fields as public static strings, each starting empty, so every
 * class reads and writes one shared copy.
 */
package com.tallevo.client;

public class UserInfo {

    //用户会员ID
    public static String memberId = "";

    //用户会员类型：1-货主 2-卡车司机
    public static String memberType = "";

    //用户藏金会ID
    public static String pcode = "";

    //用户的真实姓名
    public static String realName = "";

    //用户的手机号码
    public static String phone = "";

    //用戶中心ID
    public static String ucenterId = "";

    public static String mCityCode = "";

    //token
    public static String sToken = "";

    public static String uid = "";

    public static String registerCityCode = "";

}
