/*
 * Static entry point that starts each model request on a fresh AsynHttpRequest, which reports the
 * result to the given handler.
 */
package com.tallevo.communication;

import android.os.Handler;

import com.tallevo.base.BaseModel;

public class HttpDataRequest {

    public static void request(BaseModel model, Handler handler) {
        AsynHttpRequest http = new AsynHttpRequest();
        http.setData(model, handler);
    }

    public static void stopRequest() {
        AsynHttpRequest http = new AsynHttpRequest();
        http.stopRequest();
    }
}
