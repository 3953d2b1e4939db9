package com.tallevo.client.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import org.lzh.framework.updatepluginlib.creator.DialogCreator;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * The app's new-version prompt: "发现新版本 <name>" with the release notes and "立即更新", which
 * hands the download link to the system. An optional update also offers "以后再说" and can be
 * cancelled; a forced one cannot, and stays open after "立即更新". The last prompt built is kept,
 * so the page can dismiss it (getDialog()).
 */
public class CustomNeedUpdateCreator extends DialogCreator {

    private Dialog dialog;

    @Override
    public Dialog create(final Update update, final Activity activity) {
        final boolean forced = update.isForced();
        String title = "发现新版本";
        if (!TextUtils.isEmpty(update.getVersionName())) {
            title = title + " " + update.getVersionName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(TextUtils.isEmpty(update.getUpdateContent()) ? "" : update.getUpdateContent())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        sendDownloadRequest(update, activity);
                    }
                })
                .setCancelable(!forced);
        if (!forced) {
            builder.setNegativeButton("以后再说", null);
        }
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        if (forced) {
            // The button's own listener replaces the one that would close the dialog.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendDownloadRequest(update, activity);
                                }
                            });
                }
            });
        }
        dialog = alertDialog;
        return alertDialog;
    }

    /**
     * @return the last prompt built, or null before any
     */
    public Dialog getDialog() {
        return dialog;
    }
}
