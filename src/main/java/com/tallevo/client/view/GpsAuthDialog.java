/*
 * Asks the user whether to open the system location settings, in a centered dialog 90% of the
 * screen width that ignores outside taps. The "no" button only dismisses. The "yes" button
 * dismisses and then starts the location source settings screen through the stored activity.
 */
package com.tallevo.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tallevo.client.R;

public class GpsAuthDialog extends Dialog implements View.OnClickListener {

    /**
     * Held as an Activity because onCreate needs its WindowManager for the screen width and
     * onClick uses it to start the settings screen.
     */
    private Activity mContext;

    public GpsAuthDialog(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gps_auth);

        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);

        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // For example, a 720 px wide screen gives a 648 px wide dialog.
        int dialogWidth = (int) (metric.widthPixels * 0.9);
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // init
        findViewById(R.id.btn_auth_no).setOnClickListener(this);
        findViewById(R.id.btn_auth_yes).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_auth_no:
                dismiss();
                break;
            case R.id.btn_auth_yes:
                // The dialog is dismissed before the settings screen starts, so it does not stay
                // on top when the user returns.
                dismiss();

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task rather than on
                // the caller's back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
        }
    }
}
