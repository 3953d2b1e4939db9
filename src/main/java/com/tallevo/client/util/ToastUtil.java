package com.tallevo.client.util;

/**
 * The app's toast helper under its client.util name: everything comes from com.tallevo.util.ToastUtil.
 */
public class ToastUtil extends com.tallevo.util.ToastUtil {
}
