// Part of the stand-in for the app's back end: the reply envelope and what replies share (pages,
// amounts, times, WeChat pay fields).
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The reply every API path gives: {"code": 99, "info": "...", "data": ...}. 99 is success
 * (the app's Constant.SUCCEED_CODE); other codes are refusals whose info the app shows.
 */
public class Reply {

    public static final int SUCCEED = 99;
    /** The app's Constant.FAIL_CODE. */
    public static final int FAIL = 0;
    /** Refusal code the app reads as "user does not exist" (FindPassWordActivity). */
    public static final int NO_USER = 23;

    private final int code;
    private final String info;
    private final JsonElement data;

    private Reply(int code, String info, JsonElement data) {
        this.code = code;
        this.info = info;
        this.data = data;
    }

    public static Reply ok(JsonElement data) {
        return new Reply(SUCCEED, "成功", data);
    }

    /** Success with its own info text (shown by the app). */
    public static Reply ok(String info, JsonElement data) {
        return new Reply(SUCCEED, info, data);
    }

    /** data = {"rows": [...], "totalCount": n}. */
    public static Reply rows(List<JsonObject> rows, int totalCount) {
        JsonObject data = new JsonObject();
        data.add("rows", array(rows));
        data.addProperty("totalCount", totalCount);
        return ok(data);
    }

    public static Reply rows(List<JsonObject> rows) {
        return rows(rows, rows.size());
    }

    /** data = {"rows": page n (from 1) of size rows of all, "totalCount": all.size()}. */
    public static Reply rows(List<JsonObject> all, int page, int size) {
        return rows(page(all, page, size), all.size());
    }

    /** Page n (from 1) of size rows: a copy of that part of all, empty past the end. */
    static List<JsonObject> page(List<JsonObject> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= all.size()) {
            return new ArrayList<JsonObject>();
        }
        return new ArrayList<JsonObject>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** data = [...]. */
    public static Reply list(List<JsonObject> rows) {
        return ok(array(rows));
    }

    public static Reply fail(int code, String info) {
        return new Reply(code, info, null);
    }

    public static Reply fail(String info) {
        return fail(FAIL, info);
    }

    /** An amount as the replies give it: two decimals ("12.50"). */
    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A time as the replies give it: "yyyy-MM-dd HH:mm:ss". */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    /**
     * Adds what WeChat's PayReq takes (appid, partnerid, prepayid, noncestr, timestamp, sign) to
     * a pay answer. WeChat's stand-in never pays, so nothing here is checked.
     */
    static void weChatPay(JsonObject param, String prepayId) {
        param.addProperty("appid", "wx-stand-in");
        param.addProperty("partnerid", "stand-in");
        param.addProperty("prepayid", prepayId);
        param.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        param.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        param.addProperty("sign", "stand-in");
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }

    String toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("info", info);
        if (data != null) {
            o.add("data", data);
        }
        return StubServer.GSON.toJson(o);
    }
}
