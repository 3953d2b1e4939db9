/*
 * Sends one BaseModel request through OkHttpClientManager and delivers the result to a Handler as
 * a Message whose what is the model code (0 or -1) and whose obj is the model. setData stores the
 * model and handler, then chooses a form post or a JSON-body post from model.request. Both paths
 * merge common fields (cityCode, platformId, uid from Interim) into the model's parameters before
 * sending. Each request captures the generation counter, and stopRequest bumps it so callbacks
 * arriving afterwards are dropped instead of reaching the handler.
 */
package com.tallevo.communication;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallevo.base.BaseModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class AsynHttpRequest<T> {

    private BaseModel model;
    private Handler handler;
    /**
     * Declared volatile so a change made by stopRequest on one thread is seen by callbacks running
     * on another.
     */
    private volatile int generation;

    public void setData(BaseModel m, Handler h) {
        model = m;
        handler = h;

        // 2: 以 JSON 请求体提交
        if (m.request == 2) {
            execute_json_post();
        } else {
            execute_post();
        }
    }

    public void stopRequest() {
        // The counter is bumped before cancelling, so a callback captured with the old value
        // returns early even if the call already completed.
        generation++;
        OkHttpClientManager.cancelTag(this);
    }

    private void execute_post() {
        String u = model.getPath();
        String param;
        JsonParser parser = new JsonParser();
        JsonObject jsonobj;
        try {
            // If the parameters' string form is not a JSON object, parsing throws and an empty
            // object is used, so only the common fields are sent.
            jsonobj = parser.parse(model.getParam().toString()).getAsJsonObject();
        } catch (Exception e) {
            jsonobj = new JsonObject();
            e.printStackTrace();
        }
        // A null or empty city code is replaced by a fixed default code.
        jsonobj.addProperty("cityCode", TextUtils.isEmpty(Interim.mCityCode)?"420100":Interim.mCityCode);
        jsonobj.addProperty("platformId", "3");
        jsonobj.addProperty("uid", Interim.deviceCode);
        param = jsonobj.toString();
        Log.e("param", "url==" + u);
        Log.e("param", "param==" + param);
        Map<String, String> params = new HashMap<String, String>();
        // The whole JSON text is sent as a single form field named "param".
        params.put("param", param);
        // Snapshot of the counter; each callback compares it with the current value to tell
        // whether stopRequest ran after this request was sent.
        final int gen = generation;
        OkHttpClientManager.postAsyn(u, params, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("request", "e===" + e.getMessage());
                if (gen != generation) {
                    return;
                }
                // The exception message is passed to parsModel as if it were the body, and the
                // code is set after parsing, so the Message's what is -1 on error.
                model.parsModel(e.getMessage());
                model.setCode(-1);
                handler.sendMessage(Message.obtain(handler, model.getCode(), model));
            }

            @Override
            public void onResponse(String u) {
                Log.e("request", "u===" + u);
                if (gen != generation) {
                    return;
                }
                // A null or empty body counts as failure (-1) and any non-empty body as success
                // (0), set before parsModel runs; for example a body of "" yields what -1.
                if (u == null || u.length() == 0) {
                    model.setCode(-1);
                } else {
                    model.setCode(0);
                }
                model.parsModel(u);
                handler.sendMessage(Message.obtain(handler, model.getCode(), model));
            }
        });
    }

    private void execute_json_post() {
        String u = model.getPath();
        String param;
        JsonParser parser = new JsonParser();
        JsonObject jsonobj;
        // Unlike the form post, a parse exception here propagates to the caller of setData, and
        // mCityCode is added with no default.
        jsonobj = parser.parse(model.getParam().toString()).getAsJsonObject();
        jsonobj.addProperty("cityCode", Interim.mCityCode);
        jsonobj.addProperty("platformId", "3");
        jsonobj.addProperty("uid", Interim.deviceCode);
        param = jsonobj.toString();
        Log.e("param", "url==" + u);
        Log.e("param", "json==" + param);
        final int gen = generation;
        // The JSON text is sent as the request body itself rather than wrapped in a form field.
        OkHttpClientManager.postAsynByJson(u, param, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("request", "e===" + e.getMessage());
                if (gen != generation) {
                    return;
                }
                model.parsModel(e.getMessage());
                model.setCode(-1);
                handler.sendMessage(Message.obtain(handler, model.getCode(), model));
            }

            @Override
            public void onResponse(String u) {
                Log.e("request", "u===" + u);
                if (gen != generation) {
                    return;
                }
                if (u == null || u.length() == 0) {
                    model.setCode(-1);
                } else {
                    model.setCode(0);
                }
                model.parsModel(u);
                handler.sendMessage(Message.obtain(handler, model.getCode(), model));
            }
        });
    }
}
