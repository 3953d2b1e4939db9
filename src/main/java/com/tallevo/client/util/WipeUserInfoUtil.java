/*
 * Clears the member, type, pcode and name values kept in static UserInfo fields by setting each to
 * an empty string.
 */
package com.tallevo.client.util;

import com.tallevo.client.UserInfo;

public class WipeUserInfoUtil {

    public static void wipeUserInfo() {
        UserInfo.memberId = "";
        UserInfo.memberType = "";
        UserInfo.pcode = "";
        UserInfo.realName = "";
    }
}
