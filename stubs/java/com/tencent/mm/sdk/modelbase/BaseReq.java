/*
 * Stand-in for WeChat's old open SDK request base type (com.tencent.mm.sdk.modelbase.BaseReq).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** The kind of request (5: pay). */
    public abstract int getType();
}
