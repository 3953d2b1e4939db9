/*
 * Stand-in for WeChat's old open SDK answer base type (com.tencent.mm.sdk.modelbase.BaseResp).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0: done, -1: failed, -2: cancelled by the user. */
    public int errCode;

    /** The kind of request this answers (5: pay). */
    public abstract int getType();
}
