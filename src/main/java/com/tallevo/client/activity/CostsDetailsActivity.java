/*
 * Shows an itemised cost breakdown for one order, read from a serializable "orderDetails" extra of
 * type CityAndProvinceOrderDetailsBean. onCreate binds the views, wires the back button and then
 * fills the views, so the fields set in initView must exist before setViewValue runs. Each
 * optional charge row is hidden when its value is absent, so only the charges that apply are
 * shown.
 */
package com.tallevo.client.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CityAndProvinceOrderDetailsBean;

public class CostsDetailsActivity extends BaseActivity {
	private TextView title;
	private ImageView back;
	private TextView freightMoney;
	private TextView totalMoney;
	private TextView insuranceMoney, payType;
	private TextView couponMoney;
	private View insuranceMoneyLayout;
	private View couponMoneyLayout;
	private CityAndProvinceOrderDetailsBean detailsBean;
	private RelativeLayout llPickupDoorAmount, llPickupStairsAmount;
	private TextView tvPickupDoorAmount, tvPickupStairsAmount;
	private RelativeLayout llDeliverDoorAmount, llDeliverStairsAmount;
	private TextView tvDeliverDoorAmount, tvDeliverStairsAmount;
	private LinearLayout llPayMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_costs_details);
		// Without the extra, detailsBean stays null and setViewValue leaves every view as the
		// layout defines it.
		if (getIntent().getSerializableExtra("orderDetails") != null) {
			detailsBean = (CityAndProvinceOrderDetailsBean) getIntent().getSerializableExtra("orderDetails");
		}
		// initView must run first because both later calls use the view fields it assigns.
		initView();
		setListener();
		setViewValue();
	}

	/**
	 * 绑定控件
	 */
	private void initView() {
		back = (ImageView) findViewById(R.id.mimg_left);
		title = (TextView) findViewById(R.id.mtxt_title);
		title.setText("费用明细");

		freightMoney = (TextView) findViewById(R.id.freight_money);
		totalMoney = (TextView) findViewById(R.id.total_money);
		insuranceMoney = (TextView) findViewById(R.id.insurance_money);
		insuranceMoneyLayout = findViewById(R.id.insurance_money_layout);
		couponMoney = (TextView) findViewById(R.id.coupon_money);
		couponMoneyLayout = findViewById(R.id.coupon_layout);
		payType = (TextView) findViewById(R.id.pay_type);

		// 提货、送货的上门费和上楼费
		llPickupDoorAmount = (RelativeLayout) findViewById(R.id.ll_pickup_door_amount);
		tvPickupDoorAmount = (TextView) findViewById(R.id.tv_pickup_door_amount);

		llPickupStairsAmount = (RelativeLayout) findViewById(R.id.ll_pickup_stairs_amount);
		tvPickupStairsAmount = (TextView) findViewById(R.id.tv_pickup_stairs_amount);

		llDeliverDoorAmount = (RelativeLayout) findViewById(R.id.ll_deliver_door_amount);
		tvDeliverDoorAmount = (TextView) findViewById(R.id.tv_deliver_door_amount);

		llDeliverStairsAmount = (RelativeLayout) findViewById(R.id.ll_deliver_stairs_amount);
		tvDeliverStairsAmount = (TextView) findViewById(R.id.tv_deliver_stairs_amount);
		llPayMode = (LinearLayout) findViewById(R.id.ll_pay_mode);

	}

	/**
	 * 设置View显示内容
	 */
	private void setViewValue() {
		if (detailsBean != null) {
			// Amounts are shown as the bean's text with a "￥" prefix and no number formatting, so
			// "12.5" is shown as "￥12.5".
			totalMoney.setText("￥" + detailsBean.getTotalAmount()); // 费用总计
			freightMoney.setText("￥" + detailsBean.getOrderAmount());// 运费共计

			// The coupon row is hidden for an empty value or for exactly "0". Any other text, such
			// as "0.00", is shown as a deduction; for example, "5" becomes "- ￥5".
			if (TextUtils.isEmpty(detailsBean.getCouponAmount()) || detailsBean.getCouponAmount().equals("0")) { // 优惠券金额
				couponMoneyLayout.setVisibility(View.GONE);
			} else {
				couponMoney.setText("- ￥" + detailsBean.getCouponAmount());
			}

			// Insurance is shown unless the flag is exactly "0". The amount comes from a separate
			// getter, so any other flag shows the row even when the amount text is empty.
			if (detailsBean.getUseInsurance().equals("0")) { // 货物保险
				insuranceMoneyLayout.setVisibility(View.GONE);
			} else {
				insuranceMoney.setText("￥" + detailsBean.getInsuranceAmount());
			}
			// INVISIBLE rather than GONE keeps the pay-mode row's space in the layout, so the rows
			// below it do not shift up.
			if (TextUtils.isEmpty(detailsBean.getPayType())) {
				llPayMode.setVisibility(View.INVISIBLE);
			} else {
				payType.setText(detailsBean.getPayType());
			}

			// The four door and stairs charges follow one rule: an empty or null value hides the
			// whole row, and otherwise the amount is shown with a "￥" prefix.
			if (TextUtils.isEmpty(detailsBean.getPickupDoorAmount())) {
				llPickupDoorAmount.setVisibility(View.GONE);
			} else {
				tvPickupDoorAmount.setText("￥" + detailsBean.getPickupDoorAmount());
			}
			if (TextUtils.isEmpty(detailsBean.getPickupStairsAmount())) {
				llPickupStairsAmount.setVisibility(View.GONE);
			} else {
				tvPickupStairsAmount.setText("￥" + detailsBean.getPickupStairsAmount());
			}

			if (TextUtils.isEmpty(detailsBean.getDeliverDoorAmount())) {
				llDeliverDoorAmount.setVisibility(View.GONE);
			} else {
				tvDeliverDoorAmount.setText("￥" + detailsBean.getDeliverDoorAmount());
			}

			if (TextUtils.isEmpty(detailsBean.getDeliverStairsAmount())) {
				llDeliverStairsAmount.setVisibility(View.GONE);
			} else {
				tvDeliverStairsAmount.setText("￥" + detailsBean.getDeliverStairsAmount());
			}

		}
	}

	/**
	 * The back arrow only closes this screen and sets no result for the caller.
	 */
	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
