/*
 * Loads one order's details from the server, fills the detail screen with them, and lets the user
 * push the order to the logistics company or go on to payment. onCreate reads the orderId and
 * lineId extras, binds the views, and sends the order-info request when orderId is non-empty.
 * handleCallBack receives every server reply on the shared handler and fills the views from the
 * reply's JSON string. While doing so it stores realName, recentDeal, receiverTel and
 * logisticsCompanyId in fields, which the later push request, call button and payment dialog read.
 * logisticsCompanyId is only set by that reply.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.adapter.MeshPointAdapter;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.StartStopAddress;
import com.tallevo.client.bean.WangDianBean;
import com.tallevo.client.express.PayOrderActivity;
import com.tallevo.client.model.ConfirmMode;
import com.tallevo.client.model.OrderInfo_ShiNModel;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.DefrayPrepareDialog;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.util.JsonUtil;
import com.tallevo.util.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TravelActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;

	private ListView listview_consignee_branch;
	private Button confirm;
	private Button push;
	private ImageView iv_call;
	private List<StartStopAddress> mAddressList;
	private LinearLayout mlinear_spe, mlinear_score;
	private TextView totalAmount;
	private TextView totalKm;
	private TextView mtxt_dd;
	private TextView mtxt_add_start;
	private TextView mtxt_add_end;
	private TextView mtxt_djz;
	private TextView mtxt_djq;
	private TextView remark;
	private TextView orderAmount;
	private TextView total;
	private TextView agreeTime;

	private TextView weightText;
	private TextView volumeText;
	private TextView freightCostText;
	private TextView mtxt_type;
	private LinearLayout mlinear_bottom_1;
	private LinearLayout mlinear_bottom_2;
	private RelativeLayout mrela;
	private EditText negotiate_et_cash;
	private Button mbut_sumbit;
	private ImageView titleLeft;
	private TextView titleContent;
	String realName = "", recentDeal = "";
	private String orderId;
	private TextView mtxt_order_status;

	private TextView mtxt_compname;
	private LoadingDataDialog mDialog;
	private String receiverTel;// 打电话的号码
	private String orderStatus, payStatus;
	private String company;
	private String logisticsCompanyId;
	private String lineId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView; Android rejects it once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.travel_activity);
		mContext = this;
		mDialog = new LoadingDataDialog();
		// A missing extra becomes "" rather than null, so the later orderId.length() check in
		// initData does not throw.
		if (getIntent().hasExtra("orderId")) {
			orderId = (getIntent().getStringExtra("orderId"));

		} else {
			orderId = "";
		}
		if (getIntent().hasExtra("lineId")) {
			lineId = (getIntent().getStringExtra("lineId"));

		} else {
			lineId = "";
		}
		// Order matters: initData and setListener use fields that initView assigns, and the
		// request started in initData depends on the views for its reply.
		initView();
		initData();
		setListener();

		mApplication.addActivity(this);
	}

	public void initView() {
		mrela = (RelativeLayout) this.findViewById(R.id.mrela);
		total = (TextView) this.findViewById(R.id.total);
		mlinear_bottom_1 = (LinearLayout) this
				.findViewById(R.id.mlinear_bottom_1);
		mlinear_bottom_2 = (LinearLayout) this
				.findViewById(R.id.mlinear_bottom_2);
		negotiate_et_cash = (EditText) this
				.findViewById(R.id.negotiate_et_cash);
		mbut_sumbit = (Button) this.findViewById(R.id.mbut_sumbit);
		titleLeft = (ImageView) this.findViewById(R.id.mimg_left);// 返回按钮布局
		titleLeft.setVisibility(View.VISIBLE);
		titleContent = (TextView) findViewById(R.id.mtxt_title);
		titleContent.setVisibility(View.VISIBLE);
		mtxt_order_status = (TextView) findViewById(R.id.mtxt_order_status);
		listview_consignee_branch = (ListView) findViewById(R.id.listview_consignee_branch);
		mtxt_compname = (TextView) findViewById(R.id.mtxt_compname);
		iv_call = (ImageView) findViewById(R.id.iv_call);
		confirm = (Button) findViewById(R.id.travel_btn_confirm);
		push = (Button) findViewById(R.id.travel_btn_push);
		mlinear_spe = (LinearLayout) findViewById(R.id.mlinear_spe);
		mlinear_score = (LinearLayout) findViewById(R.id.mlinear_score);
		// The score row stays hidden; nothing in this class shows it again.
		mlinear_score.setVisibility(View.GONE);
		totalAmount = (TextView) findViewById(R.id.totalAmount);
		totalKm = (TextView) findViewById(R.id.totalKm);
		mtxt_dd = (TextView) findViewById(R.id.mtxt_dd);
		mtxt_add_start = (TextView) findViewById(R.id.mtxt_add_start);
		mtxt_add_end = (TextView) findViewById(R.id.mtxt_add_end);
		mtxt_djz = (TextView) findViewById(R.id.mtxt_djz);
		mtxt_djq = (TextView) findViewById(R.id.mtxt_djq);
		remark = (TextView) findViewById(R.id.remark);
		orderAmount = (TextView) findViewById(R.id.orderAmount);
		agreeTime = (TextView) findViewById(R.id.agreeTime);
		weightText = (TextView) findViewById(R.id.weightText);
		volumeText = (TextView) findViewById(R.id.volumeText);
		freightCostText = (TextView) findViewById(R.id.freightCostText);
		mtxt_type = (TextView) findViewById(R.id.mtxt_type);
		// The submit button gets its listener here, while the other buttons get theirs in
		// setListener.
		mbut_sumbit.setOnClickListener(this);
	}

	/**
	 * Returns "" instead of null when the extra is absent, so it can go straight into a JsonObject
	 * property.
	 */
	private String getValue(String type) {
		Intent in = getIntent();
		if (in.hasExtra(type)) {
			return in.getStringExtra(type);
		} else {
			return "";
		}
	}

	public void initData() {
		// A non-empty "getOrder" extra makes the screen call mApplication.exit() before it loads
		// anything.
		if (getIntent().hasExtra("getOrder")) {
			String getorder = getIntent().getStringExtra("getOrder");
			if (getorder != null && getorder.length() > 0) {
				mApplication.exit();

			}

		}

		titleContent.setText(this.getResources().getString(R.string.detail));
		// With an empty orderId no request is sent and the screen keeps its layout defaults.
		if (orderId.length() != 0) {
			initRequest();
		}
	}

	/**
	 * The reply arrives in handleCallBack with what 0 and an OrderInfo_ShiNModel, and that reply
	 * fills the whole screen.
	 */
	private void initRequest() {
		JsonObject js = new JsonObject();
		js.addProperty("orderId", orderId);
		js.addProperty("lineId", getValue("lineId"));

		OrderInfo_ShiNModel taskNumModel = new OrderInfo_ShiNModel(
				URLConstant.CITYORDERINFO, js, "1");
		HttpDataRequest.request(taskNumModel, handler);
		mDialog.startProgressDialog(TravelActivity.this);

	}

	/**
	 * memberId is the logisticsCompanyId taken from the order-info reply, so it is unset if the
	 * user presses confirm or push before that reply arrives.
	 */
	private void initConfirm() {
		JsonObject js = new JsonObject();
		js.addProperty("orderId", orderId);
		js.addProperty("memberId", logisticsCompanyId);
		js.addProperty("lineId", getValue("lineId"));

		ConfirmMode taskNumModel = new ConfirmMode(URLConstant.CONFIRM, js);
		HttpDataRequest.request(taskNumModel, handler);
		mDialog.startProgressDialog(TravelActivity.this);

	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		// Anything in msg.obj that is not a BaseModel leaves baseModel null, and every instanceof
		// branch below then skips it.
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}

		// The progress dialog is closed for every message code, including failure and exit.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
		case 0:
			if (baseModel instanceof OrderInfo_ShiNModel) {

				// The result is read as a JSON string and reparsed for each key through
				// getValueFromJs; a missing key comes back as "".
				String data = (String) baseModel.getResult();
				System.out.println("data==================" + data);
				realName = getValueFromJs(data, "realName");
				recentDeal = getValueFromJs(data, "recentDeal");

				company = getValueFromJs(data, "company");
				mtxt_compname.setText(company);
				totalAmount.setText("最近成交" + recentDeal + "笔");
				orderAmount.setText(getValueFromJs(data, "recentDeal") + "笔");
				String totalAmount = getValueFromJs(data, "totalAmount");

				if (totalAmount != null && totalAmount.length() > 0
						&& (StringUtil.isNumber(totalAmount))) {
					int total = Integer.valueOf(totalAmount);
					if (total == 0) {
					} else {
					}

				}
				mtxt_dd.setText(orderId);
				this.total.setText(getValueFromJs(data, "totalAmount")+"元");
				mtxt_djz.setText(getValueFromJs(data, "heavyPrice")
						+ "元/公斤");
				mtxt_djq.setText(getValueFromJs(data, "lightPrice")
						+ "元/立方");
				remark.setText(getValueFromJs(data, "minPrice")+"元");
				totalKm.setText(getValueFromJs(data,"totalKm")+"Km");
				
					receiverTel = getValueFromJs(data, "mobile");
					String dotList = getValueFromJs(data, "dotList");

					logisticsCompanyId = getValueFromJs(data,
							"logisticsCompanyId");
					// The length check skips both "" and an empty array "[]", whose length is
					// exactly 2.
					if (dotList != null && dotList.length() > 2) {
						LogUtil.e("dotList", dotList);
						List<WangDianBean> mlist = getClasslist(dotList);

						if (mlist != null && mlist.size() > 0) {
							MeshPointAdapter adapter = new MeshPointAdapter(
									TravelActivity.this, mlist);
							listview_consignee_branch.setAdapter(adapter);
							// Fixes the list height to its rows because the list sits inside
							// another layout; this runs only when mlist has at least one row.
							setListViewHeightBasedOnChildren(listview_consignee_branch);
						}
					}

					mAddressList = getAddresslist(getValueFromJs(data,
							"passAddressList"));
					// Picks the address entries by type: type "1" fills the start field and type
					// "3" fills the end field.
					mtxt_add_start.setText(getAddress("1"));
					mtxt_add_end.setText(getAddress("3"));

					weightText.setText(getValueFromJs(data, "weightText"));
					volumeText
							.setText(getValueFromJs(data, "volumeText"));
					freightCostText.setText((getValueFromJs(data, "freightCost") + "元"));

					mtxt_type.setText(getValueFromJs(data,"freightType"));
					String specialReq = getValueFromJs(data, "specialReq");

					orderStatus = getValueFromJs(data,
							"orderStatus");
					payStatus = getValueFromJs(data, "payStatus");
					mtxt_order_status.setText(getOrderType(orderStatus));
					// Status "1" keeps the current layout. Status "5" shows the amount bar only
					// when payPerson is "1" and payStatus is "0", and hides both bottom bars
					// otherwise. Status "3" also hides both bottom bars.
					if (orderStatus.equals("1")) {
					} else {
						if (orderStatus.equals("5")) {// 已完成
							String payPerson = getValueFromJs(data, "payPerson");
							if (payPerson != null && payPerson.length() > 0
									&& (payPerson.equals("1"))) {
								if (payStatus.equals("0")) {
									mrela.setVisibility(View.VISIBLE);
									mlinear_bottom_1.setVisibility(View.GONE);
									mlinear_bottom_2.setVisibility(View.VISIBLE);
									if (JsonUtil.getKeyToString(data,
											"totalAmount") != null
											&& JsonUtil.getKeyToString(data,
													"totalAmount").length() > 0) {
										negotiate_et_cash.setText(JsonUtil
												.getKeyToString(data,
														"totalAmount"));
										// A server-supplied amount is prefilled and locked against
										// editing; without one the user may type the amount.
										negotiate_et_cash.setFocusable(false);
									} else {
										negotiate_et_cash.setFocusable(true);
									}
								} else {
									mrela.setVisibility(View.VISIBLE);

									mlinear_bottom_1.setVisibility(View.GONE);
									mlinear_bottom_2.setVisibility(View.GONE);
								}

							} else {

								mrela.setVisibility(View.VISIBLE);
								mlinear_bottom_1.setVisibility(View.GONE);
								mlinear_bottom_2.setVisibility(View.GONE);
							}

						}

						if (orderStatus.equals("3")) {// 配送中
							mrela.setVisibility(View.VISIBLE);
							mlinear_bottom_1.setVisibility(View.GONE);
							mlinear_bottom_2.setVisibility(View.GONE);
						}
					}

					if (specialReq != null && specialReq.length() > 0) {
						// Each "&"-separated part becomes an orange tag; for example, "a&b" adds
						// two TextViews to mlinear_spe. Tags are appended without clearing the
						// existing ones.
						String[] mSpecial = specialReq.split("&");
						if (mSpecial != null & mSpecial.length > 0) {
							for (final String text : mSpecial) {
								TextView textView = new TextView(this);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								params.setMargins(12, 0, 0, 0);
								textView.setPadding(5, 5, 5, 5);
								textView.setLayoutParams(params);
								textView.setTextColor(Color.parseColor("#ffffff"));
								textView.setBackgroundColor(Color
										.parseColor("#fe6600"));
								textView.setText(text);
								mlinear_spe.addView(textView);
							}
						}
					}
				

			}
			if (baseModel instanceof ConfirmMode) {
				ToastUtil.show(mContext, "消息已经推送给"+realName+"，请等待物流公司反馈");
			}

			break;

		// On failure both bottom bars are hidden, so no submit action is offered.
		case -1:
			if (baseModel instanceof ConfirmMode) {
				ToastUtil.show(mContext, "订单推送失败...");
			}
			ToastUtil.show(TravelActivity.this, "数据请求失败...");
			mlinear_bottom_1.setVisibility(View.GONE);
			mlinear_bottom_2.setVisibility(View.GONE);
			break;
		case 1:
			if (baseModel instanceof ConfirmMode) {
				ToastUtil.show(mContext, "订单已推送...");
			}
			break;
		// Code 111 exits through mApplication and also closes this screen.
		case 111:
			mApplication.exit();
			finish();
			break;

		}

	}

	/**
	 * Maps the order status code to the status label. null and any code other than "1", "3" or "5"
	 * fall back to the default label.
	 */
	public String getOrderType(String type) {
		if (type == null) {
			return "已提交";
		} else {
			if (type.equals("1")) {
				return "接单中";
			} else if (type.equals("3")) {
				return "配送中";
			} else if (type.equals("5")) {
				return "已完成";
			} else {
				return "已提交";
			}
		}

	}

	/**
	 * Maps "2"→1, "3"→2 and "4"→3; null, "1" and any other code give 0.
	 */
	public int getVaule(String type) {
		int i = 0;
		if (type == null || type.equals("1")) {
		} else {
			if (type.equals("2")) {
				i = 1;
			} else if (type.equals("3")) {
				i = 2;
			} else if (type.equals("4")) {
				i = 3;
			}

		}
		return i;

	}

	/**
	 * Any parse failure or missing key is caught and yields "", so callers can call length() or
	 * equals() on the result.
	 */
	public String getValueFromJs(String data, String key) {
		String value = "";
		try {
			JSONObject js = new JSONObject(data);
			value = js.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;

	}

	/**
	 * Returns the address of the first entry whose addressType equals type, or "" when the list is
	 * null, empty or has no match.
	 */
	private String getAddress(String type) {
		String address = "";
		if (mAddressList == null || mAddressList.size() == 0) {
			return address;
		}
		int size = mAddressList.size();
		for (int i = 0; i < size; i++) {
			if (mAddressList.get(i).getAddressType().equals(type)) {
				address = mAddressList.get(i).getAddress();
				return address;
			}
		}
		return address;

	}

	/**
	 * Malformed JSON produces an empty list instead of an exception. getAddress accepts a null
	 * list as well.
	 */
	public List<StartStopAddress> getAddresslist(String data) {
		List<StartStopAddress> clist = null;

		try {
			Type classType = new TypeToken<ArrayList<StartStopAddress>>() {
			}.getType();
			clist = new Gson().fromJson(data, classType);

		} catch (Exception ex) {
			clist = new ArrayList<StartStopAddress>();
		}
		return clist;
	}

	public List<WangDianBean> getClasslist(String data) {
		List<WangDianBean> clist = null;

		try {
			Type classType = new TypeToken<ArrayList<WangDianBean>>() {
			}.getType();
			clist = new Gson().fromJson(data, classType);

		} catch (Exception ex) {
			clist = new ArrayList<WangDianBean>();
		}
		return clist;
	}

	public void setListener() {
		titleLeft.setOnClickListener(this);
		confirm.setOnClickListener(this);
		push.setOnClickListener(this);
		iv_call.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.mimg_left:
			finish();
			break;
		case R.id.iv_call:
			// Without a number from the order reply the call button does nothing.
			if (receiverTel == null || receiverTel.length() == 0) {
				break;
			}
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ receiverTel));
			startActivity(intent);
			break;
		case R.id.travel_btn_confirm:
			initConfirm();
			break;
		case R.id.travel_btn_push:
			initConfirm();
			break;
		case R.id.mbut_sumbit:
			// The amount is captured before the dialog opens; the dialog's positive button reads
			// inputCash to pass it on.
			inputCash = negotiate_et_cash.getText().toString();
			showDerayPrepareDialog();
			break;

		}
	}

	public String inputCash;

	/**
	 * Takes the first row's measured height for every row and caps the count at 6. For example, 10
	 * rows of 80px with 1px dividers give 6*80 + 5*1 = 485px, and the rest scroll.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		View listItem = listView.getAdapter().getView(0, null, listView);
		listItem.measure(0, 0);
		int count = listView.getAdapter().getCount();
		if(count>6){
		count = 6;} 
		int totalHeight =  count * listItem.getMeasuredHeight();        // 统计子项的总高度（最多6项）
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (count - 1 ));
		listView.setLayoutParams(params);


	}

	/**
	 * The positive button opens PayOrderActivity with the order id, the captured amount, the
	 * company name and its recent deal count, then dismisses the dialog.
	 */
	public void showDerayPrepareDialog() {
		final DefrayPrepareDialog dialog = new DefrayPrepareDialog(mContext, this.handler);
		dialog.setTitleText(inputCash);
		dialog.setOnPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PayOrderActivity.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("inputCash", inputCash);
				intent.putExtra("logisticsName", realName);
				intent.putExtra("transactions", recentDeal);
				mContext.startActivity(intent);
				dialog.dismiss();

			}
		});
		dialog.show();
	}

}
