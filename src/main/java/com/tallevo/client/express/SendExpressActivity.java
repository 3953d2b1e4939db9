/*
 * Collects sender details for a courier order and submits it. onCreate binds views, then
 * listeners, then data. The chosen courier arrives in the intent. Name and phone default to the
 * logged-in user, and the address starts from a one-time device location. Province, city and
 * district are shared state written by the location callback, the address picker result and each
 * POI search. The order request reads whatever they hold when the send button passes validation.
 * On success the submitted parameters go on to OrderSuccessActivity and this screen closes.
 */
package com.tallevo.client.express;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.Constant;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.MyFriendContactsActivity;
import com.tallevo.client.activity.WebViewActivity;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.entity.ExpressCreateOrderParam;
import com.tallevo.client.api.service.ExpressService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.ExpressCompanyBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.third.amap.LocationTask;
import com.tallevo.client.third.amap.OnLocationGetListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.view.LoadingDataDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 寄快递
 * 
 */
public class SendExpressActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, TextWatcher {
	private TextView txtTitle;
	private ImageView imgLeft;
	private TextView txtExpressName;
	private TextView txtExpressDescribe;
	private ImageView imgExpressLogo;
	private TextView editSenderName;
	private TextView editSenderPhone;
	private TextView editSenderAddress;
	private ImageView imgPhoneBook;
	private TextView editMessage;
	private CheckBox chkAgreeTreaty;
	private TextView tvTreatyContent;
	private Button btnSendOut;
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ExpressCreateOrderParam param;
	private ExpressCompanyBean mExpressCompanyBean;
	private LoadingDataDialog mDialog;
	private double longitude;// 记录经
	private double latitude;// 纬
	/**
	 * Last address from the location callback or picker, copied into the address field; the order
	 * itself reads the field's text, so user edits to it are what get sent.
	 */
	private String address;
	private String province;//省
	private String city;// 城市
	private String district;//区
	private String cityCode;// 城市编号
	/**
	 * Courier code taken from the intent's company bean and sent with the order.
	 */
	private String expressCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_express);
		initView();
		initListen();
		// initListen runs before initData, so the address watcher is already attached when the
		// location result is written into the field.
		initData();
	}
	
	private void initView() {
		txtTitle = (TextView) findViewById(R.id.mtxt_title);
		imgLeft = (ImageView) findViewById(R.id.mimg_left);
		txtExpressName = (TextView) findViewById(R.id.express_company_tv_express_name);
		txtExpressDescribe = (TextView) findViewById(R.id.express_company_tv_express_describe);
		imgExpressLogo = (ImageView) findViewById(R.id.express_company_img_express_logo);
		editSenderName = (TextView) findViewById(R.id.senderinfo_edit_sender_name);
		editSenderPhone = (TextView) findViewById(R.id.senderinfo_edit_sender_phone);
		editSenderAddress = (TextView) findViewById(R.id.senderinfo_edit_sender_address);
		imgPhoneBook = (ImageView) findViewById(R.id.senderinfo_img_phonebook);
		editMessage = (TextView) findViewById(R.id.sendexpress_edit_message);
		chkAgreeTreaty = (CheckBox) findViewById(R.id.sendexpress_chk_agree_treaty);
		tvTreatyContent = (TextView) findViewById(R.id.sendexpress_tv_treaty_content);
		btnSendOut = (Button) findViewById(R.id.sendexpress_btn_send_out);
		
		// Checked here, before initListen attaches the listener, so onCheckedChanged does not run
		// for this initial state and the send button keeps its look from the layout until the box
		// is toggled.
		chkAgreeTreaty.setChecked(true);
	}
	private void initListen() {
		imgLeft.setOnClickListener(this);
		btnSendOut.setOnClickListener(this);
		imgPhoneBook.setOnClickListener(this);
		chkAgreeTreaty.setOnCheckedChangeListener(this);
		// Every change to the address text starts a POI search, including the setText call from
		// the location callback, but not the picker result. That search's result then overwrites
		// province, city, district and the coordinates.
		editSenderAddress.addTextChangedListener(this);
		tvTreatyContent.setOnClickListener(this);

	}
	private void initData() {
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_pic) // 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.icon_default_pic) // 设置图片加载失败时显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build(); // 创建配置过得DisplayImageOption对象
		// Sender name and phone default to the logged-in user's values; the contacts picker can
		// replace both.
		editSenderName.setText(UserInfo.realName);
		editSenderPhone.setText(UserInfo.phone);
		//获取发件人地址
		initAddress();
		initGetIntent();
		txtTitle.setText("寄件");
		mDialog=new LoadingDataDialog();
	}
	/**
	 * 获取前一个页面传过数据
	 */
	private void initGetIntent(){
		// The caller must supply this extra; without it the next line fails with a
		// NullPointerException.
		mExpressCompanyBean=(ExpressCompanyBean) getIntent().getSerializableExtra("intent_express_company");
		txtExpressName.setText(mExpressCompanyBean.getShortName());
		txtExpressDescribe.setText(mExpressCompanyBean.getSlogan());
		// The logo loads asynchronously with the options built above, showing icon_default_pic
		// while loading and on failure.
		imageLoader.displayImage(mExpressCompanyBean.getLogoPath(), imgExpressLogo, options);
		expressCode=mExpressCompanyBean.getExpressCode();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendexpress_tv_treaty_content:
			Intent urlIntent = new Intent();
			urlIntent.setClass(this, WebViewActivity.class);
			urlIntent.putExtra("url", URLConstant.EXPRESS_NOTICE);
			urlIntent.putExtra("title", getResources().getString(
					R.string.express_order_contract_title));
			startActivity(urlIntent);
			break;
		case R.id.sendexpress_btn_send_out:
			// The click is counted in analytics even when validation then fails; checkEmptyView
			// shows its own toast, and nothing is sent.
			MobclickAgent.onEvent(SendExpressActivity.this, EventId.SENDPAGE_ONECLICKORDER_CLICK);
			//判断输入项
			if(checkEmptyView()){
				//确认下单
				requestExpressCreateOrder();
			}
			break;
		// 返回上一个activity
		case R.id.mimg_left:
			finish();
			break;
			// 寄件电话簿
		case R.id.senderinfo_img_phonebook:
			Intent intent=new Intent();
			intent.setClass(this, MyFriendContactsActivity.class); 
			// The flag extra uses the same string as key and value; the picked name and mobile
			// come back through onActivityResult with result code 1.
			intent.putExtra("addressInfoFlag", "addressInfoFlag");
			startActivityForResult(intent, Constant.REQUEST_CODE);
			break;
			
		default:
			break;
		}
	}
	/**
	 * 输入地址自动获取经纬度
	 */
	public void getLacation() {
		// Uses the whole trimmed field text as the keyword, so a partly typed address also starts
		// a search.
		PoiSearch.Query query = new PoiSearch.Query(editSenderAddress.getText().toString().trim(), "", "");
		// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult result, int rCode) {// 回调参数rCode，成功时为1000
				// Only rCode 1000 with a non-empty list changes state; any other code or an empty
				// result leaves the previous province, city, district and coordinates in place,
				// and the log below still prints them.
				if (rCode == 1000) { // 搜索poi成功
					List<PoiItem> poiItemList = result.getPois();
					if (poiItemList != null && poiItemList.size() > 0) {
						// Only the first POI in the result is used; since searches run
						// asynchronously, when several are in flight the last callback to arrive
						// decides the fields.
						PoiItem poiItem = poiItemList.get(0);
						if (poiItem != null) {
							cityCode = poiItem.getCityCode();
							province = poiItem.getProvinceName();
							city = poiItem.getCityName();
							district = poiItem.getAdName();
							LatLonPoint point = poiItem.getLatLonPoint();// 地址经纬度
							longitude = point.getLongitude();// 得到经度
							latitude = point.getLatitude();// 得到纬度

						}
					}

				}
				Log.i("TAG", "longitude:" + longitude + "latitude:" + latitude
						+ "address:" + address + "province:" + province
						+ "city:" + city + "district:" + district + "cityCode:"
						+ cityCode);

			}

			@Override
			public void onPoiItemSearched(PoiItem poiItem, int rCode) {

			}
		});
		// Returns at once; the callback writes the fields later, so an order sent before it
		// arrives uses the older values.
		poiSearch.searchPOIAsyn(); // 异步搜索
	}
	
	/**
	 * 寄件人确认寄件请求
	 */
	private void requestExpressCreateOrder(){
		if(mDialog!=null){
			mDialog.startProgressDialog(this);
		}
		Retrofit retrofit=RetrofitClient.getInstance();
		ExpressService expressService=retrofit.create(ExpressService.class);
		// A fresh param is built per request and kept in the field so the success callback can
		// pass on exactly what was sent.
		param=new ExpressCreateOrderParam();
		param.setExpressCode(expressCode);
		param.setSendAddress(editSenderAddress.getText().toString().trim());
		param.setSendMobile(editSenderPhone.getText().toString().trim());
		param.setSendName(editSenderName.getText().toString().trim());
		// Province, city and district come from whichever of location, picker or POI search wrote
		// last; they are still null if none has completed.
		param.setSendProvince(province);
		param.setSendCity(city);
		param.setSendCounty(district);
		// The message is optional; checkEmptyView does not check it, so an empty remark is sent as
		// an empty string.
		param.setOrderRemark(editMessage.getText().toString().trim());
		BaseEntity<ExpressCreateOrderParam> entity=new BaseEntity<>(); 
		entity.setForm(param);
		// The form is wrapped with the logged-in member's id from UserInfo.
		entity.setMemberId(UserInfo.memberId);
		Gson gson=new Gson();
		gson.toJson(entity);
		Call<BaseCallModel<Void>> call=expressService.expressCreateOrder(entity);
		// Both callbacks close the loading dialog first; on success the screen moves on, on
		// failure it stays with the entered data so the user can press send again.
		call.enqueue(new MyCallback<BaseCallModel<Void>>(mActivity) {
			
			@Override
			public void onSuc(Response<BaseCallModel<Void>> response) {
				if(mDialog!=null&&mDialog.isShowing()){
					mDialog.stopProgressDialog();
				}
				BaseCallModel<Void> model=response.body();
				Intent intent=new Intent();
				// Forwards the sent param under send_express_success, then finish removes this
				// form so Back does not return to it.
				intent.putExtra("send_express_success", param);
				intent.setClass(SendExpressActivity.this, OrderSuccessActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onFail(String message, int code) {
				if(mDialog!=null&&mDialog.isShowing()){
					mDialog.stopProgressDialog();
				}
				// Shows the failure message passed to onFail; no field is cleared.
				ToastUtil.show(mAppContext, message);
				
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent leaves every field unchanged, whatever the request code.
		if (data != null) {
			/**
			 * 获取电话簿返回数据
			 */
			if (requestCode== Constant.REQUEST_CODE&& resultCode == 1) {
				//得到新Activity 关闭后返回的电话号码
				String mobile = data.getStringExtra("mobile");
				// 得到新Activity 关闭后返回的联系人名字
				String name = data.getStringExtra("name");
				// Only the name and phone fields change; the address watcher is not on these
				// fields, so no POI search starts.
				editSenderName.setText(name);
				editSenderPhone.setText(mobile);
			}
			// 获取定位返回信息
			if (requestCode == 8256
					&& resultCode == 1) {
				// 获取定位时点的经度longitude、纬度latitude、地理位置name、省份province、城市city、区县district、城市编码cityCode
				getIntentData(data);
				// The watcher is detached around setText so the picked address does not start a
				// POI search whose result would replace the coordinates and region the picker just
				// supplied.
				editSenderAddress.removeTextChangedListener(this);
				editSenderAddress.setText(address);
				editSenderAddress.addTextChangedListener(this);
			}

		}
	}
	//获取定位信息,取值
	public void getIntentData(Intent data) {
		// Missing coordinate extras default to 0 and missing string extras leave the fields null;
		// the returning screen must use these StringManager keys.
		longitude = data.getDoubleExtra(
				StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE, 0);
		latitude = data.getDoubleExtra(
				StringManager.INSTANCE.PICK_ADDRESS_LATITUDE, 0);
		address = data.getStringExtra(
				StringManager.INSTANCE.PICK_ADDRESS);
		province=data.getStringExtra(
				StringManager.INSTANCE.PICK_ADDRESS_PROVINCE);
		city = data.getStringExtra(
				StringManager.INSTANCE.PICK_ADDRESS_CITYRETURN);
		district=data.getStringExtra(
				StringManager.INSTANCE.PICK_ADDRESS_DISTRICT);
		cityCode = data.getStringExtra(
				StringManager.INSTANCE.PICK_ADDRESS_CITYCODE);
		Log.i("TAG", "longitude:" + longitude + "latitude:" + latitude
				+ "address:" + address+"province:"+province + "city:" + city +"district:"+district + "cityCode:"
				+ cityCode);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Disabling the button as well as greying it means an unchecked agreement stops the send
		// click from reaching onClick at all.
		if(isChecked){
			btnSendOut.setBackgroundResource(R.drawable.orange_circle_bg);
			btnSendOut.setEnabled(true);
		}else{
			btnSendOut.setBackgroundResource(R.drawable.gray_circle_5dp_bg);
			btnSendOut.setEnabled(false);
		}
	}
	/**
	 * 检测是否输入完整
	 * @return
	 */
	private boolean checkEmptyView(){
		boolean flag=false;
		// Checks run in a fixed order and stop at the first failure, so only one toast shows per
		// press: name, phone present, phone format, then address.
		if(TextUtils.isEmpty(editSenderName.getText().toString().trim())){
			ToastUtil.show(mAppContext, "寄件人姓名不能为空");
		}else if(TextUtils.isEmpty(editSenderPhone.getText().toString().trim())){
			ToastUtil.show(mAppContext, "寄件人电话不能为空");
		}else if(!(editSenderPhone.getText().toString().trim()).matches("^[1][23456789][0-9]{9}$")){
			ToastUtil.show(mAppContext, "请输入正确格式的手机号码");
		}else if(TextUtils.isEmpty(editSenderAddress.getText().toString().trim())){
			ToastUtil.show(mAppContext, "寄件人地址不能为空");
		}else{
			flag=true;
		}
		return flag;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every keystroke, deletion and programmatic setText while the watcher is
		// attached, so typing ten characters starts ten searches.
		getLacation();
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	/**
	 * 获取手机定位信息
	 */
	private void initAddress(){
		// LocationTask is obtained through getInstance, and this listener is set on it each time
		// the screen is created.
		LocationTask locationTask = LocationTask.getInstance(this);
		locationTask.setOnLocationGetListener(new OnLocationGetListener() {
			@Override
			public void onLocationGet(PositionEntity entity) {
				// If the location arrives after the user has typed, setText replaces the typed
				// address.
				address=entity.address;
				province=entity.province;
				city=entity.city;
				district=entity.district;
				editSenderAddress.setText(address);
			}
		});
		locationTask.startLocate(true);
	}
}
