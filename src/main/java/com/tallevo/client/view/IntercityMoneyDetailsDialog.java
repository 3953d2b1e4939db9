/*
 * Shows a price breakdown for an intercity logistics order as a sheet anchored to the bottom of
 * the screen. The caller must set the bean, the type and the order status code before the dialog
 * is first shown, because onCreate reads them at once through initView. A type of "0" shows a
 * payment footer with the amount due and a go-pay button; any other type shows the details footer.
 * getShowLayout picks the visible rows by status code, getView fills the pick-up and insurance
 * rows, and getSubView fills the online coupon row. Clicks go to an optional external listener,
 * which then also dismisses the dialog.
 */
package com.tallevo.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.LogisticsOrderDetailsBean;

public class IntercityMoneyDetailsDialog extends Dialog implements View.OnClickListener {

    private TextView countPrice, takePrice, insurePrice, feightPrice, countSubPrice,
            onLineSub, actualPay, actualPayInfo, accountMoney, takePriceHint,
            insurePriceHint;

    /**
     * Status code that getShowLayout switches on. A code with no case still gets the three amount
     * texts filled, but every row keeps its layout-default visibility.
     */
    private int tagOrderType;
    private LinearLayout layoutCount, layoutTakePrice, layoutInsure, layoutFeight, layoutOnLineSub,
            layoutActualPay;
    private View orderDetailsFooterLayout;
    /**
     * A null listener means clicks on the arrow or go-pay views do nothing, and the dialog does
     * not dismiss.
     */
    View.OnClickListener customClickListener;
    /**
     * Read with type.equals("0") in initView, so it must be non-null before the dialog is shown.
     */
    private String type;
    private View goPayLayout;
    /**
     * Dereferenced in initView and getShowLayout, so it must be set before the dialog is shown.
     */
    private LogisticsOrderDetailsBean bean;

    public LogisticsOrderDetailsBean getBean() {
        return bean;
    }

    public void setBean(LogisticsOrderDetailsBean bean) {
        this.bean = bean;
    }

    public void setCustomClickListener(View.OnClickListener customClickListener) {
        this.customClickListener = customClickListener;
    }

    public int getTagOrderType() {
        return tagOrderType;
    }

