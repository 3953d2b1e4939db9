/*
 * Fills a read-only detail screen for one city order from a CityAndProvinceOrderDetailsBean.
 * onAttach stores the context, and onCreateView inflates the layout and keeps the inflater.
 * onActivityCreated then binds the child views and wires the pay-state click. setViewValue writes
 * into those bound fields, so it must come after that. It shows, hides or labels sections from the
 * bean's string codes and a type number chosen by the caller, then builds one row per midway stop.
 * The bean it last received is what the pay-state click forwards to CostsDetailsActivity.
 */
package com.tallevo.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.activity.CostsDetailsActivity;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.bean.CityAndProvinceOrderDetailsBean;
import com.tallevo.client.bean.MidwayAddress;

import java.util.ArrayList;

/**
 * @content:同城订单详情
 * 
 */

public class CityOrderDetailsFragment extends BaseFragment {
	private Context mContext;
	private TextView orderNumber, startAddress, startPerson, useCarTime, driver,
			goodInsurance, endAddress, endPerson, totalMoney,
			endPersonPhone, startPersonPhone, cancelReason, goodValue,
			specialServe, goodWeight, goodCount, goodVolume, payState,
			driverMessage, carType, startAddressState, endAddressState;
	private View totalLine, totalMoneyLayout, topLayout, pointdriverLayout,
			goodInsuranceLayout, goodValueLayout, carTypeLayout,
			driverMessageLayout;
	View specialServeLayout, allLayout;
	LinearLayout addressLayout;
	CityAndProvinceOrderDetailsBean cityAndProvinceOrderDetailsBean;
	TextView startLine;
	LayoutInflater layoutInflater;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Kept for inflating one row per midway stop in initMiddleWayAddress.
		layoutInflater = inflater;
		return inflater.inflate(R.layout.layout_city_order_details, container,
				false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initView();
		// Runs after initView because the listener goes on payState, which initView binds; both
		// rely on getView(), which exists once onCreateView has returned.
		setListen();

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public void handleCallBack(Message msg) {

	}

	private void initView() {
		cancelReason = (TextView) getView().findViewById(R.id.cancel_reason);
		orderNumber = (TextView) getView().findViewById(R.id.order_number);
		startAddress = (TextView) getView().findViewById(R.id.start_address);
		startPerson = (TextView) getView().findViewById(R.id.start_person);
		startPersonPhone = (TextView) getView().findViewById(
				R.id.start_person_phone);
		endAddress = (TextView) getView().findViewById(R.id.end_address);
		endPerson = (TextView) getView().findViewById(R.id.end_person);
		endPersonPhone = (TextView) getView()
				.findViewById(R.id.end_person_phone);
		totalMoney = (TextView) getView().findViewById(R.id.total_money);
		totalMoneyLayout = getView().findViewById(
				R.id.total_money_layout);
		totalLine = getView().findViewById(R.id.total_line);
		useCarTime = (TextView) getView().findViewById(R.id.time);
		carType = (TextView) getView().findViewById(R.id.car_type);
		goodInsurance = (TextView) getView().findViewById(R.id.good_insurance);
		goodValue = (TextView) getView().findViewById(R.id.good_value);
		driver = (TextView) getView().findViewById(R.id.special_driver);
		payState = (TextView) getView().findViewById(R.id.pay_state);
		topLayout = getView().findViewById(R.id.top_layout);
		pointdriverLayout = getView().findViewById(R.id.point_driver_layout);
		goodInsuranceLayout = getView().findViewById(
				R.id.good_insurance_layout);
		driverMessageLayout = getView().findViewById(R.id.driver_message_layout);
		driverMessage = (TextView) getView().findViewById(R.id.driver_message);
		goodValueLayout = getView().findViewById(R.id.good_value_layout);
		carTypeLayout = getView().findViewById(R.id.car_type_layout);
		addressLayout = (LinearLayout) getView()
				.findViewById(R.id.address_layout);
		startLine = (TextView) getView().findViewById(R.id.start_line);
		allLayout = getView().findViewById(R.id.all_layout);
		goodWeight = (TextView) getView().findViewById(R.id.good_weight);
		goodVolume = (TextView) getView().findViewById(R.id.good_volume);
		goodCount = (TextView) getView().findViewById(R.id.good_count);
		specialServe = (TextView) getView().findViewById(R.id.special_serve);
		specialServeLayout = getView().findViewById(R.id.special_serve_layout);
		startAddressState = (TextView) getView().findViewById(
				R.id.start_address_state);
		endAddressState = (TextView) getView().findViewById(
				R.id.end_address_state);

	}

	private void setListen() {
		payState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, CostsDetailsActivity.class);
				// Sends the bean last stored by setViewValue; a click before any setViewValue call
				// puts null under "orderDetails".
				intent.putExtra("orderDetails",
						cityAndProvinceOrderDetailsBean);
				startActivity(intent);
			}
		});

	}

	private void initMiddleWayAddress(CityAndProvinceOrderDetailsBean item) {
		// When the stop list is null or empty nothing here runs, so addressLayout and startLine
		// keep the visibility the layout gives them.
		if (item.getMidwayAddress() != null && item.getMidwayAddress().size() > 0) {
			addressLayout.setVisibility(View.VISIBLE);
			ArrayList<MidwayAddress> lists =  item.getMidwayAddress();
			startLine.setVisibility(View.VISIBLE);
			for (int i = 0; i < lists.size(); i++) {
				// Inflated without a parent, so the row's root layout attributes are not resolved
				// against addressLayout.
				View view = layoutInflater.inflate(
						R.layout.layout_midway_address, null);
				MidwayAddress midwayAddress = lists.get(i);
				TextView address = (TextView) view.findViewById(R.id.address);
				address.setText(midwayAddress.getAddress());
				TextView person = (TextView) view.findViewById(R.id.person);
				person.setText(midwayAddress.getContactName());
				TextView phone = (TextView) view.findViewById(R.id.phone);
				phone.setText(midwayAddress.getContactMobile());
				// The per-stop label is only filled when the whole order's status is "99". Then a
				// stop whose own status is "99" gets the delivered text and a green dot, and any
				// other stop gets the in-delivery text and a red dot.
				if (item.getOrderStatus().equals("99")) {
					TextView orderState = (TextView) view
							.findViewById(R.id.order_state);
					if (midwayAddress.getMidwayOrderStatus().equals("99")) {
						orderState.setText("已送达");
						Drawable drawable = ContextCompat.getDrawable(getActivity(),
								R.drawable.green_point_shape);
						// setCompoundDrawables draws with the bounds already on the drawable,
						// which start empty, so they are set to the drawable's minimum size first.
						drawable.setBounds(0, 0,
								drawable.getMinimumWidth(), drawable.getMinimumHeight());
						orderState.setCompoundDrawables(drawable, null, null, null);
					} else {
						orderState.setText("配送中");
						Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.red_point_shape);
						drawable.setBounds(0, 0,
								drawable.getMinimumWidth(), drawable.getMinimumHeight());
						orderState.setCompoundDrawables(drawable, null, null, null);
					}
				}
				// Inserting at i keeps stops in list order ahead of any children addressLayout
				// already holds: with two stops, the first lands at index 0 and the second at 1.
				addressLayout.addView(view, i);
			}
		}
	}

	public void setViewValue(CityAndProvinceOrderDetailsBean item, int type) {
		// The early return keeps the getActivity and getResources calls below from running while
		// the fragment has no host.
		if (item == null || !isAdded()) {
			return;
		}
		cityAndProvinceOrderDetailsBean = item;
		// Order type "1" hides the goods section, so weight, volume and count are only written for
		// other types; for example, 3 goods shows "3件".
		if(item.getOrderType().equals("1")) {
			allLayout.setVisibility(View.GONE);
		}else{
			goodWeight.setText(item.getWeightText());
			goodVolume.setText(item.getVolumeText());
			goodCount.setText(item.getGoodsNumber() + "件");
		}

			if (TextUtils.isEmpty(item.getSpecialReq())) {
				specialServeLayout.setVisibility(View.GONE);
			} else {
				specialServe.setText(item.getSpecialReq());
			}

			// One green and one red drawable are built here and shared. The start label always
			// gets green, and the end label gets green when the stop-address status is also "99"
			// and red otherwise. For any other order status both labels keep their layout values.
			if (item.getOrderStatus().equals("99")) {
				Drawable greenDrawable = ContextCompat.getDrawable(getActivity(),
						R.drawable.green_point_shape);
				greenDrawable.setBounds(0, 0, greenDrawable.getMinimumWidth(),
						greenDrawable.getMinimumHeight());

				Drawable redDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.red_point_shape);
				redDrawable.setBounds(0, 0, redDrawable.getMinimumWidth(), redDrawable.getMinimumHeight());
				startAddressState.setText("已装货");
				startAddressState.setCompoundDrawables(greenDrawable, null, null,
						null);
				if (item.getStopAddressOrderStatus().equals("99")) {
					endAddressState.setText("已送达");
					endAddressState.setCompoundDrawables(greenDrawable, null, null,
							null);
				} else {
					endAddressState.setText("配送中");
					endAddressState.setCompoundDrawables(redDrawable, null, null,
							null);
				}
			}
			orderNumber.setText("订单编号:" + item.getOrderId());
			startAddress.setText(item.getStartAddress());
			startPerson.setText(item.getSenderName());
			startPersonPhone.setText(item.getSenderMobile());
			endAddress.setText(item.getStopAddress());
			endPerson.setText(item.getReceiverName());
			endPersonPhone.setText(item.getReceiverMobile());
			// The amount is concatenated as returned, with no number formatting; for example, 58.5
			// shows as "￥58.5".
			totalMoney.setText("￥" + item.getTotalAmount());

			useCarTime.setText("预约时间:" + item.getAgreeTime());
			if (TextUtils.isEmpty(item.getCarTypeStr())) {
				carTypeLayout.setVisibility(View.GONE);
			} else {
				carType.setText(item.getCarTypeStr());
			}
			// The driver-message row is only made visible when there is text; otherwise it keeps
			// whatever visibility the layout gives it.
			if (!TextUtils.isEmpty(item.getDriverMessage())) {
				driverMessageLayout.setVisibility(View.VISIBLE);
				driverMessage.setText(item.getDriverMessage());

			}
			// Insurance flag "0" hides both the insurance row and the goods-value row. goodValue
			// is still filled on the next line but stays hidden in that case.
			if (item.getUseInsurance().equals("0")) {
				goodInsuranceLayout.setVisibility(View.GONE);
				goodValueLayout.setVisibility(View.GONE);
			} else {
				goodInsurance.setText(item.getInsuranceTitle());
			}
			goodValue.setText(item.getFreightCost());
			// An empty or "0" appoint flag hides the assigned-driver row; otherwise the row reads
			// carrier name followed by the mobile in parentheses.
			if (TextUtils.isEmpty(item.getIsAppoint()) || item.getIsAppoint().equals("0")) {
				pointdriverLayout.setVisibility(View.GONE);
			} else {
				driver.setText(item.getCarrierName() + "(" + item.getCarrierMobile() + ")");
			}
			// Pay status "0" also hides the total row and its divider. "1" to "3" each pick a
			// matching string resource wrapped in parentheses, and any other value leaves
			// payState's text as the layout sets it.
			if (item.getPayStatus().equals("0")) {
				payState.setText("("+getResources().getString(R.string.not_paid)+")");
				totalMoneyLayout.setVisibility(View.GONE);
				totalLine.setVisibility(View.GONE);
			} else if (item.getPayStatus().equals("1")) {
				payState.setText("("+getResources().getString(R.string.already_paid)+")");
			} else if (item.getPayStatus().equals("2")) {
				payState.setText("("+getResources().getString(R.string.refunding)+")");
			} else if (item.getPayStatus().equals("3")) {
				payState.setText("("+getResources().getString(R.string.refunded)+")");
			}

			if (item.getOrderStatus().equals("96") || item.getOrderStatus().equals("97") || item.getOrderStatus().equals("98")) {

			}
			// type picks the top message. 0 puts the bean's cancel reason before a fixed suffix,
			// 1, 2, 4 and 5 show fixed texts, and 3 hides the whole top layout. Any other value
			// leaves cancelReason unchanged.
			if (type == 0) {
				cancelReason.setText(item.getCancelReason()+"，您取消了该订单。");
			} else if (type == 1) {
				cancelReason.setText("您的订单暂时没有司机抢单，卓集送平台正尝试为您指派司机,请耐心等待。");
			} else if (type == 2) {
				cancelReason.setText("预约时间内无司机接单，订单已过期。");
			}else if (type == 3){
				topLayout.setVisibility(View.GONE);
			}else if (type == 4){
				cancelReason.setText("您的订单已成功推送给您指定的熟司机，请主动与他们取得联系。");
			}else if (type == 5){
				cancelReason.setText("订单发布成功，正在努力寻找合适的司机为您服务。");
			}

			// Runs last and adds rows on every call, so each setViewValue call with stops puts
			// another set of rows into addressLayout.
			initMiddleWayAddress(item);
	}
}
