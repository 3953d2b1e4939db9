/*
 * Drives the order-release screen for a logistics order. It collects a start point, an end point,
 * up to five via points, their contacts, a use-car time, a return-receipt flag and photos, then
 * sends them to CityLogisticsCarryActivity. Before that screen opens, the start and end cities
 * must match and a server check must answer "true". Two lists hold the route. locationList holds
 * every filled point, tagged by address type ("1" start, "2" via, "3" end), and is sent on.
 * addressList backs the via ListView and keeps null placeholders for rows not yet filled. Data
 * comes from five sources: the location fix, picker results in onActivityResult, the shared
 * StringManager singleton read in onResume, and handler messages handled in handleCallBack.
 */
package com.tallevo.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.ace.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.ChooseImgActivity;
import com.tallevo.client.activity.CityLogisticsCarryActivity;
import com.tallevo.client.activity.DeliveryAddressActivity;
import com.tallevo.client.activity.DeliveryInfoActivity;
import com.tallevo.client.activity.HomeLogisticsActivity;
import com.tallevo.client.activity.SelectorImgActivity;
import com.tallevo.client.activity.WebViewActivity;
import com.tallevo.client.adapter.AddressAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.entity.ProcessCheckAddressParam;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.base.MyApplication;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.bean.MemberDriverBean;
import com.tallevo.client.bean.UpLoadBitMap;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.third.amap.LocationTask;
import com.tallevo.client.third.amap.OnLocationGetListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.util.ParseUtil;
import com.tallevo.client.util.PickViewUtil;
import com.tallevo.client.util.ViewUtil;
import com.tallevo.client.view.LoadingDataDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as the listener for every clickable view, for via-row taps and for the return-receipt
 * checkbox, so each handler switches on the view or message that fired it.
 */
public class LogisticsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener {
	private TextView txtTitle;
	private ImageView imgLeft;
	private TextView txtTariffStandard;// 计费标准
	private LinearLayout linerStartAddress;// 起始地点
	private TextView txtStartAddressChoise;
	private TextView txtSendContact;// 发货人姓名
	private TextView txtSendTelephone;// 发货人电话
	private RelativeLayout relaAddressChoise;// 终点地点
	private TextView txtAddEndHint;// 添加一个送货地点
	private TextView txtEndAddress;// 收货人地点显示
	private TextView txtEndContact;// 收货人姓名
	private TextView txtEndPhone;// 收货人电话
	private LinearLayout linerEndAddress;// 收货人添加地点
	private ImageView imgAddressPlus;// 添加地点+号
	private ListView lvViaPlace;// 途经地
	private LinearLayout linerUsecarTime;// 用车时间
	private TextView txtTime;
	private TextView txtNext;// 下一步

	private TextView txt_Cyr_sj;// 承运人(司机)
	private TextView txt_Cyr_wl;// 承运人(物流公司)

	private CheckBox cbReturnedBills;// 返回单据
	private RelativeLayout relaLogiscsPhoto;// 拍照
	private ImageView imgLogisticsPhoto;
	private TextView txtBillingHint;// 计费标志

	private View view;
	private Context mContext;
	private double latitude;// 纬度
	private double longitude;// 经度
	private String cityCode;// 城市代码
	private String adCode;
	private AddressAdapter addressAdapter;
	/**
	 * Each entry is one via row in display order; a null entry is an unfilled placeholder row, and
	 * the adapter is refreshed from this same list after each change.
	 */
	private List<LocationBean> addressList;
	/**
	 * Rebuilt by removing every entry of one address type and then re-adding the current ones,
	 * which keeps one start and one end point. The whole list is passed as "addressList" to the
	 * next screen.
	 */
	private List<LocationBean> locationList;
	/**
	 * These five row views come from the last via row tapped in onItemClick and stay null until a
	 * row is tapped; result 8232 and message 180 write into them.
	 */
	private TextView itemTxtViaAddress;
	private TextView itemTxtViacontact;
	private TextView itemTxtViaPhone;
	private TextView itemTxtViaHint;
	private LinearLayout itemLinerAddressChoise;

	private String startCity;
	private String endCity;
	private String viaCity;
	/**
	 * Row position from the last onItemClick, used when result 8232 returns to replace the
	 * matching slot in addressList.
	 */
	private int viaAddressIndex;
	private String startAddress;
	private String province;
	private String city;
	private String district;
	/**
	 * Always set together with changeTextColor: value 1 goes with index 4 (driver highlighted) and
	 * value 2 goes with index 3 (logistics company highlighted).
	 */
	int mark = 2;// 1代表司机，2代表物流
	/**
	 * Becomes "Ltl_Flag" once a same-city via point is accepted and is reset to null when the last
	 * via row is removed; it is sent as the "ltlFlag" extra.
	 */
	private String ltlFlag;// 零担标记：取值为”Ltl_Flag”时表示是零担
	private LocationBean locationBean;
	private MemberDriverBean driverBean;
	private static final String EXPRESS_FLAG = "express";

	/**
	 * Replaced in initLogisticsImg by the shared StringManager list, so after onResume both names
	 * refer to the same list object.
	 */
	private List<UpLoadBitMap> bmpLists = new LinkedList<UpLoadBitMap>();

	private int IMG_CHOISE_RESULT = 0x18;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private LoadingDataDialog mDialog = null;

	/**
	 * Holds "需要回单" when the return-bills box is checked, otherwise empty; sent as the "specialReq"
	 * extra.
	 */
	private String specialReq;
	/**
	 * Reused for every receipt-checkbox analytics event; its "delivery" key is overwritten on each
	 * toggle.
	 */
	Map<String, String> map = new HashMap<>();

