/*
 * Builds and shows a confirmation dialog with a title, a message, an optional extra text line and
 * one or two buttons, and reports which button was pressed. Each startProgressDialog overload
 * first inflates fresh views through initView and fills them. setLayoutparam then wires the
 * clicks, sizes the content and shows the dialog. A button press sends a Message to the stored
 * handler and closes the dialog through stopProgressDialog; the right button also calls the
 * listener from setItemClickListen.
 */
package com.tallevo.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;

public class BaseDialog implements View.OnClickListener {
    private Context mContext;
    private View view;
    private Button btnLeft;
    private Button btnRight;
    private TextView tvTitle;
    private TextView tvBusiness;
    private TextView tvContent;
    private Dialog progressDialog;
    private Handler mhandler;
    /**
     * Applied on every show, but only the five-argument overload changes it, so the other
     * overloads reuse the last value set, or false on a new instance.
     */
    private boolean isCancelable = false;
    private RightBtnClickListen rightBtnClickListen;

    public BaseDialog(Context mContext) {
        this.mContext = mContext;
    }


    public void startProgressDialog(Handler handler, String title, String contant, String strbtnLeft, String strbtnRight, String tvBusinessContent, boolean isShowbtnLeft, boolean isShowBusinessView) {
        initView();
        this.mhandler = handler;
        isShowTwoButton(isShowbtnLeft);
        isShowBusinessView(isShowBusinessView);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(contant);
        tvBusiness.setText(tvBusinessContent);
        btnLeft.setText(strbtnLeft);
        btnRight.setText(strbtnRight);
        setLayoutparam();

    }


    /**
     * Does not set mhandler, so clicks reach a handler only if one from an earlier call is still
     * held; stopProgressDialog clears it.
     */
    public void startProgressDialog(String title, String contant, String strbtnLeft, String strbtnRight) {
        initView();
        isShowTwoButton(true);
        isShowBusinessView(false);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(contant);
        btnLeft.setText(strbtnLeft);
        btnRight.setText(strbtnRight);
        setLayoutparam();
    }

    /**
     * Same as the four-argument variant, but it also stores isCancelable, which later calls of the
     * other overloads keep using.
     */
    public void startProgressDialog(String title, String contant, String strbtnLeft, String strbtnRight, boolean isCancelable) {
        initView();
        this.isCancelable = isCancelable;
        isShowTwoButton(true);
        isShowBusinessView(false);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(contant);
        btnLeft.setText(strbtnLeft);
        btnRight.setText(strbtnRight);
        setLayoutparam();
    }

    /**
     * Must run after initView, because it attaches listeners to the newly inflated buttons. The
     * content width is 70% of the screen width, e.g. 1080 px gives 1080 * 7 / 10 = 756 px;
     * multiplying before dividing keeps integer precision.
     */
    private void setLayoutparam() {
        setListen();
        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        android.view.WindowManager wm = (android.view.WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int weight = dm.widthPixels * 7 / 10;

        android.widget.LinearLayout.LayoutParams p = new android.widget.LinearLayout.LayoutParams(weight, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressDialog.setContentView(view, p);
        progressDialog.setCancelable(isCancelable);
        progressDialog.show();

    }


    /**
     * Dismisses a dialog still held from an earlier call so prompts do not stack, then creates a
     * new Dialog and inflates new views. Every overload calls this first because the setters that
     * follow need these views.
     */
    private void initView() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new Dialog(mContext, R.style.add_dialog);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_base, null);
        tvTitle = (TextView) view.findViewById(R.id.base_tv_title);
        tvContent = (TextView) view.findViewById(R.id.base_tv_content);
        tvBusiness = (TextView) view.findViewById(R.id.base_tv_business_content);
        btnLeft = (Button) view.findViewById(R.id.base_bt_left);
        btnRight = (Button) view.findViewById(R.id.base_bt_right);

    }

    private void isShowBusinessView(boolean isShowBusinessView) {
        if (isShowBusinessView) {
            tvBusiness.setVisibility(View.VISIBLE);
        } else {
            tvBusiness.setVisibility(View.GONE);
        }
    }

    private void setListen() {
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }


    /**
     * Only the left button is toggled; this class never hides the right one. It works only after a
     * startProgressDialog call has inflated the views.
     */
    public void isShowTwoButton(boolean isShow) {
        if (isShow) {
            btnLeft.setVisibility(View.VISIBLE);
        } else {
            btnLeft.setVisibility(View.GONE);
        }
    }


    /**
     * Clearing mhandler here is why onClick sends its message before calling this.
     */
    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            mhandler = null;
        }
    }

    /**
     * Checks only the field, so it stays true until stopProgressDialog runs, even after the dialog
     * was cancelled with the back key.
     */
    public boolean isShowing() {
        return progressDialog != null;
    }

    public void setCancelable(boolean able) {
        progressDialog.setCancelable(able);
    }

    @Override
    public void onClick(View v) {
        // The left button sends what = 101 and the right button sends what = 100; each message
        // goes out before stopProgressDialog drops the handler.
        Message msg = new Message();
        switch (v.getId()) {
            case R.id.base_bt_left:
                msg.what = 101;
                if (mhandler != null) {
                    mhandler.sendMessage(msg);
                }
                stopProgressDialog();
                break;
            case R.id.base_bt_right:
                msg.what = 100;
                if (mhandler != null) {
                    mhandler.sendMessage(msg);
                }
                stopProgressDialog();
                // Runs after the dialog is closed, with the same what value of 100, whether or not
                // a handler was set.
                if (rightBtnClickListen != null) {
                    rightBtnClickListen.userClick(msg.what);
                }
                break;
        }
    }

    public interface RightBtnClickListen {
        public void userClick(int what);
    }

    public void setItemClickListen(RightBtnClickListen clickListener) {
        this.rightBtnClickListen = clickListener;
    }


}
