/*
 * Shows one logistics order's shipper, receiver and cargo details and drives a two-step flow in
 * which the order is first taken and then priced on the server. onCreate reads the orderId extra,
 * binds the views and listeners, and then asks for the details. Every request goes through
 * HttpDataRequest with this activity's handler, and each reply comes back in handleCallBack, which
 * picks a branch by the model subclass carried in msg.obj. A details reply fills the views and
 * shows the take button, a take reply swaps in the price entry, and a price reply hides the whole
 * bottom area. The confirm request reads detailsInfoBean, so it relies on the details reply having
 * arrived first.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.UserInfo;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.OrderDetailsInfoBean;
import com.tallevo.client.model.OderDetailReceiveModel;
import com.tallevo.client.model.OrderDetailsModel;
import com.tallevo.client.model.OrderInfo_ShiNModel;
import com.tallevo.client.third.xftts.TTSController;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

/**
 * 订单详情类
 */
public class LogisticsOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	// 布局条目
	private ImageView backImageView;// 返回
	private TextView titleTextView;// 标题栏信息
	// 发货人信息
	private TextView consignerName;
	private TextView consignerPhone;
	private TextView consignerAddr;
	private ImageView conerTelephoning;// 打电话
	// 收货人信息
	private TextView consigneeName;
	private TextView consigneePhone;
	private TextView consigneeAddr;
	private ImageView coneeTelephoning;// 打电话
	// 货源信息
	private TextView carriageTitle;
	private TextView carriage;
	private TextView weight;
	private TextView weightUnit;
	private TextView volume;
	private TextView volumeUnit;
	private TextView type;
	private TextView value;
	private TextView time;
	private TextView remark;
	// 按钮
	private Button serviceBtn;// 客服按钮
	private Button deliveryBtn;// 交付按钮
	// 接单布局
	private FrameLayout mFramLayout;// 接单按钮布局
	private RelativeLayout mRelativeLayout;// 接单按钮所在布局
	private LinearLayout mLinearLayout;// 确定价格按钮所在布局
	private Button receiveBtn;// 接单btn
	private EditText priceEt;// 输入价格
	private Button confirmedBtn;// 确定按钮
	// 订单类型
	private static final int AFFIRMORDERTYPE = 1;// 确认订单标示
	private static final int INTENTIONORDERTYPE = 2;// 意向订单标示
	// Intent
	private Intent intent;
	// 对话框
	private LoadingDataDialog mDialog;
	// 订单id
	private String orderId;
	// 订单类型
	private String orderStatus;
	// 用户member
	private String memberType;
	private String realName;
	// 订单数据实体
	private OrderDetailsInfoBean detailsInfoBean;
	// 订单状态标示，对应未确认结单和以确认结单
	String orderMsgType = "31";// 确认订单状态：接单
	// 接口传递订单类型
	private String orderType;
	private TTSController ttsManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_logisticsorder_detail);
		mDialog = new LoadingDataDialog();
		// 获取订单id
		if (getIntent().hasExtra("orderId")) {
			// Without this extra, orderId stays null and sendRequest then sends nothing.
			orderId = getIntent().getStringExtra("orderId");
		}
		// 初始化界面
		initView();
		// 设置监听器
		setListener();
		// 二：发送网络请求
		sendRequest();

	}

	/**
	 * 初始化各个控件
	 */
	private void initView() {
		// 标题栏
		backImageView = (ImageView) findViewById(R.id.mimg_left);
		titleTextView = (TextView) findViewById(R.id.mtxt_title);
		titleTextView.setText("订单详情");
		// 发货人信息
		consignerName = (TextView) findViewById(R.id.logisticsdetail_consigner_name);
		consignerPhone = (TextView) findViewById(R.id.logisticsdetail_consigner_phone);
		consignerAddr = (TextView) findViewById(R.id.logisticsdetail_consigner_address);
		conerTelephoning = (ImageView) findViewById(R.id.logisticsdetail_consigner_Telephoning);
		// 收货人信息
		consigneeName = (TextView) findViewById(R.id.logisticsdetail_consignee_name);
		consigneePhone = (TextView) findViewById(R.id.logisticsdetail_consignee_phone);
		consigneeAddr = (TextView) findViewById(R.id.logisticsdetail_consignee_address);
		coneeTelephoning = (ImageView) findViewById(R.id.logisticsdetail_consignee_Telephoning);
		// 货源信息
		carriageTitle = (TextView) findViewById(R.id.logisticsdetail_info_carriageTitle);
		carriage = (TextView) findViewById(R.id.logisticsdetail_info_carriage);
		weight = (TextView) findViewById(R.id.logisticsdetail_info_weight);
		weightUnit = (TextView) findViewById(R.id.logisticsdetail_info_weightUnit);
		volume = (TextView) findViewById(R.id.logisticsdetail_info_volume);
		volumeUnit = (TextView) findViewById(R.id.logisticsdetail_info_volumeUnit);
		type = (TextView) findViewById(R.id.logisticsdetail_info_type);
		value = (TextView) findViewById(R.id.logisticsdetail_info_value);
		time = (TextView) findViewById(R.id.logisticsdetail_info_time);
		remark = (TextView) findViewById(R.id.logisticsdetail_info_remark);
		// 按钮
		serviceBtn = (Button) findViewById(R.id.logisticsdetail_service);
		deliveryBtn = (Button) findViewById(R.id.logisticsdetail_delivery);
		// 接单区域整体布局
		mFramLayout = (FrameLayout) findViewById(R.id.logisticsdetail_fly);
		// 接单及确定布局
		mRelativeLayout = (RelativeLayout) findViewById(R.id.logisticsdetail_rly_receive);// 接单按钮布局
		mLinearLayout = (LinearLayout) findViewById(R.id.logisticsdetail_rly_confirm);// 确定按钮布局
		receiveBtn = (Button) findViewById(R.id.logisticsdetail_receive);
		priceEt = (EditText) findViewById(R.id.logisticsdetail_price_et);
		confirmedBtn = (Button) findViewById(R.id.logisticsdetail_confirm_btn);
	}

	/**
	 * 设定Listener
	 */
	private void setListener() {
		backImageView.setOnClickListener(this);
		conerTelephoning.setOnClickListener(this);
		coneeTelephoning.setOnClickListener(this);
		receiveBtn.setOnClickListener(this);// 接单按钮
		confirmedBtn.setOnClickListener(this);// 确认按钮
	}

	/**
	 * 获取订单详情
	 */
	private void sendRequest() {
		mDialog = new LoadingDataDialog();
		JsonObject jsonObject = new JsonObject();
		// With an empty id, no request is sent and the loading dialog is never started, so the
		// screen stays unfilled.
		if (!TextUtils.isEmpty(orderId)) {
			jsonObject.addProperty("orderId", orderId);
			// The member type comes from the shared UserInfo value, not from this activity's own
			// memberType field.
			jsonObject.addProperty("memberType", UserInfo.memberType);
			OrderDetailsModel orderDetailsModel = new OrderDetailsModel(URLConstant.ORDERDETAILSINFO, jsonObject);
			HttpDataRequest.request(orderDetailsModel, handler);
			mDialog.startProgressDialog(LogisticsOrderDetailActivity.this);
		}
	}

	/**
	 * 接单请求
	 */
	private void sendReceiveRequest() {
		// Each request makes a fresh dialog, and handleCallBack stops whichever one is current
		// when the reply arrives.
		mDialog = new LoadingDataDialog();
		JsonObject js = new JsonObject();
		js.addProperty("memberId", UserInfo.memberId);
		js.addProperty("orderId", orderId);
		// The take request carries only the member and order ids, and handleCallBack recognises
		// its reply by the OderDetailReceiveModel type.
		OderDetailReceiveModel taskNumModel = new OderDetailReceiveModel(URLConstant.BANKCARDBINDLIST_RECEIVE, js);
		HttpDataRequest.request(taskNumModel, handler);
		mDialog.startProgressDialog(LogisticsOrderDetailActivity.this);
	}

	/**
	 * 确定订单请求
	 */
	private void sendConfirmRequest() {
		mDialog = new LoadingDataDialog();
		JsonObject js = new JsonObject();

		js.addProperty("orderId", orderId);
		js.addProperty("memberId", UserInfo.memberId);
		js.addProperty("memberType", UserInfo.memberType);
		// Reads the bean filled by the details reply, so a details reply must already have been
		// handled when the confirm button is pressed.
		js.addProperty("lineId", detailsInfoBean.getLineId());
		// Concatenating with "" turns the Editable into its text, so an empty field sends an empty
		// string as the new total.
		js.addProperty("changeTotalAmount", "" + priceEt.getText());
		Log.i("TAG", "lineId:" + detailsInfoBean.getLineId());
		OrderInfo_ShiNModel taskNumModel = new OrderInfo_ShiNModel(URLConstant.ORDERPRICE, js, "2");// 1:确定，2意向单
		HttpDataRequest.request(taskNumModel, handler);
		mDialog.startProgressDialog(LogisticsOrderDetailActivity.this);
	}

	@Override
	public void handleCallBack(Message msg) {
		// 一：获取返回结果
		BaseModel baseModel = null;
		// Only a BaseModel payload is kept; anything else leaves baseModel null, and both switch
		// branches then do nothing.
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
			Log.i("TAG", "baseModel:" + baseModel.toString());
		}
		// 对话框正在显示取消
		if (mDialog != null && mDialog.isShowing()) {
			// The dialog is stopped before branching, so it closes on failure and on success
			// alike.
			mDialog.stopProgressDialog();
		}
		// 二：显示
		Log.i("TAG", "msg.what:" + msg.what);
		// The code treats -1 as failure and 0 as success; any other value is ignored.
		switch (msg.what) {
		// 网络请求失败
		case -1:
			// A failed details request shows no message here; only failed take and price requests
			// are reported, using the model's info text, or the fixed fallback when that text is
			// empty.
			if (baseModel != null) {
				if (baseModel instanceof OderDetailReceiveModel) {
					OderDetailReceiveModel model = (OderDetailReceiveModel) baseModel;
					// The model clears info to "" on every failure, so the fixed text is shown then.
					ToastUtil.show(LogisticsOrderDetailActivity.this,
							TextUtils.isEmpty(model.getInfo()) ? "数据请求失败..." : model.getInfo());// 提示获取失败
				}
				if (baseModel instanceof OrderInfo_ShiNModel) {
					OrderInfo_ShiNModel model = (OrderInfo_ShiNModel) baseModel;
					ToastUtil.show(LogisticsOrderDetailActivity.this,
							TextUtils.isEmpty(model.getInfo()) ? "数据请求失败..." : model.getInfo());// 提示获取失败
				}
			}
			break;
		// 网络请求成功
		case 0:
			if (baseModel != null) {
				if (baseModel instanceof OrderDetailsModel) {
					// getResult is cast without a check, so a details model must carry an
					// OrderDetailsInfoBean as its result.
					detailsInfoBean = (OrderDetailsInfoBean) baseModel.getResult();
					Log.i("TAG", detailsInfoBean.toString());
					// 更改类型
					setBottomLayoutStatu("31");
					// 显示数据
					setView(detailsInfoBean);
				}
				if (baseModel instanceof OderDetailReceiveModel) {
					// The take step is done, so the price entry now replaces the take button.
					ToastUtil.show(LogisticsOrderDetailActivity.this, "接单成功！请确定价格并提交！");
					// 更改类型
					setBottomLayoutStatu("100");
				}
				if (baseModel instanceof OrderInfo_ShiNModel) {
					// After the final step, the whole bottom frame is hidden, so neither take nor
					// price can be sent again from this screen.
					ToastUtil.show(LogisticsOrderDetailActivity.this, "订单确认成功！");
					// 更改类型
					setBottomLayoutStatu("200");
				}

			}

			break;
		default:
			break;
		}
	}

	/**
	 * 显示数据
	 */
	private void setView(OrderDetailsInfoBean detailsInfoBean) {
		// 发货人信息
		consignerName.setText(detailsInfoBean.getRealName());
		// The shipper's name and phone come from the bean's own realName and mobile, and the
		// receiver's from its receiver fields.
		consignerPhone.setText(detailsInfoBean.getMobile());
		consignerAddr.setText(detailsInfoBean.getStartAddress());
		// 收货人信息
		consigneeName.setText(detailsInfoBean.getReceiver());
		consigneePhone.setText(detailsInfoBean.getReceiverTel());
		consigneeAddr.setText(detailsInfoBean.getStopAddress());
		// 货源信息
		carriage.setText(detailsInfoBean.getTotalAmount());
		weight.setText(detailsInfoBean.getWeight());
		weightUnit.setText(detailsInfoBean.getWeightText());
		volume.setText(detailsInfoBean.getVolume());
		volumeUnit.setText(detailsInfoBean.getVolumeText());
		type.setText(detailsInfoBean.getFreightType());
		value.setText(detailsInfoBean.getFreightCost());
		// The time row shows the order's update time.
		time.setText(detailsInfoBean.getUpdateTime());
		remark.setText(detailsInfoBean.getRemark());
	}

	@Override
	public void onClick(View v) {
		// Five views route here by id; serviceBtn and deliveryBtn get no listener in setListener,
		// so they never reach this switch.
		switch (v.getId()) {
		case R.id.logisticsdetail_receive:// 接单
			sendReceiveRequest();
			break;
		case R.id.logisticsdetail_confirm_btn:// 确定
			sendConfirmRequest();
			break;
		case R.id.logisticsdetail_consignee_Telephoning:
			// ACTION_DIAL opens the dialer with the displayed number filled in. It does not place
			// the call, so no call permission is needed.
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + consigneePhone.getText()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.logisticsdetail_consigner_Telephoning:
			// Same as the receiver case, but it uses the shipper's displayed phone.
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + consignerPhone.getText()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.mimg_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Status codes passed to setBottomLayoutStatu; the details, take and price replies pass 31,
	 * 100 and 200 in that order.
	 */
	private interface OrderMsgType {
		String RECEIVE = "31";// 待接单
		String UNCOMFIRM = "100";// 未确定
		String COMFIRMED = "200";// 已确定
	}

	/**
	 * 根据不同的状态，设置布局
	 * 
	 * @param type
	 */
	private void setBottomLayoutStatu(String type) {
		// INVISIBLE hides a view but keeps its space in the layout, and a code other than these
		// three leaves every view unchanged.
		if (OrderMsgType.RECEIVE.equals(type)) {// 待接单
			mRelativeLayout.setVisibility(View.VISIBLE);
			mLinearLayout.setVisibility(View.INVISIBLE);
		} else if (OrderMsgType.UNCOMFIRM.equals(type)) {// 未确定
			mRelativeLayout.setVisibility(View.INVISIBLE);
			mLinearLayout.setVisibility(View.VISIBLE);
		} else if (OrderMsgType.COMFIRMED.equals(type)) {// 已确定
			// Only the outer frame is hidden; its two child layouts keep whatever visibility they
			// had last.
			mFramLayout.setVisibility(View.INVISIBLE);
		}
	}
}
