/*
 * Stand-in for the UpdatePlugin library's prompt maker
 * (org.lzh.framework.updatepluginlib.creator.DialogCreator): builds the dialog that offers a newer
 * version. UpdateBuilder calls create on the main thread and shows what it returns.
 */
package org.lzh.framework.updatepluginlib.creator;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class DialogCreator {

    /** The prompt for {@code update}, not yet shown; null shows nothing. */
    public abstract Dialog create(Update update, Activity activity);

    /**
     * Starts getting the new version: the update's download URL is handed to the system (a
     * browser or download handler fetches and installs the file).
     */
    protected void sendDownloadRequest(Update update, Activity activity) {
        String url = update.getUpdateUrl();
        if (TextUtils.isEmpty(url)) {
            Log.w("UpdatePlugin", "update has no download url");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("UpdatePlugin", "nothing can open " + url, e);
        }
    }
}
