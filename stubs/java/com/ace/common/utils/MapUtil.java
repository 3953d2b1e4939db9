/*
 * Stand-in for the "ace" common utilities library (com.ace.common.utils): MapUtil builds query
 * strings and request signatures from maps.
 *
 * Signature (createSign), so the server stand-in can check it:
 *   1. take every entry whose key is not "sign" and whose value is not null or empty;
 *   2. sort them by key (String natural order) and join them as "k1=v1&k2=v2&...";
 *   3. append "&key=" + SIGN_KEY (just "key=" + SIGN_KEY when no entry is left);
 *   4. MD5 over the UTF-8 bytes, written as 32 upper-case hex digits.
 */
package com.ace.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MapUtil {

    /** The shared secret appended before hashing (see the file comment). */
    public static final String SIGN_KEY = "ace-sign-key";

    /** The signature of {@code params} as described in the file comment. */
    public String createSign(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                if (entry.getKey() != null && !"sign".equals(entry.getKey()) && value != null && value.length() > 0) {
                    sorted.put(entry.getKey(), value);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(SIGN_KEY);
        return md5Hex(sb.toString());
    }

    private static String md5Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)));
                hex.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * {@code baseUrl} with the map appended as a URL-encoded query string ("?" or, when the URL
     * already has a query, "&" first). A null value is sent as an empty one.
     */
    public static String buildPara(String baseUrl, HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder(baseUrl == null ? "" : baseUrl);
        if (params == null || params.isEmpty()) {
            return sb.toString();
        }
        char separator = sb.indexOf("?") >= 0 ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return sb.toString();
    }

    private static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
