/*
 * Exposes the JPush message permission name as a compile-time constant under Manifest.permission.
 */
package com.tallevo.client;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.tallevo.client.permission.JPUSH_MESSAGE";
    }
}
