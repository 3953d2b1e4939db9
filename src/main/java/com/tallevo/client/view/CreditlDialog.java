/*
 * Shows a non-cancelable prompt with text describing a recharge amount and an optional bonus, plus
 * three actions. startProgressDialog creates a new dialog and looks up and wires its views, so
 * setCancelText, setActivtyMoney and setMoney work only after it. Two actions just close the
 * dialog. The third posts two EventBus events, closes the dialog and finishes the host Activity.
 */
package com.tallevo.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.EventBusBean;

import de.greenrobot.event.EventBus;

public class CreditlDialog implements View.OnClickListener {
    private Context mContext;
    private Button btnGotoCz;
    private Button btnCancel;
    private Dialog progressDialog;
    private Handler mhandler;
    private TextView tvCreditText01;
    private TextView tvCreditText02;
    /**
     * Appended after the bonus amount in setActivtyMoney; it is replaced on each
     * startProgressDialog call.
     */
    private String suffixName;
    private RelativeLayout rlcrediClose;

    public CreditlDialog(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Each call builds a fresh Dialog and replaces the view fields, so the setters act on the
     * views of the latest call.
     */
    public void startProgressDialog(Handler handler, String suffix) {
        progressDialog = new Dialog(mContext, R.style.add_dialog);
        progressDialog.requestWindowFeature(1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_credit, null);
        suffixName = suffix;
        mhandler = handler;
        btnGotoCz = (Button) view.findViewById(R.id.dialog_credit_goto_cz);
        tvCreditText01 = (TextView) view.findViewById(R.id.dialog_credit_text01);
        tvCreditText02 = (TextView) view.findViewById(R.id.dialog_credit_text02);
        btnCancel = (Button) view.findViewById(R.id.dialog_credit_bt_goto_order);
        rlcrediClose = (RelativeLayout) view.findViewById(R.id.dialog_credit_rl_close);
        setListen();
        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        android.view.WindowManager wm = (android.view.WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels * 4 / 5;
        int height = dm.heightPixels * 1 / 3;
        android.widget.LinearLayout.LayoutParams p = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressDialog.setContentView(view, p);
        // The back key cannot cancel it; setCancelable can change that after it is shown.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void setCancelText(String text) {
        btnCancel.setText(text);
    }

    /**
     * An empty bonus, or a bonus of 0 or less, shows only the recharge amount; otherwise the bonus
     * and suffix are appended. For example, "100" with "20" gives 本次充值金额100元，活动赠送20 followed by
     * the suffix. A non-empty bonus must parse as a number, or Double.parseDouble throws
     * NumberFormatException.
     */
    public void setActivtyMoney(String creditMoney, String presnetMoneyString, String remainMoney) {
        if (TextUtils.isEmpty(presnetMoneyString)) {
            tvCreditText01.setText("本次充值金额" + creditMoney + "元");
        } else if (Double.parseDouble(presnetMoneyString)<=0) {
            tvCreditText01.setText("本次充值金额" + creditMoney + "元");
        }else {
            tvCreditText01.setText("本次充值金额" + creditMoney + "元，活动赠送" + presnetMoneyString + suffixName);
        }


    }

    public void setMoney(String creditMoney, String remainMoney) {
        tvCreditText01.setText("本次充值金额" + creditMoney + "元");


    }


    private void setListen() {
        btnGotoCz.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        rlcrediClose.setOnClickListener(this);
    }

    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            mhandler = null;
        }
    }

    /**
     * True from startProgressDialog until stopProgressDialog, since only the field is checked.
     */
    public boolean isShowing() {
        return progressDialog != null;
    }

    public void setCancelable(boolean able) {
        progressDialog.setCancelable(able);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_credit_goto_cz:
                stopProgressDialog();
                break;
            case R.id.dialog_credit_bt_goto_order:
                // Posts again_order, then event_close_mywallet, then closes the dialog; the host
                // is finished only when the context is an Activity.
                EventBus.getDefault().post(new EventBusBean("again_order"));
                EventBus.getDefault().post(new EventBusBean("event_close_mywallet"));
                stopProgressDialog();
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
                break;

            case R.id.dialog_credit_rl_close:
                stopProgressDialog();
                break;
        }
    }
}
