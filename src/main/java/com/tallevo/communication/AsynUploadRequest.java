/*
 * Uploads the file from a BaseUploadModel as a form part named "file" through
 * OkHttpClientManager's upload delegate. It reports the outcome to a Handler as a Message carrying
 * the model code and the model. setData stores both and starts the upload at once. The instance
 * itself is passed along with the call, and stopRequest cancels by that same object.
 */
package com.tallevo.communication;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tallevo.base.BaseUploadModel;

import okhttp3.Request;

public class AsynUploadRequest<T> {

    private BaseUploadModel model;
    private Handler handler;

    public void setData(BaseUploadModel m, Handler h) {
        model = m;
        handler = h;
        up_pic();
    }

    public void stopRequest() {
        OkHttpClientManager.cancelTag(this);
    }

    private void up_pic() {
        try {
            String url_myface = model.getPath();
            OkHttpClientManager.getUploadDelegate().postAsyn(url_myface, "file", model.getFile(),
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e("request", "data_Error_response===" + e.getMessage());
                            // The exception message is parsed as the body, and only afterwards is
                            // the code set to -1.
                            model.parsModel(e.getMessage());
                            model.setCode(-1);
                            handler.sendMessage(Message.obtain(handler, model.getCode(), model));
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e("request", "data_response_response===" + response);
                            // A null or empty response gives -1; anything else gives 0.
                            if (response == null || response.length() == 0) {
                                model.setCode(-1);
                            } else {
                                model.setCode(0);
                            }
                            model.parsModel(response);
                            handler.sendMessage(Message.obtain(handler, model.getCode(), model));
                        }
                    }, this);
        } catch (Exception e) {
            // An exception thrown while starting the upload, for example from getPath or getFile,
            // is only printed and no Message is sent, so the handler hears nothing in that case.
            e.printStackTrace();
        }
    }
}
