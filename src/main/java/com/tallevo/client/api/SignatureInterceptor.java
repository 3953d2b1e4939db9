/*
 * An OkHttp interceptor that adds a signature header computed from the request body and
 * UserInfo.sToken. intercept asks signatureRequestParameter for a value; if the value is empty it
 * forwards the request unchanged, and otherwise it rebuilds the request with the value under the
 * "signature" header. A value is produced only for a body that is not multipart, with a non-empty
 * token and no compressing Content-Encoding, so requests without a body are never signed.
 */
package com.tallevo.client.api;

import android.text.TextUtils;

import com.tallevo.client.UserInfo;
import com.tallevo.util.SignUtil;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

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

/**
 * 签名Header添加拦截器
 */

public class SignatureInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Token的header字段名
     */
    public String TOKEN_KEY = "token";
    /**
     * 签名的Header字段名
     */
    public String SIGNATURE = "signature";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //获取签名
        String paramsUtf8String = signatureRequestParameter(request);
        // An empty value means one of the skip conditions held, so the original request goes on
        // without a signature header.
        if (TextUtils.isEmpty(paramsUtf8String)) {
            return chain.proceed(request);
        }
        // header() replaces any signature value already on the request rather than adding a second
        // one.
        Request.Builder signatureBuilder = request.newBuilder()
                .header(SIGNATURE, paramsUtf8String);
        return chain.proceed(OkHttp3Instrumentation.build(signatureBuilder));
    }

    /**
     * 签名需要签名的参数
     *
     * @param request
     * @return
     * @throws IOException
     */
    private String signatureRequestParameter(Request request)
            throws IOException {
        RequestBody requestBody = request.body();
        String urlParamsUtf8 = "";
        boolean bodyHasUnknownEncoding;
        // multipart请求不签名
        bodyHasUnknownEncoding = requestBody != null
                && (requestBody.contentType() != null && requestBody.contentType()
                .toString().contains("multipart/form-data"));
        if (bodyHasUnknownEncoding) {
            return urlParamsUtf8;
        }
        String mToken = UserInfo.sToken;

        // isSignature returns true for any headers, so signing depends only on a non-empty token
        // and an uncompressed body.
        if (!TextUtils.isEmpty(mToken) && isSignature(request.headers())
                && !(bodyEncoded(request.headers()))) {
            boolean bodyHasSupportedEncoding = requestBody != null;
            //判断是否有请求体
            if (bodyHasSupportedEncoding) {
                //参数转成Buffer
                Buffer urlParamsBuffer = new Buffer();
                requestBody.writeTo(urlParamsBuffer);

                Charset urlParamsCharset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // For example, "text/plain; charset=ISO-8859-1" reads the buffer as Latin-1,
                    // while a content type without a charset parameter keeps UTF-8.
                    urlParamsCharset = contentType.charset(UTF8);
                }
                //Buffer转成字符串
                urlParamsUtf8 = urlParamsBuffer.readString(urlParamsCharset);
                // The signature covers the URL-decoded text: "name=a%20b" is signed as "name=a b",
                // and '+' also becomes a space. Text that cannot be URL-decoded is signed as is.
                try {
                    urlParamsUtf8 = URLDecoder.decode(urlParamsUtf8, "utf-8");
                } catch (IllegalArgumentException e) {
                    // keep the undecoded text
                }
                //生成签名
                urlParamsUtf8 = SignUtil.generateSignature(mToken, urlParamsUtf8);
            }
        }
        // Stays empty unless the signing branch ran, and an empty string tells intercept to leave
        // the request as it is.
        return urlParamsUtf8;
    }

    /**
     * 判断是不是需要进行验签
     *
     * @param headers
     * @return
     */
    private boolean isSignature(Headers headers) {
        return true;
    }

    /**
     * 获取是否用gzip或者deflate进行压缩
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Any Content-Encoding other than identity, such as gzip, counts as encoded and turns
        // signing off; a missing header counts as not encoded.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
