package com.tallevo.client.api;

/**
 * Response envelope of every Retrofit call: {"code": 99, "info": "...", "data": {...}}.
 * code 99 means success (see MyCallback); any other code is an API error whose text is in info.
 *
 * @param <T> type of the data payload
 */
public class BaseCallModel<T> {

    /** 99 = 成功, 其他 = API文档定义的错误 */
    public int code;
    /** 提示信息 */
    public String info;
    /** 业务数据 */
    public T data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
