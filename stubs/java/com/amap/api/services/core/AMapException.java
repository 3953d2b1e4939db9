// Stand-in for the AMap search SDK class com.amap.api.services.core.AMapException (its result codes).
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** The result code of a successful search. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The result code when a query lacks a required parameter. */
    public static final int CODE_AMAP_INVALID_PARAMS = 1101;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