	/**
	 * Cleared and refilled with the web URLs of the shared photos each time setTransmitNextData
	 * runs.
	 */
	private ArrayList<String> webUrls;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_order_release, container, false);
		// Views must be looked up before listeners are attached and before initData writes text
		// into them.
		initView(view);
		initListen();
		initData();

		return view;
	}

	private void initView(View view) {
		txtTitle = (TextView) view.findViewById(R.id.mtxt_title);
		imgLeft = (ImageView) view.findViewById(R.id.iv_left);
		// The back icon shows only while the shared flag equals "show_left_icon"; onDestroy resets
		// the flag to empty.
		if (StringManager.INSTANCE.SHOW_LEFT_ICON.equals("show_left_icon")) {
			imgLeft.setVisibility(View.VISIBLE);
		} else {
			imgLeft.setVisibility(View.GONE);
		}
		relaLogiscsPhoto = (RelativeLayout) view.findViewById(R.id.rl_logiscs_photo);
		imgLogisticsPhoto = (ImageView) view.findViewById(R.id.iv_logiscs_photo);
		txtTariffStandard = (TextView) view.findViewById(R.id.tv_Tariff_standard);
		linerStartAddress = (LinearLayout) view.findViewById(R.id.ll_start_address);
		txtStartAddressChoise = (TextView) view.findViewById(R.id.tv_start_address_choise);
		txtSendContact = (TextView) view.findViewById(R.id.tv_send_contact);
		txtSendTelephone = (TextView) view.findViewById(R.id.tv_send_telephone);
		relaAddressChoise = (RelativeLayout) view.findViewById(R.id.rl_end_address_choise);
		txtAddEndHint = (TextView) view.findViewById(R.id.tv_add_end_hint);
		txtEndAddress = (TextView) view.findViewById(R.id.tv_end_address);
		txtEndContact = (TextView) view.findViewById(R.id.tv_end_contact);
		txtEndPhone = (TextView) view.findViewById(R.id.tv_end_phone);
		linerEndAddress = (LinearLayout) view.findViewById(R.id.ll_end_address);
		txtBillingHint = (TextView) view.findViewById(R.id.tv_billing_hint);
		imgAddressPlus = (ImageView) view.findViewById(R.id.iv_address_plus);
		imgAddressPlus.setVisibility(View.GONE);
		lvViaPlace = (ListView) view.findViewById(R.id.lv_via_place);
		linerUsecarTime = (LinearLayout) view.findViewById(R.id.ll_usecar_time);
		txtTime = (TextView) view.findViewById(R.id.tv_time);
		cbReturnedBills = (CheckBox) view.findViewById(R.id.cb_returned_bills);
		txt_Cyr_sj = (TextView) view.findViewById(R.id.tv_cyr_sj);
		txt_Cyr_wl = (TextView) view.findViewById(R.id.tv_cyr_wl);
		// Runs only after both carrier views are found and before listeners are attached, because
		// it changes their backgrounds and colours. The start and end text views it writes are
		// also already assigned at this point.
		initCarrierState();
		txtNext = (TextView) view.findViewById(R.id.tv_next);
	}

	// 承运人状态
	private void initCarrierState() {
		// A non-empty CAR_TYPE_FLAG selects the driver carrier and turns the start and end texts
		// back into hints. The OLD_DRIVER check that follows can also force the driver carrier
		// over the logistics default.
		if (!TextUtils.isEmpty(StringManager.INSTANCE.CAR_TYPE_FLAG)) {
			txtStartAddressChoise.setHint("起始地");
			txtStartAddressChoise.setText("");
			txtEndAddress.setHint("目的地");
			txtEndAddress.setText("");
			changeTextColor(4);
			mark = 1;
		} else {
			changeTextColor(3);
			mark = 2;
		}
		if (!TextUtils.isEmpty(StringManager.INSTANCE.OLD_DRIVER)) {
			changeTextColor(4);
			mark = 1;
		}
	}

	private void initListen() {
		imgLeft.setOnClickListener(this);
		txtTariffStandard.setOnClickListener(this);
		linerStartAddress.setOnClickListener(this);
		linerUsecarTime.setOnClickListener(this);
		txt_Cyr_sj.setOnClickListener(this);
		txt_Cyr_wl.setOnClickListener(this);
		txtNext.setOnClickListener(this);
		imgAddressPlus.setOnClickListener(this);
		relaAddressChoise.setOnClickListener(this);
		lvViaPlace.setOnItemClickListener(this);
		cbReturnedBills.setOnCheckedChangeListener(this);
		relaLogiscsPhoto.setOnClickListener(this);
		imgLogisticsPhoto.setOnClickListener(this);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	private void initData() {
		mDialog = new LoadingDataDialog();
		// Shows a default picture while loading and on failure, caches in memory, and decodes as
		// RGB_565, which takes two bytes per pixel instead of four for ARGB_8888.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_pic).showImageOnFail(R.drawable.icon_default_pic)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

		txtTitle.setText("发布订单");
		// Sender name and phone default to the logged-in user; onHiddenChanged writes them again
		// each time the fragment becomes visible.
		txtSendContact.setText(UserInfo.realName);
		txtSendTelephone.setText(UserInfo.phone);
		initAddress();
		locationList = new ArrayList<>();
		addressList = new ArrayList<>();
		webUrls = new ArrayList<>();
		// The fragment's handler goes to the adapter, and handleCallBack deals with messages 102
		// and 180 that arrive on it.
		addressAdapter = new AddressAdapter(addressList, mContext, handler);
		lvViaPlace.setAdapter(addressAdapter);
		// The ListView height is recomputed from its children after every data change here and
		// below, so all via rows show.
		ViewUtil.setListViewHeightBasedOnChildren(lvViaPlace, addressAdapter);
		// driverBean is set only when the host is HomeLogisticsActivity; otherwise it stays null
		// and null is sent as the "driver" extra.
		if (mContext instanceof HomeLogisticsActivity) {
			driverBean = ((HomeLogisticsActivity) mContext).getMemberDriverInfo();
		}
	}

	private void initAddress() {
		LocationTask locationTask = LocationTask.getInstance(mContext);
		locationTask.setOnLocationGetListener(new OnLocationGetListener() {

			@Override
			public void onLocationGet(PositionEntity entity) {
				// Each location fix replaces the start text and the stored coordinates.
				// requestCheckAddress later sends those coordinates unless a picked address has
				// overwritten them since.
				startAddress = entity.address;
				latitude = entity.latitue;
				longitude = entity.longitude;

				adCode = entity.adCode;// 城市code
				startCity = entity.city;
				ParseUtil.getCityCode(adCode,mContext);
				txtStartAddressChoise.setText(startAddress);
				// 0代表起始地址在数组当中位置为0
				LocationBean beanStart = new LocationBean(startAddress, entity.province, entity.city, entity.district, entity.longitude + "",
						entity.latitue + "", UserInfo.realName, UserInfo.phone, "1", adCode, "0");
				locationList.add(beanStart);
			}
		});
		locationTask.startLocate(true);
	}

	@Override
	public void handleCallBack(Message msg) {
		// The loading dialog is dismissed first, whatever message arrives.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {

		case 101:

			onCreate(new Bundle());
			// Message 101 also empties the shared photo list.
			StringManager.INSTANCE.LOGISTICS_LIST_IMGS.clear();
			break;
		case 102:
			// 地址信息上移
			int position = msg.arg1;
			if (addressList.get(position) != null) {
				addressList.get(position).setAddressOrder(position + 1 - 1 + "");
			}
			if (addressList.get(position - 1) != null) {
				addressList.get(position - 1).setAddressOrder(position + 1 + "");
			}
			// List.set returns the element it replaced, so these two calls swap the rows without a
			// temporary copy.
			LocationBean mLocationBean = addressList.set(position, addressList.get(position - 1));
			addressList.set(position - 1, mLocationBean);
			addressAdapter.changeData(addressList);
			ViewUtil.setListViewHeightBasedOnChildren(lvViaPlace, addressAdapter);
			break;
		case 180:

			MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_BTN_CANCELWAY_CLICK);

			// Message 180 removes the row at arg1. All type-"2" points then leave locationList,
			// and the remaining filled rows are renumbered and added back. Example: rows A, B, C
			// with arg1 = 0 leave B with order "1" and C with order "2".
			int postion = msg.arg1;
			addressList.remove(postion);
			// 排除location中的所有途经地,重新生成数据源
			List<LocationBean> tempViaList = new ArrayList<>();
			for (int i = 0; i < locationList.size(); i++) {
				if (locationList.get(i) != null && "2".equals(locationList.get(i).getAddressType())) {
					tempViaList.add(locationList.get(i));

				}
			}
			locationList.removeAll(tempViaList);
			for (int i = 0; i < addressList.size(); i++) {
				if (addressList.get(i) != null) {
					addressList.get(i).setAddressOrder(i + 1 + "");
					locationList.add(addressList.get(i));
				}
			}
			// After a removal, at most four rows remain, so the add button is shown again.
			imgAddressPlus.setVisibility(View.VISIBLE);
			// With no rows left, the cached row texts are cleared, the carrier returns to driver,
			// and the less-than-truckload flag is dropped.
			if (addressList.size() == 0) {
				lvViaPlace.setVisibility(View.GONE);
				if (itemTxtViaAddress != null) {
					itemTxtViaAddress.setText("");
				}
				if (itemTxtViacontact != null) {
					itemTxtViacontact.setText("");
				}
				if (itemTxtViaPhone != null) {
					itemTxtViaPhone.setText("");
				}
				changeTextColor(4);
				mark = 1;
				ltlFlag = null;
				txt_Cyr_wl.setVisibility(View.VISIBLE);
			} else {
				lvViaPlace.setVisibility(View.VISIBLE);
				addressAdapter.changeData(addressList);
				ViewUtil.setListViewHeightBasedOnChildren(lvViaPlace, addressAdapter);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Both shared values are read again on every resume, because other screens write them
		// while this fragment is in the background.
		initLogisticsImg();
		initAddressInfo();
	}

	private void initAddressInfo() {
		// A non-null shared LOCATION_BEAN becomes the destination. It is not cleared here, so
		// every resume applies it again, and removing existing type-"3" points first keeps a
		// single end point.
		locationBean = StringManager.INSTANCE.LOCATION_BEAN;
		if (locationBean != null) {
			// 排除location中的终点,重新生成数据源
			List<LocationBean> endAddresstempList = new ArrayList<>();
			for (int i = 0; i < locationList.size(); i++) {
				if (locationList.get(i) != null && locationList.get(i).getAddressType().equals("3")) {
					endAddresstempList.add(locationList.get(i));
				}
			}
			locationList.removeAll(endAddresstempList);
			txtAddEndHint.setVisibility(View.GONE);
			linerEndAddress.setVisibility(View.VISIBLE);

			txtEndAddress.setText(locationBean.getLocation());
			txtEndContact.setText(locationBean.getContact());
			txtEndPhone.setText(locationBean.getContactTel());
			// The end point copied from the shared bean gets address type "3" and order "6".
			LocationBean beanEnd = new LocationBean(locationBean.getLocation(), locationBean.getProvince(), locationBean.getCity(),
					locationBean.getDistrict(), locationBean.getxCoordinate(), locationBean.getyCoordinate(), locationBean.getContact(),
					locationBean.getContactTel(), "3", locationBean.getCityCode(), "6");

			endCity = locationBean.getCity();
			if (endCity != null) {
				// When startCity is null, equals returns false and the cross-city branch runs.
				// That branch forces the logistics carrier, hides the via list and billing hint,
				// and empties addressList.
				if (endCity.equals(startCity)) {
					imgAddressPlus.setVisibility(View.VISIBLE);

					txtBillingHint.setVisibility(View.VISIBLE);
					txt_Cyr_wl.setVisibility(View.VISIBLE);
				} else {
					changeTextColor(3);
					mark = 2;
					txt_Cyr_wl.setVisibility(View.VISIBLE);
					imgAddressPlus.setVisibility(View.GONE);
					lvViaPlace.setVisibility(View.GONE);
					txtBillingHint.setVisibility(View.GONE);
					if (addressList != null && addressList.size() > 0) {
						addressList.clear();
					}

				}
				locationList.add(beanEnd);
			} else {
				// A destination with no parsed city shows a toast and is not added to
				// locationList, although its text is already on screen.
				ToastUtil.show(mContext, "您选择的地址解析错误...");
			}
		}
	}

	// 拍照
	private void initLogisticsImg() {
		bmpLists = StringManager.INSTANCE.LOGISTICS_LIST_IMGS;
		if (bmpLists != null && bmpLists.size() > 0) {
			relaLogiscsPhoto.setVisibility(View.GONE);
			imgLogisticsPhoto.setVisibility(View.VISIBLE);
			// Only the first photo is shown as the thumbnail. A non-empty local path is wrapped
			// with the file scheme for the image loader; otherwise the web URL is loaded.
			if (bmpLists.get(0).getLocalUrl() != null && !bmpLists.get(0).getLocalUrl().equals("")) {
				String imageUrl = ImageDownloader.Scheme.FILE.wrap(bmpLists.get(0).getLocalUrl());
				imageLoader.displayImage(imageUrl, imgLogisticsPhoto, options);
			} else {
				imageLoader.displayImage(bmpLists.get(0).getWebUrl(), imgLogisticsPhoto, options);
			}
		} else {
			relaLogiscsPhoto.setVisibility(View.VISIBLE);
			imgLogisticsPhoto.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is created per click and filled by whichever branch runs.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_left:// 返回
			MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_BTN_BACK_CLICK);
			if (mContext instanceof HomeLogisticsActivity) {
				// Back exits the whole application through MyApplication when the arguments carry
				// intentFlag "express"; otherwise it finishes the host. Nothing happens when the
				// host is not HomeLogisticsActivity.
				Bundle bundle = getArguments();
				if (bundle != null && TextUtils.equals(bundle.getString("intentFlag"), EXPRESS_FLAG)) {
					((MyApplication) getActivity().getApplication()).exit();
				} else {
					((Activity) mContext).finish();
				}
			}
			break;
		case R.id.tv_Tariff_standard:// 计费标准
			MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_BTN_FEE_DATUM_CLICK);
			// The saved "sendCityCode" preference is preferred, and UserInfo.mCityCode is used
			// only when that preference is empty; this local variable hides the field of the same
			// name.
			String cityCode = TextUtils.isEmpty(PreferencesUtils.getString(mContext, "sendCityCode","")) ? UserInfo.mCityCode : PreferencesUtils.getString(mContext, "sendCityCode","");
			intent = new Intent();
			intent.putExtra("title", "计费标准");
			intent.putExtra("url", "http://www.freight-app.example/h5/goodsPrice/priceCity.html?cityCode=" + cityCode);
			intent.setClass(mContext, WebViewActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_next:// 下一步
			MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_BTN_NEXT_STEP_CLICK);
			// Extras are filled before the city check so requestCheckAddress can add more to the
			// same intent. Only a same-city order reaches the server check.
			if (chickEmptyView()) {
				setTransmitNextData(intent);
				if (startCity != null && endCity != null) {
					// 如果城市不同是长途物流
					if (startCity.equals(endCity)) {
						// 如果是同城
						requestCheckAddress(intent);
					} else {
						ToastUtil.show(mContext, "长途运输请选择城际物流发单");
					}
				} else {
					ToastUtil.show(mContext, "请先确认起始地、目的地是否填写正确");
				}
				// One second later the time label is reset to "现在", after its value was already
				// read into the intent.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						txtTime.setText("现在");

					}
				}, 1000);

			}
			break;
		case R.id.ll_start_address:// 起始地地址
			// The shared ADDRESS_TYPE is set to "1" before the picker opens. Extra "resultcode"
			// 8216 is the result code that onActivityResult treats as a start address.
			StringManager.INSTANCE.ADDRESS_TYPE = "1";
			intent.setClass(mContext, DeliveryInfoActivity.class);
			intent.putExtra("startAddress", txtStartAddressChoise.getText().toString());
			intent.putExtra("contact", txtSendContact.getText().toString());
			intent.putExtra("telephone", txtSendTelephone.getText().toString());
			intent.putExtra("resultcode", 8216);
			// Each type-"1" point overwrites the same extra keys, so the last one in the list
			// wins.
			if (locationList != null && locationList.size() > 0) {

				for (int i = 0; i < locationList.size(); i++) {
					if (locationList.get(i) != null && "1".equals(locationList.get(i).getAddressType())) {
						setTransmitAddressData(intent, i);
					}
				}
			}
			startActivityForResult(intent, 8256);
			break;
		// 收货地址
		case R.id.rl_end_address_choise:
			StringManager.INSTANCE.ADDRESS_TYPE = "3";
			// 预留标志判定
			if (TextUtils.isEmpty(txtEndAddress.getText().toString().trim())
					&& TextUtils.isEmpty(txtEndContact.getText().toString().trim())
					&& TextUtils.isEmpty(txtEndPhone.getText().toString().trim())) {
				intent.putExtra("emptyAddressFlag", "emptyAddressFlag");
				intent.setClass(mContext, DeliveryAddressActivity.class);
				startActivity(intent);
			} else {
				// The shared bean is cleared so that onResume does not overwrite the edited
				// destination with a stale value when the picker returns.
				StringManager.INSTANCE.LOCATION_BEAN = null;
				intent.setClass(mContext, DeliveryInfoActivity.class);
				intent.putExtra("startAddress", txtEndAddress.getText().toString());
				intent.putExtra("contact", txtEndContact.getText().toString());
				intent.putExtra("telephone", txtEndPhone.getText().toString());
				intent.putExtra("resultcode", 8248);
				// 调用收货地址
				if (locationList != null && locationList.size() > 0) {

					for (int i = 0; i < locationList.size(); i++) {
						if (locationList.get(i) != null && "3".equals(locationList.get(i).getAddressType())) {
							setTransmitAddressData(intent, i);
						}
					}
				}
				startActivityForResult(intent, 8256);
			}

			break;

		case R.id.iv_address_plus:// 添加地点按钮
			MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_BTN_ADDWAY_CLICK);

			txtBillingHint.setVisibility(View.VISIBLE);
			StringManager.INSTANCE.LOCATION_BEAN = null;
			// Each tap appends a null placeholder row. The tap that makes the fifth row also hides
			// the button, so this button creates at most five rows.
			if (addressList.size() < 4) {
				lvViaPlace.setVisibility(View.VISIBLE);
				addressList.add(null);
				addressAdapter.changeData(addressList);
				ViewUtil.setListViewHeightBasedOnChildren(lvViaPlace, addressAdapter);
			} else if (addressList.size() == 4) {
				lvViaPlace.setVisibility(View.VISIBLE);
				addressList.add(null);
				addressAdapter.changeData(addressList);
				ViewUtil.setListViewHeightBasedOnChildren(lvViaPlace, addressAdapter);
				imgAddressPlus.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.ll_usecar_time:// 用车时间
			OptionsPickerView pvOptions = new OptionsPickerView(mContext);
			PickViewUtil.initTimePickerView(mContext, txtTime, pvOptions);
			pvOptions.show();
			break;

		case R.id.tv_cyr_sj:// 承运人(司机)
			// The driver carrier is accepted only when start and end are in the same city.
			Map<String, String> driverOrLogisticsMap = new HashMap<>();
			driverOrLogisticsMap.put("carrier", "1");
			MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_BTN_CARRIER_CLICK, driverOrLogisticsMap);
			if (startCity != null && endCity != null) {
				if (startCity.equals(endCity)) {
					changeTextColor(4);
					mark = 1;
				} else {
					ToastUtil.show(mContext, "不同城市暂时不支持司机接单");
				}
			} else {
				ToastUtil.show(mContext, "请先确认起始地、目的地是否填写正确");
			}
			break;
		case R.id.tv_cyr_wl:// 承运人(物流公司)
			// In the same city, the logistics company is refused when the first via row is filled,
			// and allowed when that row is a placeholder or there are no rows. Different cities
			// always allow it.
			Map<String, String> LogisticsMap = new HashMap<>();
			LogisticsMap.put("carrier", "2");
			MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_BTN_CARRIER_CLICK, LogisticsMap);
			if (startCity != null && endCity != null) {
				if (startCity.equals(endCity)) {
					if (addressList != null && addressList.size() > 0) {
						if (addressList.get(0) != null) {
							ToastUtil.show(mContext, "途经地暂不支持长途运输");
						} else {
							changeTextColor(3);
							mark = 2;
						}
					} else {
						changeTextColor(3);
						mark = 2;
					}
				} else {
					changeTextColor(3);
					mark = 2;
				}
			} else {
				ToastUtil.show(mContext, "请先确认起始地、目的地是否填写正确");
			}

			break;
		// 物流拍照
		case R.id.rl_logiscs_photo:
			/*
			 * 判断点击事件的位置，跳转不同的拍照页面
			 */
			StringManager.INSTANCE.LOGISTICS_PHOTO = "LogisticsPhoto";
			// With no photos yet, the capture screen opens; otherwise the selector opens to manage
			// the existing ones.
			if (bmpLists == null || bmpLists.size() == 0) {
				MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_BTN_TAKE_CLICK);
				intent.setClass(mContext, ChooseImgActivity.class);
				startActivity(intent);
			} else {
				jumpSelectorImg(intent);
			}
			break;
		case R.id.iv_logiscs_photo:
			StringManager.INSTANCE.LOGISTICS_PHOTO = "LogisticsPhoto";
			jumpSelectorImg(intent);
			break;

		default:
			break;
		}
	}


	/**
	 * Copies the region, coordinates and city code of locationList[i] under the keys the picker
	 * reads; i must be a valid index of a non-null entry.
	 */
	private void setTransmitAddressData(Intent intent, int i) {
		intent.putExtra("province", locationList.get(i).getProvince());
		intent.putExtra("cityReturn", locationList.get(i).getCity());
		intent.putExtra("district", locationList.get(i).getDistrict());
		intent.putExtra("pickAddressLongitude", locationList.get(i).getxCoordinate());
		intent.putExtra("pickAddressLatitude", locationList.get(i).getyCoordinate());
		intent.putExtra("cityCode", locationList.get(i).getCityCode());
	}

	private void setTransmitNextData(Intent intent) {
		// The cast works because locationList is an ArrayList, which is Serializable.
		intent.putExtra("addressList", (Serializable) locationList);

		// The default label "现在" is sent as an empty agreeTime; any picked time is sent as its
		// text.
		if (txtTime.getText().toString().trim().equals("现在")) {
			intent.putExtra("agreeTime", "");
		} else {
			intent.putExtra("agreeTime", txtTime.getText().toString());
		}
		intent.putExtra("specialReq", specialReq);
		webUrls.clear();
		for (int i = 0; i < StringManager.INSTANCE.LOGISTICS_LIST_IMGS.size(); i++) {
			webUrls.add(StringManager.INSTANCE.LOGISTICS_LIST_IMGS.get(i).getWebUrl());
		}
		intent.putStringArrayListExtra("picUrls", webUrls);
	}

	/**
	 * Posts the stored coordinates, with the user's city code and member id, as JSON. A "true"
	 * answer opens the carry screen with the ltlFlag and driver extras, a "false" answer shows the
	 * server's info text, and any other value does nothing.
	 */
	private void requestCheckAddress(final Intent intent) {
		if (mDialog == null) {
			mDialog = new LoadingDataDialog();
		}
		mDialog.startProgressDialog(mContext);

		Retrofit retrofit = RetrofitClient.getInstance();
		LogisticsService carTypeService = retrofit.create(LogisticsService.class);
		BaseEntity requestParam = new BaseEntity();
		ProcessCheckAddressParam entity = new ProcessCheckAddressParam();
		// These are the latest stored coordinates, whether they came from the location fix or from
		// the address picked most recently in onActivityResult.
		entity.setLongitude(longitude + "");
		entity.setLatitude(latitude + "");
		requestParam.setForm(entity);
		requestParam.setCityCode(UserInfo.mCityCode);
		requestParam.setMemberId(UserInfo.memberId);
		Gson gson = new Gson();
		String mEntity = gson.toJson(requestParam);
		Call<BaseCallModel<String>> checkAddressCall = carTypeService.getCheckAddressRequestParam(mEntity);

		// mActivity is supplied by BaseFragment; both callbacks dismiss the dialog started above.
		checkAddressCall.enqueue(new MyCallback<BaseCallModel<String>>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<String>> response) {
				mDialog.stopProgressDialog();
				BaseCallModel<String> baseCallModel = response.body();
				String isBussinessCity = baseCallModel.data;
				if (isBussinessCity.equals("true")) {
					intent.putExtra("ltlFlag", ltlFlag);
					intent.putExtra("driver", driverBean);
					intent.setClass(mContext, CityLogisticsCarryActivity.class);
					startActivity(intent);
				} else if (isBussinessCity.equals("false")) {
					ToastUtil.show(mContext, baseCallModel.info);
				}
			}

			@Override
			public void onFail(String message, int code) {
				mDialog.stopProgressDialog();
				ToastUtil.show(mContext, message);
			}

		});
	}

	private void jumpSelectorImg(Intent intent) {
		intent.setClass(mContext, SelectorImgActivity.class);
		// Every shared photo has its attribute reset to 0 before the selector opens in
		// "ShopsLease" mode.
		for (UpLoadBitMap map : StringManager.INSTANCE.LOGISTICS_LIST_IMGS) {
			map.setImgAttribute(0);
		}
		intent.putExtra("selectType", "ShopsLease");
		startActivityForResult(intent, IMG_CHOISE_RESULT);
	}

	/**
	 * Checks run in order, and the first failure shows its toast and returns false. The sender
	 * phone passes when either the text view or UserInfo.phone is non-empty.
	 */
	private boolean chickEmptyView() {
		boolean flag = false;

		if (TextUtils.isEmpty(txtStartAddressChoise.getText().toString().trim())) {

			ToastUtil.show(mContext, "发货地不能为空");
		} else if (TextUtils.isEmpty(txtSendTelephone.getText().toString().trim()) && TextUtils.isEmpty(UserInfo.phone)) {
			ToastUtil.show(mContext, "发货人联系电话不能为空...");
		} else if (TextUtils.isEmpty(txtEndAddress.getText().toString().trim())) {
			ToastUtil.show(mContext, "请选择目的地");
		} else if (TextUtils.isEmpty(txtEndPhone.getText().toString().trim())) {
			ToastUtil.show(mContext, "收货人联系电话不能为空...");
		} else if (TextUtils.isEmpty(startCity)) {
			ToastUtil.show(mContext, "起始地地址解析错误，请重新输入...");
		} else if (TextUtils.isEmpty(endCity)) {
			ToastUtil.show(mContext, "目的地地址解析错误，请重新输入...");
		} else if (addressList != null && addressList.size() > 0) {
			// With via rows present, a placeholder first row or an unparsed via city stops the
			// order.
			if (addressList.get(0) == null) {
				ToastUtil.show(mContext, "请输入途经地信息...");
				return flag;
			} else if (viaCity == null) {
				ToastUtil.show(mContext, "途经地地址解析错误，请重新输入...");
				return flag;
			} else {
				flag = true;
			}
		} else {
			flag = true;
		}

		return flag;
	}

	// 颜色改变
	private void changeTextColor(int index) {

		// Index 3 highlights the logistics company and index 4 highlights the driver; any other
		// value changes nothing.
		if (index == 3) {
			txt_Cyr_wl.setBackgroundResource(R.drawable.orange_circle_bg);
			txt_Cyr_sj.setBackgroundResource(R.drawable.bg_choose_codition_nomal);
			txt_Cyr_wl.setTextColor(getResources().getColor(R.color.white));
			txt_Cyr_sj.setTextColor(getResources().getColor(R.color.hint_text_gray));
		} else if (index == 4) {
			txt_Cyr_wl.setBackgroundResource(R.drawable.bg_choose_codition_nomal);
			txt_Cyr_sj.setBackgroundResource(R.drawable.orange_circle_bg);
			txt_Cyr_wl.setTextColor(getResources().getColor(R.color.hint_text_gray));
			txt_Cyr_sj.setTextColor(getResources().getColor(R.color.white));
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every address picker is started with request code 8256, and resultCode tells start, via
		// and end apart.
		if (requestCode == 8256 && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String name = bundle.getString(StringManager.INSTANCE.NAME);
				String phone = bundle.getString(StringManager.INSTANCE.PHONE);
				String pickAddress = bundle.getString(StringManager.INSTANCE.PICK_ADDRESS);
				// Coordinates and region fields are stored before the switch, so they change even
				// when a case below returns early.
				latitude = bundle.getDouble(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE);
				longitude = bundle.getDouble(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE);
				province = bundle.getString(StringManager.INSTANCE.PICK_ADDRESS_PROVINCE);
				city = bundle.getString(StringManager.INSTANCE.PICK_ADDRESS_CITY);
				district = bundle.getString(StringManager.INSTANCE.PICK_ADDRESS_DISTRICT);
				cityCode = bundle.getString(StringManager.INSTANCE.PICK_ADDRESS_CITYCODE);
				Log.i("TAG", "============" + longitude + "," + latitude + "," + province + "," + city + "," + district + "," + cityCode);
				switch (resultCode) {
				// The start point is replaced only when its city parsed. When an end city is
				// already known and differs, the via rows are discarded and the logistics carrier
				// is forced.
				case 8216:// 起始地
					txtStartAddressChoise.setText(pickAddress);
					txtSendContact.setText(name);
					txtSendTelephone.setText(phone);

					LocationBean beanStart = new LocationBean(pickAddress, province, city, district, longitude + "", latitude + "", name, phone, "1",
							cityCode, "0");
					startCity = city;
					ParseUtil.getCityCode(cityCode,mContext);
					Log.i("TAG", "sendCityCode开始时" + PreferencesUtils.getString(mContext, "sendCityCode", ""));
					if (!TextUtils.isEmpty(startCity)) {
						if (!TextUtils.isEmpty(endCity)) {
							if (startCity.equals(endCity)) {
								imgAddressPlus.setVisibility(View.VISIBLE);

								txtBillingHint.setVisibility(View.VISIBLE);
								txt_Cyr_wl.setVisibility(View.VISIBLE);
							} else {

								changeTextColor(3);
								mark = 2;
								txt_Cyr_wl.setVisibility(View.VISIBLE);
								imgAddressPlus.setVisibility(View.GONE);
								lvViaPlace.setVisibility(View.GONE);
								txtBillingHint.setVisibility(View.GONE);
								if (addressList != null && addressList.size() > 0) {
									addressList.clear();
								}

							}
						}
						// 排除location中的起始地址,重新生成数据源
						List<LocationBean> startAddresstempList = new ArrayList<>();
						for (int i = 0; i < locationList.size(); i++) {
							if (locationList.get(i) != null && locationList.get(i).getAddressType().equals("1")) {
								startAddresstempList.add(locationList.get(i));
							}
						}
						locationList.removeAll(startAddresstempList);
						locationList.add(beanStart);

					} else {
						ToastUtil.show(mContext, "您选择的城市解析有误");
					}

					break;
				case 8232:// 途径地
					// All three values null means nothing was picked, so the method returns
					// without changing anything.
					if (pickAddress == null && name == null && phone == null) {
						return;
					} else {
						viaCity = city;
						if (viaCity != null) {
							// A via point must be in the start city; otherwise a toast shows and
							// the slot keeps its old value.
							if (!viaCity.equals(startCity)) {
								ToastUtil.show(mContext, "长途运输暂不支持途径地");
							} else {

								// An accepted via point forces the driver carrier, marks the order
								// as less-than-truckload and hides the logistics-company option.
								changeTextColor(4);
								mark = 1;
								ltlFlag = "Ltl_Flag";
								txt_Cyr_wl.setVisibility(View.GONE);
								// 排除location中的所有途经地,重新生成数据源
								List<LocationBean> templist = new ArrayList<>();
								for (int i = 0; i < locationList.size(); i++) {
									if (locationList.get(i) != null && "2".equals(locationList.get(i).getAddressType())) {
										templist.add(locationList.get(i));

									}
								}
								locationList.removeAll(templist);

								// These row views were stored by the onItemClick that opened this
								// picker.
								itemTxtViaHint.setVisibility(View.GONE);
								itemLinerAddressChoise.setVisibility(View.VISIBLE);
								// The slot at the tapped row gets address type "2" and order index
								// + 1; for example, tapping row 0 stores order "1".
								addressList.set(
										viaAddressIndex,
										new LocationBean(pickAddress, province, city, district, longitude + "", latitude + "", name, phone, "2",
												cityCode, viaAddressIndex + 1 + ""));

								// addAll also copies the null placeholders, so the loop below
								// removes them. It steps i back after each removal so that the
								// element shifted into that index is checked too.
								locationList.addAll(addressList);
								// 去掉未填写的途经地占位
								for (int i = 0; i < locationList.size(); i++) {
									if (locationList.get(i) == null) {

										locationList.remove(i);
										i--;
									}
								}
								addressAdapter.changeData(addressList);
								ViewUtil.setListViewHeightBasedOnChildren(lvViaPlace, addressAdapter);
							}
						} else {
							ToastUtil.show(mContext, "您选择的城市解析有误");
						}

					}
					break;
				case 8248:// 收货地址
					// Same replacement as in initAddressInfo, but with order "7". Here the
					// start-city check is skipped when no start city is known yet.
					if (pickAddress == null && name == null && phone == null) {
						return;
					} else {
						// 排除location中的终点,重新生成数据源
						List<LocationBean> endAddresstempList = new ArrayList<>();
						for (int i = 0; i < locationList.size(); i++) {
							if (locationList.get(i) != null && locationList.get(i).getAddressType().equals("3")) {
								endAddresstempList.add(locationList.get(i));
							}
						}
						locationList.removeAll(endAddresstempList);
						txtAddEndHint.setVisibility(View.GONE);
						linerEndAddress.setVisibility(View.VISIBLE);
						txtAddEndHint.setVisibility(View.GONE);
						txtEndAddress.setText(pickAddress);
						txtEndContact.setText(name);
						txtEndPhone.setText(phone);
						LocationBean beanEnd = new LocationBean(pickAddress, province, city, district, longitude + "", latitude + "", name, phone, "3",
								cityCode, "7");
						endCity = city;
						if (!TextUtils.isEmpty(endCity)) {
							if (!TextUtils.isEmpty(startCity)) {
								// TextUtils.equals compares null-safely.
								if (TextUtils.equals(endCity, startCity)) {
									imgAddressPlus.setVisibility(View.VISIBLE);
									txtBillingHint.setVisibility(View.VISIBLE);
									txt_Cyr_wl.setVisibility(View.VISIBLE);
								} else {
									changeTextColor(3);
									mark = 2;
									txt_Cyr_wl.setVisibility(View.VISIBLE);
									imgAddressPlus.setVisibility(View.GONE);
									lvViaPlace.setVisibility(View.GONE);
									txtBillingHint.setVisibility(View.GONE);
									if (addressList != null && addressList.size() > 0) {
										addressList.clear();
									}
								}
							}
							locationList.add(beanEnd);
						} else {
							ToastUtil.show(mContext, "您选择的城市解析有误");
						}

					}
					break;
				}
			}

		}
	}

	// 途中地址
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Remembers the row index and its views so result 8232 can fill them. A filled row sends
		// its current values to the picker; a placeholder opens it empty.
		StringManager.INSTANCE.ADDRESS_TYPE = "2";
		viaAddressIndex = position;
		itemTxtViaAddress = (TextView) view.findViewById(R.id.tv_via_address);
		itemTxtViacontact = (TextView) view.findViewById(R.id.tv_via_contact);
		itemTxtViaPhone = (TextView) view.findViewById(R.id.tv_via_phone);
		itemTxtViaHint = (TextView) view.findViewById(R.id.tv_via_hint_txt);
		itemLinerAddressChoise = (LinearLayout) view.findViewById(R.id.ll_address_choise);
		Intent intent = new Intent();
		intent.setClass(mContext, DeliveryInfoActivity.class);

		if (addressList.get(position) != null) {
			intent.putExtra("startAddress", itemTxtViaAddress.getText().toString());
			intent.putExtra("contact", itemTxtViacontact.getText().toString());
			intent.putExtra("telephone", itemTxtViaPhone.getText().toString());
			intent.putExtra("province", addressList.get(position).getProvince());
			intent.putExtra("cityReturn", addressList.get(position).getCity());
			intent.putExtra("district", addressList.get(position).getDistrict());
			intent.putExtra("pickAddressLongitude", addressList.get(position).getxCoordinate());
			intent.putExtra("pickAddressLatitude", addressList.get(position).getyCoordinate());
			intent.putExtra("cityCode", addressList.get(position).getCityCode());
		}
		intent.putExtra("resultcode", 8232);
		startActivityForResult(intent, 8256);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checkbox sets specialReq and logs the receipt event with delivery "1" or "0".
		if (isChecked) {
			map.put("delivery", "1");
			specialReq = "需要回单";
		} else {
			map.put("delivery", "0");
			specialReq = "";
		}
		MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_BTN_RECEIPT_CLICK, map);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding clears the shared photo mode; showing refreshes the sender from UserInfo. Both
		// cases log the page event and clear LOCATION_BEAN, so a stale destination is not applied
		// again on resume.
		if (hidden) {
			StringManager.INSTANCE.LOGISTICS_PHOTO = "";
			MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_BTN_BACK_CLICK);
		} else {
			Log.i("TAG", "回来的时候走了这个方法");
			txtSendContact.setText(UserInfo.realName);
			txtSendTelephone.setText(UserInfo.phone);
		}
		MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_PAGE_UV);// 页面进入
		StringManager.INSTANCE.LOCATION_BEAN = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets each shared StringManager field this screen uses, so the next instance starts
		// from the defaults.
		StringManager.INSTANCE.LOGISTICS_LIST_IMGS.clear();
		StringManager.INSTANCE.SHOW_LEFT_ICON = "";
		StringManager.INSTANCE.LOCATION_BEAN = null;
		StringManager.INSTANCE.CAR_TYPE_FLAG = "";
		StringManager.INSTANCE.OLD_DRIVER = "";
		StringManager.INSTANCE.LOGISTICS_PHOTO = "";
		locationBean = null;
	}

}
