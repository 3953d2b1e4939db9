/*
 * Shows the detail screen for one order, fetched from the server by the "orderId" intent extra.
 * onCreate reads the extras, binds the views in init and sends the request in initRequest. The
 * reply comes back through handleCallBack, which fills the text views, loads the first order
 * picture and shows or hides the pay row. Every field is read with getValueFromJs, which parses
 * the whole response again for each key. The call and pay buttons then use mobile, realName and
 * recentDeal, which stay empty until a successful reply has set them.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.LocaleBean;
import com.tallevo.client.bean.OrderHZBean;
import com.tallevo.client.express.PayOrderActivity;
import com.tallevo.client.model.LocalOrderModel;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LocalOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private LocalOrderActivity mContext;
	private ImageView mimg_left;

	private TextView mtxt_title;
	private LoadingDataDialog mDialog;

	private List<LocaleBean> mLocaleBean;

	private TextView mtxt_name;
	private TextView mtxt_ordertype;
	private TextView startAddress;
	private TextView stopAddress;
	private TextView grabTime;
	private TextView mtxt_receiver;
	private TextView receiverTel;
	private TextView mtxt_freightType;
	private TextView mtxt_weight;
	private TextView mtxt_volume;
	private TextView mtxt_orderId;
	private TextView mtxt_order_time;
	private TextView mtxt_tcyq;

	private TextView payStatus;
	private ImageView iv_call;

	/**
	 * Left empty when the intent carries no "orderId" extra, so the request and the pay screen
	 * then receive an empty id.
	 */
	private String orderId = "";
	
	/**
	 * Set from the response and passed to the pay screen as "logisticsName".
	 */
	String realName="";//快递名称
	/**
	 * Set from the response and passed to the pay screen as "transactions".
	 */
	String recentDeal="";//快递交易数量

	/**
	 * Receiver phone number from the response, used by the call button; empty until the response
	 * arrives.
	 */
	String mobile = "";
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();


	private TextView mtxt_money;
	
	private LinearLayout mlinear_;
	private Button button_zhifu;
	private ImageView mimg_hd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.orderdetails);

		mContext = this;
		mDialog = new LoadingDataDialog();
		if(getIntent().hasExtra("orderId")){
			orderId = getIntent().getStringExtra("orderId");	
		}else{
			orderId = "";
		}
		
		
		// A non-null, non-empty "getOrder" extra makes mApplication.exit() run before the views
		// are bound and the request is sent.
		if (getIntent().hasExtra("getOrder")) {
			String getorder = getIntent().getStringExtra("getOrder");
			if (getorder != null && getorder.length() > 0) {
				mApplication.exit();
			}
		}
		
		init();
		initRequest();
	}

	/**
	 * Shows a new loading dialog that replaces the one created in onCreate, then posts {"orderId":
	 * orderId} to the city order endpoint with handler as the reply target.
	 */
	private void initRequest() {
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(this);

		JsonObject handshakeData = new JsonObject();
		handshakeData.addProperty("orderId",orderId);
		LocalOrderModel taskNumModel = null;
		taskNumModel = new LocalOrderModel(URLConstant.CITYORDERINFO,
				handshakeData);
		HttpDataRequest.request(taskNumModel, handler);

	}

	/**
	 * Handle request result callback
	 */
	@Override
	public void handleCallBack(Message msg) {
		// Stays null when msg.obj is not a BaseModel, so the success branch below does nothing for
		// such messages.
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		// The loading dialog is stopped before the switch, so it closes on success, on failure and
		// on any other msg.what.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
		// -1 marks a failed request and only shows a toast; what values other than -1 and 0 leave
		// the screen unchanged.
		case -1:
			ToastUtil.show(this, "数据请求失败...");
			break;
		case 0:
			if (baseModel instanceof LocalOrderModel) {

				String data = (String) baseModel.getResult();
				 realName = getValueFromJs(data,
						"realName");
				recentDeal = getValueFromJs(data, "recentDeal");
				mtxt_name.setText(realName);
				mtxt_ordertype.setText(getOrderType(data,
						"orderStatus"));
				startAddress.setText(getValueFromJs(data,
						"startAddress"));
				stopAddress.setText(getValueFromJs(data,
						"stopAddress"));
				grabTime.setText(getValueFromJs(data, "agreeTime"));
				mtxt_order_time.setText(getValueFromJs(data,
						"createTime"));
				mtxt_receiver.setText(getValueFromJs(data, "receiver"));
				mobile = getValueFromJs(data, "mobile");
				receiverTel.setText(mobile);
				mtxt_freightType.setText(getValueFromJs(data,
						"freightType"));
				mtxt_weight.setText(getValueFromJs(data, "weightText"));
				mtxt_volume.setText(getValueFromJs(data, "volumeText"));
				grabTime.setText(getValueFromJs(data,
						"planDeliveryTime"));
				mtxt_orderId.setText(getValueFromJs(data, "orderId"));
				mtxt_order_time.setText(getValueFromJs(data,
						"updateTime"));
				mtxt_tcyq.setText(getValueFromJs(data,
						"specialReq"));
				// Any payStatus other than "0" is shown as the second label, including the empty
				// string returned when the key is missing.
				payStatus.setText(getValueFromJs(data, "payStatus")
						.equals("0") ? "未支付" : "已支付");
				

				
				mtxt_money.setText(getValueFromJs(data, "totalAmount"));
				String orderPicList=getValueFromJs(data, "orderPicList");
				// Length greater than 2 skips both the empty string and an empty JSON array "[]",
				// which is exactly 2 characters, so only a non-empty list is parsed.
				if (orderPicList!=null&&orderPicList.length()>2) {
					List<OrderHZBean> mlist=  getClasslist(orderPicList);
					if (mlist!=null && mlist.size()>0) {
						// Only the first picture of the list is shown, using the placeholder and
						// RGB_565 options built in init.
						imageLoader.displayImage(mlist.get(0).getPicPath(), mimg_hd, options);
					}
					
				}
			
				
				String payPerson=getValueFromJs(data, "payPerson");
				// When payPerson is "1", the pay row keeps the visibility it has from the layout.
				// Otherwise the row is shown only while payStatus is "0".
				if  ((payPerson!=null&&payPerson.length()>0&& payPerson.equals("1"))) {
					
				}else{
					if (getValueFromJs(data, "payStatus")
							.equals("0")) {
						mlinear_.setVisibility(View.VISIBLE);
						
					}else{
						mlinear_.setVisibility(View.GONE);
					}
				}
				
				
			}
			break;
		}
	}

	/**
	 * Initialization method
	 */
	private void init() {

		// Built before any image request, because handleCallBack passes these options to
		// imageLoader.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		mimg_hd = (ImageView) findViewById(R.id.mimg_hd);
		mlinear_ = (LinearLayout) findViewById(R.id.mlinear_);
		mtxt_money = (TextView) findViewById(R.id.mtxt_money);
		button_zhifu = (Button) findViewById(R.id.button_zhifu);
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		iv_call = (ImageView) findViewById(R.id.iv_call);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		startAddress = (TextView) findViewById(R.id.startAddress);
		stopAddress = (TextView) findViewById(R.id.stopAddress);
		mtxt_name = (TextView) findViewById(R.id.mtxt_name);
		mtxt_ordertype = (TextView) findViewById(R.id.mtxt_ordertype);
		mtxt_receiver = (TextView) findViewById(R.id.mtxt_receiver);
		receiverTel = (TextView) findViewById(R.id.receiverTel);
		mtxt_freightType = (TextView) findViewById(R.id.mtxt_freightType);
		mtxt_weight = (TextView) findViewById(R.id.mtxt_weight);
		mtxt_volume = (TextView) findViewById(R.id.mtxt_volume);
		grabTime = (TextView) findViewById(R.id.grabTime);
		mtxt_orderId = (TextView) findViewById(R.id.mtxt_orderId);
		mtxt_order_time = (TextView) findViewById(R.id.mtxt_order_time);
		mtxt_tcyq = (TextView) findViewById(R.id.mtxt_tcyq);

		payStatus = (TextView) findViewById(R.id.payStatus);


		mtxt_title.setText(getResources().getString(R.string.zdxq));
		mimg_left.setOnClickListener(this);
		iv_call.setOnClickListener(this);


		button_zhifu.setOnClickListener(this);
	}



	/**
	 * Parses a JSON array into OrderHZBean objects with Gson. Any parse exception is swallowed and
	 * leaves the empty list created above, so callers get an empty list rather than an exception
	 * on malformed input.
	 */
	public List<OrderHZBean> getClasslist(String data) {
		List<OrderHZBean> mlist = new ArrayList<OrderHZBean>();
		try {
			Type type = new TypeToken<ArrayList<OrderHZBean>>() {
			}.getType();
			mlist = new Gson().fromJson(data, type);
		} catch (Exception e) {
		}
		return mlist;
	}

	/**
	 * Maps orderStatus codes 3 to 7 to one display label each. Any other value, including the
	 * empty string from a missing key, gives an empty label.
	 */
	private String getOrderType(String data, String key) {
		String type = getValueFromJs(data, key);
		return type.equals("3") ? "待取货" : type.equals("4") ? "接货中" : type
				.equals("5") ? "配送中" : type.equals("6") ? "已签收"
				: type.equals("7") ? "已回执" : "";
	}

	/**
	 * 从json中获取数据
	 * 
	 * @param data
	 *            json数据
	 * @param key
	 *            字段名
	 * @return 字段值，解析失败时为空字符串
	 */
	public String getValueFromJs(String data, String key) {
		// Returns this empty string when data is not a JSON object or the key is absent, because
		// the exception from JSONObject is caught and only printed.
		String value = "";
		JSONObject js;
		try {
			js = new JSONObject(data);
			value = js.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;
		//拨打电话
		case R.id.iv_call:
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call;
			// before a reply has arrived the number is just "tel:".
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ mobile));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
			
		case R.id.button_zhifu:
		
			ToastUtil.show(mContext, "进入支付界面");
			
			Intent i = new Intent(LocalOrderActivity.this, PayOrderActivity.class);
			i.putExtra("orderId", orderId);
			// The amount is taken from the displayed text, so it is whatever totalAmount text the
			// last successful reply set, or the layout's default text before that.
			i.putExtra("inputCash", mtxt_money.getText().toString());
			i.putExtra("logisticsName", realName);
			i.putExtra("transactions", recentDeal);
	    	startActivity(i);

			
			break;
		default:
			break;
		}

	}
}
