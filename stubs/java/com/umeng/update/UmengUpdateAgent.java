/*
 * Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): the update service is
 * gone, so no update is ever found or downloaded; the calls only log.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class UmengUpdateAgent {

    private static final String TAG = "UmengUpdateAgent";

    /** The already downloaded file of the update; never any here. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    public static void startDownload(Context context, UpdateResponse response) {
        Log.i(TAG, "no update service, nothing to download");
    }

    public static void startInstall(Context context, File file) {
        Log.i(TAG, "no update service, nothing to install: " + file);
    }
}
