/*
 * Shows a bottom dialog with three choices and forwards the choice to a Handler. createDialog
 * inflates the layout, wires all three TextViews to onClick, positions and sizes the window, and
 * shows it only when the context is an Activity that is not finishing. onClick sends what = 101
 * for choise_phone or what = 100 for choise_carmar to the handler. Every choice closes the dialog
 * through stopProgressDialog, which also drops the handler.
 */
package com.tallevo.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;

public class ChooseImgDialog implements View.OnClickListener {
    private Dialog customDialog;
    private Context context;
    private TextView txtCarmar;
    private TextView txtPhone;
    private TextView txtCannel;
    private Handler mHandler;
    /**
     * Kept at 0, so the window's x offset is 0 and the minimum width equals the full screen width,
     * e.g. 1080 - 0 * 1 = 1080 px.
     */
    private int outsideMenuWidth = 0;

    /**
     * The context must be an Activity, since the width lookup casts it to Activity. The later
     * instanceof check only decides whether to show the dialog, and skips showing when the
     * Activity is finishing, so the returned Dialog may not be on screen.
     */
    public Dialog createDialog(Context context, Handler mhandler) {
        LayoutInflater mLayoutInflater;
        this.context = context;
        this.mHandler = mhandler;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout dialogView = (LinearLayout) mLayoutInflater.inflate(R.layout.dialog_chooseimg, null);
        initView(dialogView);
        customDialog = new Dialog(context, R.style.add_dialog);
        Window window = customDialog.getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.gravity = 83;
        localLayoutParams.x = outsideMenuWidth * 1;
        localLayoutParams.y = 0;
        int screenWidth = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth();
        dialogView.setMinimumWidth(screenWidth - outsideMenuWidth * 1);
        // A minimum height of 10 px keeps the view from collapsing when its content is smaller.
        dialogView.setMinimumHeight(10);
        customDialog.onWindowAttributesChanged(localLayoutParams);
        customDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        customDialog.setCanceledOnTouchOutside(false);// 点击空白处不能取消dialog
        customDialog.setCancelable(true);// 点击返回键能销毁dialog
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setContentView(dialogView);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                customDialog.show();
            }
        }

        return customDialog;
    }

    public void stopProgressDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
            mHandler = null;
        }
    }

    private void initView(View view) {
        txtCarmar = (TextView) view.findViewById(R.id.choise_carmar);
        txtPhone = (TextView) view.findViewById(R.id.choise_phone);
        txtCannel = (TextView) view.findViewById(R.id.tv_cannel);
        txtCarmar.setOnClickListener(this);
        txtPhone.setOnClickListener(this);
        txtCannel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Message message = new Message();
        switch (v.getId()) {
            case R.id.tv_cannel:
                stopProgressDialog();
                break;
            case R.id.choise_phone:
                message.what = 101;
                // The message is sent before stopProgressDialog, which sets mHandler to null.
                mHandler.sendMessage(message);
                stopProgressDialog();
                break;
            case R.id.choise_carmar:
                message.what = 100;
                mHandler.sendMessage(message);
                stopProgressDialog();
                break;
        }
    }
}
