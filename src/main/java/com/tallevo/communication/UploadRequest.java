/*
 * Starts uploads and remembers the most recent one in a static field so that stopRequest can
 * cancel it. Starting a new upload replaces the remembered request, so only the latest one can be
 * stopped.
 */
package com.tallevo.communication;

import android.os.Handler;

import com.tallevo.base.BaseUploadModel;

public class UploadRequest {

    private static volatile AsynUploadRequest sCurrent;

    public static void request(BaseUploadModel model, Handler handler) {
        AsynUploadRequest http = new AsynUploadRequest();
        sCurrent = http;
        http.setData(model, handler);
    }

    public static void stopRequest() {
        AsynUploadRequest http = sCurrent;
        if (http != null) {
            http.stopRequest();
        }
    }
}
