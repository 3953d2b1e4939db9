/*
 * OkHttp interceptor that signs request bodies. It copies the outgoing body, decodes it, and
 * passes it together with the current token from Interim to SignUtil.generateSignature. The result
 * is added as a "signature" header. When no signature is produced, the request goes on unchanged.
 */
package com.tallevo.communication;

import android.text.TextUtils;

import com.tallevo.util.SignEnum;
import com.tallevo.util.SignUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class SignatureInterceptor implements Interceptor {

  private static final Charset UTF8 = Charset.forName("UTF-8");

  public String TOKEN_KEY = "token";
  public String SIGNATURE = "signature";

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    // The signature is empty when there is no body, the body is multipart, the token is empty, or
    // Content-Encoding is something other than identity; such requests pass through untouched.
    String signature = signatureRequestParameter(request);
    if (TextUtils.isEmpty(signature)) {
      return chain.proceed(request);
    } else {
      // header() replaces any existing signature header instead of adding a second one.
      Request newRequest = request.newBuilder().header(SIGNATURE, signature).build();
      return chain.proceed(newRequest);
    }
  }

  private boolean isSignature(Headers headers) {
    String signatureNeedToken = headers.get(SIGNATURE);
    if (!TextUtils.isEmpty(signatureNeedToken) && signatureNeedToken.equals(SignEnum.YES.getValue())) {
      return true;
    }
    return false;
  }

  private String signatureRequestParameter(Request request) throws IOException {
    String signatureResult = "";
    RequestBody requestBody = request.body();
    boolean hasRequestBody = requestBody != null;
    if (hasRequestBody && !String.valueOf(requestBody.contentType()).contains("multipart/form-data")) {
      String mToken = Interim.sToken;
      //token未赋值 或者 Content-Encoding 非 identity 或者 无请求体 时不参与加签名
      if(!TextUtils.isEmpty(mToken) && !bodyEncoded(request.headers()) && hasRequestBody){
        Buffer buffer = new Buffer();
        // The body bytes are copied into a separate buffer for signing, and the original
        // RequestBody is still the one that is sent.
        requestBody.writeTo(buffer);
        Charset charset = UTF8;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
          // The charset declared in Content-Type is used when present, otherwise UTF-8.
          charset = contentType.charset(UTF8);
        }
        String params = buffer.readString(charset);
        try {
          // Form bodies are percent-encoded, so decoding signs the readable text; for example
          // "name=a%20b" is signed as "name=a b".
          params = URLDecoder.decode(params, "utf-8");
        } catch (IllegalArgumentException e) {
          // Text that is not valid percent-encoding is signed as it is.
        }
        signatureResult = SignUtil.generateSignature(mToken,params);
      }
    }
    return signatureResult;
  }

  private boolean bodyEncoded(Headers headers) {
    String contentEncoding = headers.get("Content-Encoding");

    // A missing header or "identity" (in any case) counts as not encoded.
    return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
  }
}
