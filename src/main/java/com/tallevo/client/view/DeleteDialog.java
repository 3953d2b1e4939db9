/*
 * Shows a modal confirmation dialog with a hint text and confirm/cancel buttons, and reports a
 * confirmation back to the caller through a Handler. startProgressDialog builds and shows the
 * dialog and stores the handler. onClick either posts message 101 carrying the value from
 * setSendMeg and closes, or just closes. stopProgressDialog drops both the dialog and the handler,
 * so each showing needs its own startProgressDialog call.
 */
package com.tallevo.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;

public class DeleteDialog implements View.OnClickListener {
    private Context mContext;
    private Button btnSure,btnCancel;
    private TextView txtHintInfo;
    private Dialog progressDialog = null;
    private Handler mhandler;
    /**
     * Payload placed in the confirmation message's obj; it stays null unless setSendMeg was called
     * before the user confirms.
     */
    private String sendMeg;
    public DeleteDialog(Context context){this.mContext=context;}

    public String getSendMeg() {
        return sendMeg;
    }

    public void setSendMeg(String sendMeg) {
        this.sendMeg = sendMeg;
    }

    /**
     * Inflates the layout, binds the buttons, then sizes the content to four fifths of the screen
     * width with height wrapping the content; on a 1080-pixel-wide screen the width is 1080*4/5 =
     * 864.
     */
    public void startProgressDialog(Handler mhandler,String str) {
        progressDialog = new Dialog(mContext, R.style.add_dialog);
        // 通过R.layout.xxx获取View的方式
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_friend_driverl_delete_dialog, null);
        this.mhandler=mhandler;
        btnSure= (Button) view.findViewById(R.id.frienddriverl_delete_dialog_bt_sure);
        btnCancel= (Button) view.findViewById(R.id.frienddriverl_delete_dialog_bt_cancel);
        txtHintInfo= (TextView) view.findViewById(R.id.frienddriverl_delete_dialog_tv_hintinfo);
        txtHintInfo.setText(str);

        setListen();
        DisplayMetrics dm=new DisplayMetrics();
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int weight=dm.widthPixels*4/5;
        int height=dm.heightPixels*1/3;
        LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(weight,ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setContentView(view, p);
        // Back presses and outside taps cannot close it, unless setCancelable(true) is called
        // later, so normally only the two buttons do.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    private void setListen(){
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            mhandler=null;
        }
    }

    /**
     * Reports whether a dialog object is held between start and stop, not the window's own
     * visibility.
     */
    public boolean isShowing() {
        return progressDialog != null;
    }

    public void setCancelable(boolean able) {
        progressDialog.setCancelable(able);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.frienddriverl_delete_dialog_bt_sure://确认
                //通知父页面删除
                Message msg=Message.obtain();
                msg.what=101;
                msg.obj=sendMeg;
                // The message must be sent before stopProgressDialog, because that call sets
                // mhandler to null.
                mhandler.sendMessage(msg);
                stopProgressDialog();
                break;
            case R.id.frienddriverl_delete_dialog_bt_cancel://取消
                stopProgressDialog();
                break;
        }
    }
}
