/*
 * Stand-in for the Umeng share SDK's platform keys (com.umeng.socialize.PlatformConfig): no share
 * platform is reachable here, so the keys are accepted and not used.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
