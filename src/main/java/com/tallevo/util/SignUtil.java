package com.tallevo.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request authentication helpers used by the token and signature interceptors.
 * <ul>
 * <li>Header "token" = {@link #getVariantToken(String)}: the session token, UTF-8 bytes, Base64
 * (standard alphabet, with padding, no line breaks). The server decodes it to get the token.</li>
 * <li>Header "signature" = {@link #generateSignature(String, String)}: lower-case hex MD5 of the
 * UTF-8 bytes of (URL-decoded request body text + token). The token is the key: the server, which
 * knows the token it issued, recomputes the same digest over the URL-decoded body it received.</li>
 * </ul>
 */
public class SignUtil {

    private static final String UTF8 = "UTF-8";

    private SignUtil() {
    }

    /**
     * @param token  the session token (the signing key)
     * @param params the URL-decoded request body text
     * @return lower-case hex MD5 of params + token
     */
    public static String generateSignature(String token, String params) {
        String text = (params == null ? "" : params) + (token == null ? "" : token);
        return md5Hex(text);
    }

    /**
     * @return the token as sent in the "token" header: Base64 of its UTF-8 bytes
     */
    public static String getVariantToken(String token) {
        if (token == null) {
            return "";
        }
        try {
            return Base64.encodeToString(token.getBytes(UTF8), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(UTF8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                int v = b & 0xff;
                if (v < 0x10) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
