/*
 * Stand-in for the JPush client SDK's alias/tag result listener
 * (cn.jpush.android.api.TagAliasCallback).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** @param code 0 on success, else the failure code (6002: timed out) */
    void gotResult(int code, String alias, Set<String> tags);
}
