package com.tallevo.client.api;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Error of a Retrofit call that did not produce an API answer: an HTTP status other than 200/401
 * (buildError(Response)) or a transport failure (buildError(Throwable)). getErrorMessage() is the
 * text shown to the user.
 */
public class Error {

    private final String errorMessage;

    private Error(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * HTTP error: the message names the status and, when the error body has text, shows it.
     */
    public static Error buildError(Response<?> response) {
        int status = response.code();
        String body = null;
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                body = errorBody.string();
            } catch (IOException e) {
                body = null;
            }
        }
        String message = "服务器错误(" + status + ")";
        if (body != null && body.trim().length() > 0 && body.length() <= 200) {
            message = message + "：" + body.trim();
        }
        return new Error(message);
    }

    /**
     * Transport failure (no HTTP answer): timeouts and unreachable hosts get their own text.
     */
    public static Error buildError(Throwable t) {
        String message;
        if (t instanceof SocketTimeoutException) {
            message = "网络连接超时，请稍后重试";
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            message = "网络连接失败，请检查网络";
        } else if (t instanceof IOException) {
            message = "网络异常，请稍后重试";
        } else {
            message = "数据解析错误";
        }
        return new Error(message);
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
