/*
 * Stand-in for the UpdatePlugin library's default prompt
 * (org.lzh.framework.updatepluginlib.creator.DefaultNeedUpdateCreator): an AlertDialog with the
 * new version's name and notes and "立即更新"; an update that is not forced also gets "以后再说"
 * and can be cancelled, a forced one stays up after "立即更新" and cannot be cancelled.
 */
package org.lzh.framework.updatepluginlib.creator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import org.lzh.framework.updatepluginlib.model.Update;

public class DefaultNeedUpdateCreator extends DialogCreator {

    @Override
    public Dialog create(final Update update, final Activity activity) {
        String title = "发现新版本" + (update.getVersionName() == null ? "" : " " + update.getVersionName());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(update.getUpdateContent() == null ? "" : update.getUpdateContent())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendDownloadRequest(update, activity);
                    }
                })
                .setCancelable(!update.isForced());
        if (!update.isForced()) {
            builder.setNegativeButton("以后再说", null);
        }
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(!update.isForced());
        if (update.isForced()) {
            // A forced prompt keeps itself open: its button starts the download without closing it.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendDownloadRequest(update, activity);
                        }
                    });
                }
            });
        }
        return dialog;
    }
}
