/*
 * Shows a bottom-anchored, full-width dialog that breaks down a payment: expenses, insurance, one
 * row per added service, a total and a count from setPhotoCount. Callers fill it through setValue,
 * setPhotoCount, setServiceList and setIsShowInsuranceLayout, then show it. onCreate builds the
 * views, and initView with setViewData copies those fields into them once. Clicks on the details
 * arrow, the photo image and the submit button are all passed to the listener from
 * setCustomClickListener, after which the dialog closes.
 */
package com.tallevo.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.GatherLineOrderBean;

import java.util.ArrayList;
import java.util.List;

public class CollectionMoneyDetailsDialog extends Dialog implements View.OnClickListener {

    private final LayoutInflater inflater;
    private TextView tvExpenses;
    private TextView tvInsurance;
    private String expenses;
    private String insurance;
    private String strTotalPrice;
    private TextView tvShowMoney;
    private TextView tvPhoneSheets;
    private int count;
    View.OnClickListener customClickListener;
    private View goPayLayout;
    private TextView tvPayMoney;
    private Context context;
    private String type;
    private View orderDetailsFooterLayout;  //底部布局
    private LinearLayout llAddServiceLayout;  //增值服务
    /**
     * Starts empty, so setViewData adds no service rows when setServiceList is never called.
     */
    private List<GatherLineOrderBean.AddService> serviceList = new ArrayList<>();
    private LinearLayout llInsrancePriceLayout;
    private boolean isShowInsuranceLayout;

    public CollectionMoneyDetailsDialog(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setCustomClickListener(View.OnClickListener customClickListener) {
        this.customClickListener = customClickListener;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        setContentView(R.layout.pay_details_pop_layout);//填充布局

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        this.setCanceledOnTouchOutside(true);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Replaces the default window background with a transparent one so only the inflated
        // layout is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        initView();

    }

    private void initView() {
        tvExpenses = (TextView) findViewById(R.id.pay_pop_window_tv_expenses);
        tvInsurance = (TextView) findViewById(R.id.pay_pop_window_tv_insurance);
        ImageView ivChoisePhoto = (ImageView) findViewById(R.id.pay_iv_choise_photo);
        Button btnSubmit = (Button) findViewById(R.id.pay_btn_submit);
        tvPhoneSheets = (TextView) findViewById(R.id.pay_tv_phone_sheets);
        tvShowMoney = (TextView) findViewById(R.id.pay_tv_show_money);
        ImageView ivLookDetails = (ImageView) findViewById(R.id.pay_iv_look_details);
        tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        llAddServiceLayout = (LinearLayout) findViewById(R.id.ll_addService_layout);
        llInsrancePriceLayout = (LinearLayout) findViewById(R.id.ll_insrance_price_layout);
        ivLookDetails.setImageResource(R.drawable.form_btn_arrow_down);

        ivLookDetails.setOnClickListener(this);
        ivChoisePhoto.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Reads the flag set through setIsShowInsuranceLayout; its default of false hides the
        // insurance row.
        if (isShowInsuranceLayout) {   //是否购买保险
            llInsrancePriceLayout.setVisibility(View.VISIBLE);
        } else {
            llInsrancePriceLayout.setVisibility(View.GONE);
        }
        setViewData();
    }

    private void setViewData() {
        // Each AddService adds one inflated row to llAddServiceLayout, e.g. name X and price 5
        // give "X服务费" and "￥5".
        for (int i = 0; i < serviceList.size(); i++) {
            View view = inflater.inflate(R.layout.item_pay_detail, null);
            GatherLineOrderBean.AddService addService = serviceList.get(i);
            TextView address = ((TextView) view.findViewById(R.id.add_service_name));
            address.setText(addService.getAddedServiceName() + "服务费");

            TextView person = ((TextView) view.findViewById(R.id.pay_pop_window_tv_service));
            person.setText("￥" + addService.getDefaultPrice());
            llAddServiceLayout.addView(view);
        }

        tvExpenses.setText(expenses);
        tvInsurance.setText(insurance);
        // The total appears twice: with the ￥ prefix in tvPayMoney and as the bare string in
        // tvShowMoney.
        tvPayMoney.setText("￥" + strTotalPrice);
        tvShowMoney.setText(strTotalPrice);
        // A count of 0 hides the view; any other value, negatives included, is shown as a number.
        if (count == 0) {
            tvPhoneSheets.setVisibility(View.GONE);
        } else {
            tvPhoneSheets.setVisibility(View.VISIBLE);
            tvPhoneSheets.setText("" + count);  //回单数量
        }

    }

    /**
     * The strings are shown exactly as given, with no formatting or arithmetic applied.
     */
    public void setValue(String strExpenses, String strInsurance, String strTotalPrice) {
        this.expenses = strExpenses;
        this.insurance = strInsurance;
        this.strTotalPrice = strTotalPrice;
    }

    public void setPhotoCount(int count) {
        this.count = count;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks do nothing and the dialog stays open; otherwise the
        // listener runs before the dismiss.
        if (customClickListener != null) {
            customClickListener.onClick(view);
            dismiss();
        }
    }

    public void setServiceList(List<GatherLineOrderBean.AddService> serviceList) {
        this.serviceList = serviceList;
    }

    public void setIsShowInsuranceLayout(boolean isShowInsuranceLayout) {
        this.isShowInsuranceLayout = isShowInsuranceLayout;
    }
}
