/*
 * OkHttp interceptor that adds a "token" header, derived from Interim.sToken by
 * SignUtil.getVariantToken, to outgoing requests. Requests pass through unchanged when the token
 * is empty, a token header is already present, or the body is multipart form data.
 */
package com.tallevo.communication;

import android.text.TextUtils;

import com.tallevo.util.SignUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

  public String TOKEN_KEY = "token";
  private String token = "";

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request originalRequest = chain.request();
    RequestBody requestBody = originalRequest.body();
    String mToken = Interim.sToken;
    if (TextUtils.isEmpty(mToken) || alreadyHasAuthorizationHeader(originalRequest)
            || (requestBody != null && String.valueOf(requestBody.contentType()).contains("multipart/form-data"))) {
      return chain.proceed(originalRequest);
    } else {
      Request authorised =
              originalRequest.newBuilder().header(TOKEN_KEY, SignUtil.getVariantToken(mToken)).build();
      return chain.proceed(authorised);
    }
  }

  private boolean alreadyHasAuthorizationHeader(Request originalRequest) {
    // Only the "token" header name is checked, so a caller that set its own token header keeps
    // that value.
    return originalRequest != null && originalRequest.headers() != null
            && originalRequest.header(TOKEN_KEY) != null;
  }
}
