package com.tallevo.util;

/**
 * Values of the "signature" request header a service method sets to ask for a signed request
 * (e.g. {@code @Headers("signature:yes")}).
 */
public enum SignEnum {

    YES("yes");

    private final String value;

    SignEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
