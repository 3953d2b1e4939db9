package com.tallevo.client.util;

import android.app.Activity;
import android.widget.Toast;

import com.tallevo.client.view.CustomNeedUpdateCreator;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.callback.CheckCallback;

/**
 * Version check through the update plugin configured in MyApplication (its worker asks the
 * server, its parser reads the answer); a newer version is offered in a CustomNeedUpdateCreator
 * prompt.
 */
public class UpdateAppUtil {

    /**
     * Silent check (e.g. on the home page): only a newer version shows something, the given
     * creator's prompt.
     */
    public static void checkVersionUpdate(Activity activity, CustomNeedUpdateCreator creator) {
        UpdateBuilder.create()
                .updateDialogCreator(creator)
                .check(activity);
    }

    /**
     * Check asked for by the user: besides the prompt for a newer version, a toast says when the
     * app is up to date or the check failed.
     */
    public static void checkVersionUpdateWithHint(final Activity activity) {
        UpdateBuilder.create()
                .updateDialogCreator(new CustomNeedUpdateCreator())
                .checkCallback(new CheckCallback() {
                    @Override
                    public void noUpdate() {
                        Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCheckError(Throwable t) {
                        Toast.makeText(activity, "检查更新失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                })
                .check(activity);
    }
}
