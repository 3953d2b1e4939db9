package com.tallevo.communication;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp client of the old request classes (AsynHttpRequest, AsynUploadRequest). Requests carry
 * the "token" and "signature" headers of this package's TokenInterceptor and SignatureInterceptor
 * (from Interim.sToken). Replies are handed over as text; callbacks run on the main thread. A
 * reply with an HTTP status outside 200-299, or a transport failure, goes to onError.
 */
public class OkHttpClientManager {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private static OkHttpClientManager mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;
    private final UploadDelegate mUploadDelegate = new UploadDelegate();

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new SignatureInterceptor())
                .build();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    private static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /**
     * Form post (application/x-www-form-urlencoded) of the given fields.
     */
    public static void postAsyn(String url, Map<String, String> params, ResultCallback<String> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        getInstance().deliver(request, callback);
    }

    /**
     * Post of a JSON document as the request body (application/json).
     */
    public static void postAsynByJson(String url, String json, ResultCallback<String> callback) {
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json == null ? "" : json);
        Request request = new Request.Builder().url(url).post(body).build();
        getInstance().deliver(request, callback);
    }

    /**
     * Cancels the queued and running requests posted with this tag.
     */
    public static void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        OkHttpClient client = getInstance().mOkHttpClient;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static UploadDelegate getUploadDelegate() {
        return getInstance().mUploadDelegate;
    }

    private void deliver(Request request, final ResultCallback<String> callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailed(call.request(), e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendFailed(call.request(), new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    String text = response.body() == null ? "" : response.body().string();
                    sendSuccess(text, callback);
                } catch (IOException e) {
                    sendFailed(call.request(), e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendFailed(final Request request, final Exception e, final ResultCallback<String> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }

    private void sendSuccess(final String text, final ResultCallback<String> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(text);
                }
            }
        });
    }

    /**
     * Multipart uploads.
     */
    public class UploadDelegate {

        /**
         * Posts the file as the multipart/form-data part named fileKey (file name = the file's
         * name). The request is tagged with tag, for cancelTag.
         */
        public void postAsyn(String url, String fileKey, File file, ResultCallback<String> callback, Object tag) {
            RequestBody fileBody = RequestBody.create(MEDIA_TYPE_STREAM, file);
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(fileKey, file.getName(), fileBody)
                    .build();
            Request request = new Request.Builder().url(url).post(body).tag(tag).build();
            deliver(request, callback);
        }
    }

    /**
     * Reply of one request, called on the main thread.
     *
     * @param <T> type of the reply (the reply text)
     */
    public static abstract class ResultCallback<T> {

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