    public void setTagOrderType(int tagOrderType) {
        this.tagOrderType = tagOrderType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public IntercityMoneyDetailsDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置Dialog无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_intercity_money_details);
        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        // BOTTOM gravity together with the MATCH_PARENT width set below makes the dialog span the
        // bottom edge of the screen.
        windowLayoutParams.gravity = Gravity.BOTTOM;
        // 点击周围的空白处是否可以消除dialog
        setCanceledOnTouchOutside(true);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        initView();
    }

    private void initView() {
        // 承运费
        layoutCount = (LinearLayout) findViewById(R.id.ll_count_price);
        layoutTakePrice = (LinearLayout) findViewById(R.id.ll_take_price);
        layoutInsure = (LinearLayout) findViewById(R.id.ll_insure_price);

        // 运费
        layoutFeight = (LinearLayout) findViewById(R.id.ll_feight_price);

        // 在线支付减免
        layoutOnLineSub = (LinearLayout) findViewById(R.id.ll_online_pay_subtract);

        // 实际支付
        layoutActualPay = (LinearLayout) findViewById(R.id.ll_actual_pay_insure);

        countPrice = (TextView) findViewById(R.id.tv_count_price);

        countSubPrice = (TextView) findViewById(R.id.tv_count_sub_price);


        takePrice = (TextView) findViewById(R.id.tv_take_price);

        insurePrice = (TextView) findViewById(R.id.tv_insure_price);

        feightPrice = (TextView) findViewById(R.id.tv_feight_price);

        onLineSub = (TextView) findViewById(R.id.tv_onlint_pay_subtract);
        actualPay = (TextView) findViewById(R.id.tv_actual_pay_insure);
        actualPayInfo = (TextView) findViewById(R.id.tv_actual_payinfo);

        accountMoney = (TextView) findViewById(R.id.tv_account_money);

        insurePriceHint = (TextView) findViewById(R.id.tv_insure_price_hint);
        takePriceHint = (TextView) findViewById(R.id.tv_take_price_hint);

        goPayLayout = findViewById(R.id.go_pay_layout);
        orderDetailsFooterLayout = findViewById(R.id.order_details_footer_layout);

        // Both branches assign the arrow icon of whichever footer is visible, so the listener and
        // drawable set after the status layout apply to that footer.
        ImageView view;
        if (type.equals("0")) {
            orderDetailsFooterLayout.setVisibility(View.GONE);
            goPayLayout.setVisibility(View.VISIBLE);
            accountMoney.setText(getBean().getActualPayAmount());
            view = (ImageView) findViewById(R.id.img_account_btn);
            // The go-pay text is clickable only in the pay footer of type "0".
            findViewById(R.id.tv_goto_pay).setOnClickListener(this);
        } else {
            goPayLayout.setVisibility(View.GONE);
            orderDetailsFooterLayout.setVisibility(View.VISIBLE);
            view = (ImageView) findViewById(R.id.img_ok_pay_btn);
        }

        getShowLayout(getTagOrderType(), getBean());
        view.setOnClickListener(this);
        view.setImageResource(R.drawable.form_btn_arrow_down);
    }

    private void getShowLayout(int tagOrderType, LogisticsOrderDetailsBean bean) {

        // These three amounts are written for every status; the switch below only decides which
        // rows are visible.
        countSubPrice.setText(bean.getTotalPayAmount() + "元");
        feightPrice.setText(bean.getOrderAmount() + "元");
        actualPay.setText(bean.getActualPayAmount() + "元");
        switch (tagOrderType) {
            // Codes 4, 13 and 14 show the service-fee and freight rows but hide the coupon and
            // actual-pay rows without calling getSubView.
            case 4://零担跨城待付确认
            case 13://零担跨城待确认
            case 14://零担跨城未付定金
                layoutCount.setVisibility(View.VISIBLE);
                getView(bean);

                layoutFeight.setVisibility(View.VISIBLE);
                layoutOnLineSub.setVisibility(View.GONE);

                layoutActualPay.setVisibility(View.GONE);
                break;

            // Codes 1, 3 and 5, and code 2 below, show every row, with the coupon row decided by
            // getSubView and the payment status text beside the actual-pay amount.
            case 1://零担跨城已取消
            case 3://零担跨城逾期未完成
            case 5://零担跨城已完成

                layoutCount.setVisibility(View.VISIBLE);

                getView(bean);

                layoutFeight.setVisibility(View.VISIBLE);

                getSubView(bean);

                layoutActualPay.setVisibility(View.VISIBLE);
                actualPayInfo.setText(TextUtils.isEmpty(bean.getPayStatusStr()) ? "" : bean.getPayStatusStr());

                break;

            case 2://零担跨城运输中
                layoutCount.setVisibility(View.VISIBLE);
                getView(bean);

                layoutFeight.setVisibility(View.VISIBLE);
                getSubView(bean);

                layoutActualPay.setVisibility(View.VISIBLE);
                actualPayInfo.setText(TextUtils.isEmpty(bean.getPayStatusStr()) ? "" : bean.getPayStatusStr());

                break;

            // Codes 12, 7 and 6 show only the service-fee rows; freight, coupon and actual pay are
            // hidden.
            case 12://零担跨城取货中
            case 7://零担跨城已揽件
            case 6://零担跨城已接单

                layoutCount.setVisibility(View.VISIBLE);
                getView(bean);

                layoutFeight.setVisibility(View.GONE);
                layoutOnLineSub.setVisibility(View.GONE);
                layoutActualPay.setVisibility(View.GONE);
                break;

            // Codes 21, 22 and 24 skip getView, so the pick-up and insurance rows are hidden here
            // explicitly along with their parent row.
            case 24://整车点到点已完成
            case 22://整车点到点待支付
            case 21://整车点到点已取消

                layoutCount.setVisibility(View.GONE);

                layoutTakePrice.setVisibility(View.GONE);
                layoutInsure.setVisibility(View.GONE);

                layoutFeight.setVisibility(View.VISIBLE);
                getSubView(bean);

                layoutActualPay.setVisibility(View.VISIBLE);
                actualPayInfo.setText(TextUtils.isEmpty(bean.getPayStatusStr()) ? "" : bean.getPayStatusStr());
                break;

        }
    }

    /**
     * The pick-up row shows only when getNeedPickUp is "1". Its amount is parsed as a double, and
     * a null or non-numeric value leaves it at 0 because the catch takes any Exception. For
     * example, "15.5" shows the pre-pay status hint and "15.5元", while "0" or "abc" shows "免费"
     * with a blank hint.
     */
    private void getView(LogisticsOrderDetailsBean bean) {
        if (TextUtils.equals("1", bean.getNeedPickUp())) {
            layoutTakePrice.setVisibility(View.VISIBLE);
            Double price = 0.00;
            try {
                price = Double.parseDouble(bean.getPickUpGoodsAmount());
            } catch (Exception e) {
                // not a number: treated as free
            }
            if (price <= 0) {
                takePriceHint.setText(" ");
                takePrice.setText("免费");
            } else {
                takePriceHint.setText(TextUtils.isEmpty(bean.getPrePayStatusStr()) ? "" : bean.getPrePayStatusStr());
                takePrice.setText(bean.getPickUpGoodsAmount() + "元");

            }
        } else {
            takePriceHint.setText(" ");
            layoutTakePrice.setVisibility(View.GONE);
        }

        // The insurance row follows the same rule using getUseInsurance and getInsuranceAmount,
        // and shares the same pre-pay status string as its hint.
        if (TextUtils.equals("1", bean.getUseInsurance())) {
            layoutInsure.setVisibility(View.VISIBLE);
            Double price = 0.00;
            try {
                price = Double.parseDouble(bean.getInsuranceAmount());
            } catch (Exception e) {
                // not a number: treated as free
            }
            if (price <= 0) {
                insurePriceHint.setText(" ");
                insurePrice.setText("免费");
            } else {
                insurePriceHint.setText(TextUtils.isEmpty(bean.getPrePayStatusStr()) ? "" : bean.getPrePayStatusStr());
                insurePrice.setText(bean.getInsuranceAmount() + "元");
            }
        } else {
            insurePriceHint.setText(" ");
            layoutInsure.setVisibility(View.GONE);
        }
    }

    /**
     * The coupon row shows only when the flag is "1" and the amount parses to a positive number.
     * For example, "5" is shown as "-5元"; "0", null or text that is not a number hides the row.
     */
    private void getSubView(LogisticsOrderDetailsBean bean) {
        if (TextUtils.equals("1", bean.getIsLineCoupone())) {
            Double price = 0.00;
            try {
                price = Double.parseDouble(bean.getLineCouponAmount());
            } catch (Exception e) {
                // not a number: no discount shown
            }
            if (price <= 0) {
                layoutOnLineSub.setVisibility(View.GONE);
            } else {
                layoutOnLineSub.setVisibility(View.VISIBLE);
                onLineSub.setText("-" + bean.getLineCouponAmount() + "元");
            }
        } else {
            layoutOnLineSub.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // dismiss sits inside the null check, so the dialog closes only when an external listener
        // has been set and has run first.
        if (customClickListener != null) {
            customClickListener.onClick(view);
            dismiss();
        }
    }
}
