// Part of the stand-in for the app's back end: one parsed API request.
package com.tallevo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A parsed call: the envelope ({cityCode, memberId, ..., form}), its form object, the request
 * headers (lower-case names) and the member the token belongs to (null without a known token).
 */
public class ApiRequest {

    public final String path;
    public final JsonObject envelope;
    public final JsonObject form;
    public final Store.Member member;
    /** The raw request body (read by upload handlers). */
    public final byte[] body;
    private final Map<String, String> headers;

    ApiRequest(String path, JsonObject envelope, JsonObject form, Map<String, String> headers, Store.Member member,
            byte[] body) {
        this.body = body;
        this.path = path;
        this.envelope = envelope;
        this.form = form;
        this.headers = headers;
        this.member = member;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** A form field as text, or "" when absent or null. */
    public String form(String name) {
        return text(form, name);
    }

    /** A form field as a number, or the default when absent or not a number. */
    public int formInt(String name, int def) {
        String s = form(name);
        try {
            return s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The form's passAddressList entry of this addressType ("1" start, "3" end), or null. */
    public JsonObject stop(String addressType) {
        JsonElement stops = form == null ? null : form.get("passAddressList");
        if (stops != null && stops.isJsonArray()) {
            for (JsonElement e : stops.getAsJsonArray()) {
                if (addressType.equals(text(e.getAsJsonObject(), "addressType"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The request's city: the envelope's cityCode, else the form's (some calls put it only in
     * form), else "".
     */
    public String cityCode() {
        String c = text(envelope, "cityCode");
        return c.isEmpty() ? form("cityCode") : c;
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
