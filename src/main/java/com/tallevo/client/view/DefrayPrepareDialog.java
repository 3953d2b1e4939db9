/*
 * A title-less dialog that shows a fee before payment and asks for confirmation. The constructor
 * inflates the layout and wires cancel. Cancel dismisses the dialog and posts a message with
 * what=111 to the handler given at construction. The confirm action and the amount text come from
 * the caller. Touching outside does not close it.
 */
package com.tallevo.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tallevo.client.R;

/**
 *  信息费费用支付准备 确认dialog
 */
public class DefrayPrepareDialog extends Dialog {
    private TextView cash;
    private Button cancel, confirm;
    /**
     * Must be non-null, because the cancel click sends to it.
     */
    private Handler handler;

    public DefrayPrepareDialog(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        setCustomDialog();
        setListener();
    }

    private void setCustomDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_defray_prepare, null);
        cash = (TextView) view.findViewById(R.id.dialog_defrayprepare_cash);
        cancel = (Button) view.findViewById(R.id.dialog_defrayprepare_btn_cancel);
        confirm = (Button) view.findViewById(R.id.dialog_defrayprepare_btn_confirm);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside touches are blocked. The back key can still cancel the dialog, and that
        // path posts no 111 message.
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
                // what=111 is how the owner learns that the user backed out through the cancel
                // button.
                Message msg=new Message();
                msg.what=111;
                handler.sendMessage(msg);
            }
        });
    }
    /**
     * 设置确认按钮的点击事件
     *
     * @param listener 业务逻辑
     */
    public void setOnPositiveListener(android.view.View.OnClickListener listener) {
        // The listener replaces any earlier one and does not dismiss the dialog itself.
        confirm.setOnClickListener(listener);
    }

    /**
     * 设置信息费
     */
    public void setTitleText(CharSequence title) {
        cash.setText(title);
    }
}
