/*
 * An OkHttp interceptor that puts SignUtil.getVariantToken(UserInfo.sToken) under the "token"
 * header. Nothing is added when the token is empty or the request already has that header, so a
 * token set by the caller is kept.
 */
package com.tallevo.client.api;

import android.text.TextUtils;

import com.tallevo.client.UserInfo;
import com.tallevo.util.SignUtil;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 认证添加Header拦截器
 */
public class TokenInterceptor implements Interceptor {
    /**
     * Token的Header字段名
     */
    public String TOKEN_KEY = "token";


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String mToken = UserInfo.sToken;
        if (!TextUtils.isEmpty(mToken) && !alreadyHasAuthorizationHeader(originalRequest)) {
            Request.Builder authorised = originalRequest.newBuilder()
                    .header(TOKEN_KEY, SignUtil.getVariantToken(mToken));
            return chain.proceed(OkHttp3Instrumentation.build(authorised));
        }
        return chain.proceed(originalRequest);
    }

    private boolean alreadyHasAuthorizationHeader(Request originalRequest) {
        // Looks up the same TOKEN_KEY name that intercept writes, so changing that field changes
        // both the check and the header that is set.
        return originalRequest != null && originalRequest.headers() != null && originalRequest.header(TOKEN_KEY) != null;

    }
}
