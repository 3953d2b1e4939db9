package com.tallevo.client.api;

import android.os.Handler;
import android.os.Looper;

import com.tallevo.client.URLConstant;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance of the app. Base URL is URLConstant.BASE_URL + "/": the services'
 * paths with a leading slash ("/zallsoon/...", "/api/...") resolve from the host root, those
 * without one are appended to it. Bodies are (de)serialized by Gson. Every request passes
 * TokenInterceptor (header "token") and then SignatureInterceptor (header "signature").
 * Callbacks run on the main thread, where the screens update their views.
 */
public class RetrofitClient {

    private static final int TIMEOUT_SECONDS = 30;

    private static Retrofit retrofit;

    private RetrofitClient() {
    }

    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new SignatureInterceptor());
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(URLConstant.BASE_URL + "/")
                    .client(builder.build())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
