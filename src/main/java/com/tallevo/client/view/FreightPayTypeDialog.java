/*
 * Shows a centered dialog, 90% of the screen width, where the user picks one of three freight
 * payment modes. The constructor stores the host activity, a coupon description and the current
 * pay type code. onCreate builds the layout, colors a substring in two hint texts and pre-selects
 * the icon that matches the incoming code. It also shows the coupon text in two places when that
 * text is non-empty. Tapping a row leaves only that row's icon selected, dismisses the dialog and
 * passes a string resource id and the type code to the host, but only when the host is an
 * OrderConfirmActivity; the close icon just dismisses.
 */
package com.tallevo.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.intercity.OrderConfirmActivity;

/**
 * The three type codes are compared with TextUtils.equals against the pay type passed in, and are
 * handed back unchanged through setPayType.
 */
public class FreightPayTypeDialog extends Dialog implements View.OnClickListener {
    /** 在线支付 */
    public final static String TYPE_SEND_PAY_ONLINE = "4";
    /** 物流公司线下支付 */
    public final static String TYPE_SEND_PAY_OFF_LINE = "3";
    /** 收货方支付 */
    public final static String TYPE_RECEIVE_PAY = "2";

    /**
     * Must be an Activity: onCreate reads its WindowManager to size the window, and setPayType
     * casts it to call back into the order screen.
     */
    private Activity mContext;
    private TextView tvOnlineHint, tvOfflineHint;
    private ImageView ivOnlinePay, ivOfflinePay, ivReceiverPay;
    /** 优惠券说明 */
    private String couponDesc;
    /** 支付方式 */
    private String mPayType;

    /**
     * payType may be null or a code that matches none of the constants; in that case no icon
     * starts selected.
     */
    public FreightPayTypeDialog(Activity context, String couponDesc, String payType) {
        super(context);
        mContext = context;
        this.couponDesc = couponDesc;
        this.mPayType = payType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the platform throws
        // when the window feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_freight_pay_type);

        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        // Taps outside the window do nothing; only the close icon, a pay row or the back key close
        // the dialog.
        setCanceledOnTouchOutside(false);

        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // For example, a 1080 px wide screen gives 1080 * 0.9 = 972 px; the int cast truncates any
        // fraction.
        int dialogWidth = (int) (metric.widthPixels * 0.9);
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own shapes show without the default
        // dialog frame behind them.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // init
        tvOnlineHint = (TextView) findViewById(R.id.tv_online_hint);
        tvOfflineHint = (TextView) findViewById(R.id.tv_offline_hint);
        ivOnlinePay = (ImageView) findViewById(R.id.iv_online_pay);
        ivOfflinePay = (ImageView) findViewById(R.id.iv_offline_pay);
        ivReceiverPay = (ImageView) findViewById(R.id.iv_receiver_pay);
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        findViewById(R.id.ll_pay_online).setOnClickListener(this);
        findViewById(R.id.ll_pay_offline).setOnClickListener(this);
        findViewById(R.id.ll_receiver_pay).setOnClickListener(this);
        setHighlightText(R.string.send_pay_online_hint, R.string.send_pay_online_sub, tvOnlineHint);
        setHighlightText(R.string.send_pay_offline_hint, R.string.send_pay_offline_sub, tvOfflineHint);

        // init pay type
        if (TextUtils.equals(mPayType, TYPE_SEND_PAY_ONLINE)) {
            ivOnlinePay.setSelected(true);
        } else if (TextUtils.equals(mPayType, TYPE_SEND_PAY_OFF_LINE)) {
            ivOfflinePay.setSelected(true);
        } else if (TextUtils.equals(mPayType, TYPE_RECEIVE_PAY)) {
            ivReceiverPay.setSelected(true);
        }

        // 优惠券说明
        TextView tvDiscountInfo = (TextView) findViewById(R.id.tv_discount_info);
        // When couponDesc is null or empty, both coupon views keep whatever visibility the layout
        // declares; this code only ever makes them visible.
        if (!TextUtils.isEmpty(couponDesc)) {
            tvDiscountInfo.setText(couponDesc);
            tvDiscountInfo.setVisibility(View.VISIBLE);
        }
        TextView tvReceiveDiscountInfo = (TextView) findViewById(R.id.tv_receive_discount_info);
        if (!TextUtils.isEmpty(couponDesc)) {
            tvReceiveDiscountInfo.setText(couponDesc);
            tvReceiveDiscountInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the full text and the substring from resources and colors the first occurrence of the
     * substring with the emphasize color. If the full text is "ABCDE" and the substring is "CD",
     * index is 2 and the span covers positions 2 up to 4. If the substring is absent, the text is
     * shown with no color.
     */
    private void setHighlightText(int res, int subRes, TextView textView) {
        String showText = mContext.getString(res);
        String subString = mContext.getString(subRes);
        Spannable spannable = new SpannableString(showText);
        int index = showText.indexOf(subString);
        if (-1 != index) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from taking
            // the color.
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.emphasize)), index, index + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    @Override
    public void onClick(View v) {
        // Each pay row clears the other two icons so exactly one stays selected; the close case
        // leaves the selection as it was.
        switch (v.getId()) {
            case R.id.iv_close_dialog:
                dismiss();
                break;
            case R.id.ll_pay_online:
                ivOnlinePay.setSelected(true);
                ivOfflinePay.setSelected(false);
                ivReceiverPay.setSelected(false);
                setPayType(R.string.send_pay_online, TYPE_SEND_PAY_ONLINE);
                break;
            case R.id.ll_pay_offline:
                ivOnlinePay.setSelected(false);
                ivOfflinePay.setSelected(true);
                ivReceiverPay.setSelected(false);
                setPayType(R.string.send_pay_offline, TYPE_SEND_PAY_OFF_LINE);
                break;
            case R.id.ll_receiver_pay:
                ivOnlinePay.setSelected(false);
                ivOfflinePay.setSelected(false);
                ivReceiverPay.setSelected(true);
                setPayType(R.string.receiver_pay, TYPE_RECEIVE_PAY);
                break;
        }
    }

    /**
     * Dismisses first, then reports the choice to the host. With any host other than
     * OrderConfirmActivity, no callback happens and the choice goes nowhere.
     */
    private void setPayType(int res, String type) {
        dismiss();
        if (mContext instanceof OrderConfirmActivity) {
            ((OrderConfirmActivity) mContext).setFreightPayType(res, type);
        }
    }
}
