/*
 * Stand-in for the UpdatePlugin library's entry point (org.lzh.framework.updatepluginlib
 * .UpdateBuilder): one version check.
 *
 * check(activity): on a new background thread the UpdateConfig's worker asks the server
 * (CheckEntity with the config's url) and the config's parser turns the answer into an Update.
 * Back on the main thread, when the Update's versionCode is above the installed versionCode
 * (PackageManager), the dialog creator (DefaultNeedUpdateCreator unless one is set) builds the
 * prompt and it is shown; otherwise the CheckCallback hears noUpdate. Nothing is shown once the
 * activity is finishing.
 */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.lzh.framework.updatepluginlib.business.UpdateWorker;
import org.lzh.framework.updatepluginlib.callback.CheckCallback;
import org.lzh.framework.updatepluginlib.creator.DefaultNeedUpdateCreator;
import org.lzh.framework.updatepluginlib.creator.DialogCreator;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

public class UpdateBuilder {

    private static final String TAG = "UpdatePlugin";

    private DialogCreator updateDialogCreator;
    private CheckCallback checkCallback;

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    /** Builds the prompt for a newer version (default: DefaultNeedUpdateCreator). */
    public UpdateBuilder updateDialogCreator(DialogCreator creator) {
        this.updateDialogCreator = creator;
        return this;
    }

    public UpdateBuilder checkCallback(CheckCallback callback) {
        this.checkCallback = callback;
        return this;
    }

    public void check(final Activity activity) {
        final UpdateConfig config = UpdateConfig.getConfig();
        final DialogCreator creator = updateDialogCreator != null ? updateDialogCreator : new DefaultNeedUpdateCreator();
        final CheckCallback callback = checkCallback;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UpdateWorker worker = config.getCheckWorker();
                    UpdateParser parser = config.getJsonParser();
                    if (worker == null || parser == null) {
                        throw new IllegalStateException("UpdateConfig has no checkWorker or jsonParser");
                    }
                    String response = worker.runCheck(new CheckEntity(config.getUrl()));
                    final Update update = parser.parse(response);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onParsed(activity, update, creator, callback);
                        }
                    });
                } catch (final Throwable t) {
                    Log.w(TAG, "update check failed", t);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onCheckError(t);
                            }
                        }
                    });
                }
            }
        }, "update-check").start();
    }

    private static void onParsed(Activity activity, Update update, DialogCreator creator, CheckCallback callback) {
        if (update == null || update.getVersionCode() <= installedVersionCode(activity)) {
            if (callback != null) {
                callback.noUpdate();
            }
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        Dialog dialog = creator.create(update, activity);
        if (dialog != null) {
            dialog.show();
        }
    }

    @SuppressWarnings("deprecation")
    private static int installedVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
