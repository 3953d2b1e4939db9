/*
 * A title-less dialog with a title line, an amount input and cancel/confirm buttons. Cancel only
 * dismisses it. The confirm action comes from the caller, who reads the typed text through
 * getInputCash. Touching outside does not close it, but the back key still can.
 */
package com.tallevo.client.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallevo.client.R;

/**
 *  运输协商对话框
 */
public class NegotiateDialog extends Dialog {
    private TextView title;
    private EditText inputCash;
    private Button cancel, confirm;

    /**
     * After construction, cancel is wired but confirm does nothing until setOnPositiveListener is
     * called.
     */
    public NegotiateDialog(Context context) {
        super(context);
        setCustomDialog();
        setListener();
    }

    private void setCustomDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_travel_negotiate, null);
        title = (TextView) view.findViewById(R.id.negotiate_tv_title);
        inputCash = (EditText) view.findViewById(R.id.negotiate_et_cash);
        cancel = (Button) view.findViewById(R.id.negotiate_btn_cancel);
        confirm = (Button) view.findViewById(R.id.negotiate_btn_confirm);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside touches are disabled; the dialog stays cancelable by the back key.
        setCanceledOnTouchOutside(Boolean.FALSE);

        super.setContentView(view);
    }

    /**
     * 给准备好的对话框的按钮添加事件
     */
    public void setListener() {
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * 设置确认按钮的点击事件
     *
     * @param listener 业务逻辑
     */
    public void setOnPositiveListener(android.view.View.OnClickListener listener) {
        // The listener does not dismiss the dialog, so the caller decides when it closes.
        confirm.setOnClickListener(listener);
    }

    /**
     * 设置对话框标题
     */
    public void setTitleText(CharSequence title) {
        this.title.setText(title);
    }
    /**
     * 获取输入的运费值
     */
    public String getInputCash(){
        // Returns the raw text, which may be empty; no parsing or checks happen here.
        return inputCash.getText().toString();
    }
}
