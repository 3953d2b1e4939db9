/*
 * Shows the details of one warehouse, identified by a "warehouseId" string taken from the
 * launching Intent. onCreate binds the views, wires the click listeners, sends a detail request
 * and a picture request, and sets up the map. mHandler fills the text fields, the favourite icon
 * and the map marker from the detail response, while picHandler builds an auto-scrolling image
 * pager from the returned picture paths. A tap on the favourite icon sends a save or cancel
 * request, and handleCallBack applies the confirmed result to the shared isFavorable flag. The
 * activity forwards its lifecycle callbacks to the MapView.
 */
package com.tallevo.client.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.UserInfo;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AccommBean;
import com.tallevo.client.bean.PicBean;
import com.tallevo.client.bean.WarehouseDetailBean;
import com.tallevo.client.model.FavorableSaveModel;
import com.tallevo.client.model.PicModel;
import com.tallevo.client.model.WarehouseDetailModel;
import com.tallevo.client.util.ImageURL;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.indicator.PageIndicator;
import com.tallevo.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库详情
 * 
 */
public class WarehouseDetailsActivity extends BaseActivity implements OnClickListener {

	private ImageView titleLeft;
	private TextView titleContent;
	private ImageView titleIv, keepIv, mapIv;
	private TextView titleTv, priceTypeTv, priceTv, priceUnitTv, areaTv, typeTv, loctaionTv,
			updateTimeTv, czoneTv, hasFireTv, floorHeightTv, hasDockTv, doorHeightTv, hasLiftDoorTv,
			hasOpenAirTv, hasCanopyTv, voltageTv, hasTrusteeshipTv, isFullCredentialsTv, remarkTv,
			contactNameTv, contactPhoneTv;

	private LinearLayout contactOnlineLl,contactPhonyingLl;
	private GridView recommedTv;
	private Activity mContext;
	private WarehouseDetailBean mDetailBean; // 仓库详情
	private List<AccommBean> listAccomm;
	private LoadingDataDialog mDialog = null;
	private AutoScrollViewPager autoViewPager;
	private PageIndicator mIndicator;
	private WarehouseDetailModel model;
	private AMap aMap;
	private MapView mapView;
	private ScrollView mScrollView;
	/**
	 * Read once in onCreate and reused as the key for the detail, picture and favourite requests;
	 * it stays null if the Intent carries no such extra.
	 */
	private String warehouseId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_warehouse_detail);
		mContext = this;
		warehouseId = getIntent().getStringExtra("warehouseId");
		Log.i("TAG", "warehouseId=" + warehouseId);
		initView();
		setListener();
		// Both requests only queue work here, and their results arrive later through Handlers
		// created on the main thread. That means they are handled after onCreate returns, and by
		// then initMapView has already assigned aMap for drawMarkerPoint.
		initData();
		initMapView(savedInstanceState);
	}

	private ViewPagerAdapter viewPagerAdapter; // 图片
	/**
	 * Collects picture paths from the picture response; picHandler appends to it, and the pager
	 * adapter reads from the same list.
	 */
	private List<String> urlList = new ArrayList<String>();

	private void initView() {
		titleLeft = (ImageView) findViewById(R.id.mimg_left);
		titleLeft.setVisibility(View.VISIBLE);

		titleContent = (TextView) findViewById(R.id.mtxt_title);
		titleContent.setVisibility(View.VISIBLE);

		mScrollView = (ScrollView) findViewById(R.id.warehouse_detail_scrollView);
		titleIv = (ImageView) findViewById(R.id.warehouse_detail_img_title);
		titleTv = (TextView) findViewById(R.id.warehouse_detail_tv_title);
		keepIv = (ImageView) findViewById(R.id.warehouse_detail_keep);
		priceTypeTv = (TextView) findViewById(R.id.warehouse_detail_price_type);
		priceTv = (TextView) findViewById(R.id.warehouse_detail_monthly_rent);
		priceUnitTv = (TextView) findViewById(R.id.warehouse_detail_monthly_rentUnit);
		areaTv = (TextView) findViewById(R.id.warehouse_detail_built_area);
		typeTv = (TextView) findViewById(R.id.warehouse_detail_type);
		loctaionTv = (TextView) findViewById(R.id.warehouse_detail_address);
		updateTimeTv = (TextView) findViewById(R.id.warehouse_detail_updateTime);
		czoneTv = (TextView) findViewById(R.id.warehouse_detail_czone_value);
		mapIv = (ImageView) findViewById(R.id.warehouse_detail_img_map);
		hasFireTv = (TextView) findViewById(R.id.warehouse_detail_property_fireSafe);
		floorHeightTv = (TextView) findViewById(R.id.warehouse_detail_property_floorHeight);
		hasDockTv = (TextView) findViewById(R.id.warehouse_detail_property_hasDock);
		doorHeightTv = (TextView) findViewById(R.id.warehouse_detail_property_doorHeight);
		hasLiftDoorTv = (TextView) findViewById(R.id.warehouse_detail_hasLiftDoor);
		hasOpenAirTv = (TextView) findViewById(R.id.warehouse_hasOpenAir);
		hasCanopyTv = (TextView) findViewById(R.id.warehouse_detail_hasCanopy);
		voltageTv = (TextView) findViewById(R.id.warehouse_detail_voltage);
		hasTrusteeshipTv = (TextView) findViewById(R.id.warehouse_detail_hasTrusteeship);
		isFullCredentialsTv = (TextView) findViewById(R.id.warehouse_detail_isFullCredentials);
		remarkTv = (TextView) findViewById(R.id.warehouse_detail_remark);
		contactNameTv = (TextView) findViewById(R.id.warehouse_detail_tv_contactName);
		contactPhoneTv = (TextView) findViewById(R.id.warehouse_detail_tv_contactPhone);

		contactOnlineLl = (LinearLayout) findViewById(R.id.warehouse_detail_tv_contactOnline);
		contactPhonyingLl = (LinearLayout)findViewById(R.id.warehouse_detail_tv_contactPhonying);
	}

	private String getStaus(String type) {
		return type == null ? "营业" : type.equals("1") ? "停业" : "营业";
	}

	/**
	 * Codes compared with getWarehouseCtgyId in mHandler; any other code leaves the type text as
	 * the layout set it.
	 */
	private interface WarehouseType {
		public static final String NORMAL = "1"; // 普通
		public static final String BIG = "2"; // 大仓
		public static final String SMALL = "3";// 小仓
	}

	private void setListener() {
		titleLeft.setOnClickListener(this);
		keepIv.setOnClickListener(this);
		mapIv.setOnClickListener(this);
		contactOnlineLl.setOnClickListener(this);
		contactPhonyingLl.setOnClickListener(this);
	}

	/**
	 * Sends two independent requests. Only mHandler closes the progress dialog, so the dialog
	 * follows the detail request, while the pictures may arrive before or after it.
	 */
	private void initData() {
		titleContent.setText("仓库详情");
		mDialog = new LoadingDataDialog();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("warehouseId", warehouseId);
		model = new WarehouseDetailModel(URLConstant.WAREHOUSE, jsonObject);
		HttpDataRequest.request(model, mHandler);

		JsonObject picJsonObject = new JsonObject();
		// The picture request sends an entity type of "2", and the favourite request also sends
		// "2" as favoriteType for a warehouse.
		picJsonObject.addProperty("entityType", "2");
		picJsonObject.addProperty("id", warehouseId);
		PicModel picModel = new PicModel(URLConstant.GET_PIC, picJsonObject);
		HttpDataRequest.request(picModel, picHandler);
		mDialog.startProgressDialog(this);

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog is closed before any validity check, so an empty or failed response still
			// removes it.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.stopProgressDialog();
			}
			if (msg == null || !(msg.obj instanceof BaseModel))
				return;
			WarehouseDetailModel model = (WarehouseDetailModel) msg.obj;
			WarehouseDetailBean mDetailBean = model.getResult();
			// A non-zero responseCode or a missing bean leaves every field as the layout set it.
			if (model.responseCode != 0 || mDetailBean == null)
				return;
			Log.i("TAG", "result = " + mDetailBean.toString());

			titleTv.setText(mDetailBean.getTitle());
			String rental = mDetailBean.getRental(); // 出租
			String price = mDetailBean.getPrice(); // 价格
			// The title image takes both codes ("1"/"2") and the Chinese words for rent and sale,
			// but the price branch below checks only the word for rent; every other value, "1"
			// included, gets the sale label and the unit without "/月".
			setTitleImage(titleIv, rental);
			if ("租".equals(rental)) {
				priceTypeTv.setText(getResources().getString(R.string.rentalPrices));
				// Zero-valued prices are matched as exact strings, so "0", "0.0", "0.00" and
				// "0.000" all show the negotiable-price text. A value such as "0.0000" or "00"
				// would be shown as a number instead. Example: rental "租" with price "1200" shows
				// "1200" and "元/月".
				if (TextUtils.isEmpty(price) || "0".equals(price) || "0.0".equals(price)
						|| "0.00".equals(price) || "0.000".equals(price)) {
					priceTv.setText("价格面议");
				} else {
					priceTv.setText(price);
					priceUnitTv.setText("元/月");
				}
			} else {
				priceTypeTv.setText(getResources().getString(R.string.sallPrice));
				if (TextUtils.isEmpty(price) || "0".equals(price) || "0.0".equals(price)
						|| "0.00".equals(price) || "0.000".equals(price)) {
					priceTv.setText("价格面议");
				} else {
					priceTv.setText(price);
					priceUnitTv.setText("元");
				}

			}

			// The numeric fields are joined with their units as plain strings, so a null value
			// would appear as the text "null" followed by the unit.
			areaTv.setText(mDetailBean.getArea() + "平方米");
			loctaionTv.setText(mDetailBean.getLocation());
			updateTimeTv.setText(mDetailBean.getUpdateTime());
			hasFireTv.setText(complete(mDetailBean.getHasFire()));

			// Example: the code "2" matches WarehouseType.BIG and shows the large-warehouse label.
			if (WarehouseType.NORMAL.equals(mDetailBean.getWarehouseCtgyId())) {
				typeTv.setText("普通仓库");
			} else if (WarehouseType.BIG.equals(mDetailBean.getWarehouseCtgyId())) {
				typeTv.setText("大型仓库");
			} else if (WarehouseType.SMALL.equals(mDetailBean.getWarehouseCtgyId())) {
				typeTv.setText("小型仓库");
			}
			floorHeightTv.setText(mDetailBean.getFloorHeight() + "米");
			hasDockTv.setText(charge(mDetailBean.getHasDock()));
			doorHeightTv.setText(mDetailBean.getDoorHeight() + "米");
			hasLiftDoorTv.setText(charge(mDetailBean.getHasLiftDoor()));
			hasOpenAirTv.setText(charge(mDetailBean.getHasOpenAir()));
			hasCanopyTv.setText(charge(mDetailBean.getHasCanopy()));
			voltageTv.setText(mDetailBean.getVoltage() + "V");
			hasTrusteeshipTv.setText(charge(mDetailBean.getHasTrusteeship()));
			isFullCredentialsTv.setText(complete(mDetailBean.getIsFullCredentials()));
			czoneTv.setText(mDetailBean.getCzoneName());
			remarkTv.setText(setViewText(mDetailBean.getRemark()));

			// 客服信息
			if (!TextUtils.isEmpty(mDetailBean.getAdviserName())) {
				contactNameTv.setText(mDetailBean.getAdviserName());
			} else {
				contactNameTv.setText("示例客服");
			}
			// When the adviser name or phone is empty, fixed fallback text is shown. The dial
			// action in onClick reads whatever text contactPhoneTv holds, so it dials the fallback
			// number in that case.
			if (!TextUtils.isEmpty(mDetailBean.getAdviserTel())) {
				contactPhoneTv.setText(mDetailBean.getAdviserTel());
			} else {
				contactPhoneTv.setText("4000000000");
			}
			// 是否收藏
			isFavorable = getFavorable(mDetailBean.getIsFavorite());
			setFavorableIcon(isFavorable);
			// The y coordinate goes in as the first argument and the x coordinate as the second,
			// and drawMarkerPoint builds LatLng(first, second), so y is used as latitude and x as
			// longitude.
			drawMarkerPoint(aMap, mDetailBean.getyCoordinate(), mDetailBean.getxCoordinate());
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler picHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 获取图片
			if (msg != null && msg.obj instanceof BaseModel) {
				PicModel picModel = (PicModel) msg.obj;
				PicBean picbean = (PicBean) picModel.getResult();
				if (picbean != null) {
					// Paths are appended in the order the server returns them, with no check for
					// duplicates.
					for (PicBean.PicPath path : picbean.getRows()) {
						urlList.add(path.getPicPath());
					}
					Log.i("TAG", urlList.toString());
				}
			}
			// The adapter is created with the same list object that setDataAndChange later passes
			// back, so that call's real effect is notifyDataSetChanged.
			viewPagerAdapter = new ViewPagerAdapter(mContext, urlList, null);
			autoViewPager = (AutoScrollViewPager) findViewById(R.id.warehouse_detail_vp_pic);
			autoViewPager.setAdapter(viewPagerAdapter);
			// The pager advances every 3000 milliseconds once startAutoScroll is called.
			autoViewPager.setInterval(3000);
			autoViewPager.startAutoScroll();
			autoViewPager.setCurrentItem(0);
			mIndicator = (PageIndicator) findViewById(R.id.warehouse_detail_indicator);
			mIndicator.setViewPager(autoViewPager);
			viewPagerAdapter.setDataAndChange(urlList);
		}
	};

	private void setTitleImage(ImageView iv, String rental) {
		if ("1".equals(rental) || "租".equals(rental)) {
			iv.setImageResource(R.drawable.shopdetail_rent_icon);
		} else if ("2".equals(rental) || "售".equals(rental)) {
			iv.setImageResource(R.drawable.acc_sell);
		}
	}

	private boolean isFavorable = false;

	/**
	 * Only the exact string "1" counts as a favourite; null or any other value counts as not a
	 * favourite.
	 */
	private boolean getFavorable(String isFavorable) {
		return "1".equals(isFavorable) ? true : false;
	}

	private void setFavorableIcon(boolean isFavorable) {
		if (isFavorable) {
			keepIv.setImageResource(R.drawable.collect_ic);
		} else {
			keepIv.setImageResource(R.drawable.shopdetail_keep_icon);
		}
	}

	/**
	 * 收藏&取消
	 */
	private void sendFavorableRequset() {
		// A new dialog object replaces mDialog on every tap. handleCallBack stops whichever dialog
		// mDialog refers to when the response arrives.
		mDialog = new LoadingDataDialog();
		// A non-empty UserInfo.memberId counts as being logged in; otherwise only a toast is shown
		// and no request is sent.
		if (!TextUtils.isEmpty(UserInfo.memberId)) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("resId", warehouseId);
			jsonObject.addProperty("favoriteType", "2");// 仓库
			// The favourite state and icon change only when handleCallBack receives the operation
			// the server confirmed.
			if (!isFavorable) {
				// The operation is chosen from the current isFavorable value: not yet a favourite
				// sends "1", already a favourite sends "2".
				jsonObject.addProperty("operation", "1"); // 1收藏，2取消收藏
			} else {
				jsonObject.addProperty("operation", "2");
			}
			FavorableSaveModel bankCardModel = new FavorableSaveModel(URLConstant.FAVORITE_SAVE,
					jsonObject);
			HttpDataRequest.request(bankCardModel, handler);
			mDialog.startProgressDialog(this);
		} else {
			ToastUtil.show(this, "您还未登录，请先登录！");
		}
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (null != msg.obj && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
			Log.i("TAG", "baseModel:" + baseModel.toString());
		}
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
		case 0:
			if (baseModel != null && baseModel instanceof FavorableSaveModel) {
				FavorableSaveModel favorableSaveModel = (FavorableSaveModel) baseModel;
				// The result is read as the operation string the server confirmed, and isFavorable
				// and the icon change only when it is "1" or "2". Any other value leaves both as
				// they were.
				String operation = (String) favorableSaveModel.getResult();
				if ("1".equals(operation)) {
					isFavorable = true;
					setFavorableIcon(isFavorable);
					ToastUtil.show(this, "收藏成功！");
				} else if ("2".equals(operation)) {
					isFavorable = false;
					setFavorableIcon(isFavorable);
					ToastUtil.show(this, "取消收藏成功！");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * ImagePager适配器
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		Context mContext;
		List<String> uriList;
		DisplayImageOptions options;
		/**
		 * Stored but not read by any method of the adapter.
		 */
		int[] arr;

		public ViewPagerAdapter(Context context, List<String> uriList, int[] arr) {
			this.uriList = uriList;
			this.mContext = context;
			this.arr = arr;
			options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo) // 设置图片在下载期间显示的图片
					.showImageOnFail(R.drawable.empty_photo) // 设置图片Uri为空或是错误的时候显示的图片
					.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
					.build();
		}

		/**
		 * notifyDataSetChanged makes the pager read getCount again and rebuild its pages.
		 */
		public void setDataAndChange(List<String> urlList) {
			this.uriList = urlList;
			this.notifyDataSetChanged();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the ImageView that instantiateItem returned, so the cast holds.
			ImageView iv = (ImageView) object;
			iv.destroyDrawingCache();
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// getCount returns uriList.size(), so positions run from 0 to size minus one and the
			// modulo leaves them unchanged; with three paths, position 2 stays 2.
			position = position % uriList.size();
			String url = uriList.get(position);
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.icon_default_pic);
			// The stored path is passed to ImageURL.convertUrl together with the inherited screen
			// width and a height of 200 before loading.
			String convertUrl = ImageURL.convertUrl(url, mScreenWidth, 200);
			ImageLoader.getInstance().displayImage(convertUrl, imageView, options);
			// The view is both added to the container and returned, so isViewFromObject can match
			// the page by identity.
			container.addView(imageView, 0);
			return imageView;
		}

		@Override
		public int getCount() {
			return uriList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	private String setViewText(String text) {
		return TextUtils.isEmpty(text) ? "无" : text;
	}

	private String charge(String flag) {
		return "1".equals(flag) ? "有" : "无";
	}

	private String complete(String flag) {
		return "1".equals(flag) ? "齐全" : "无";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.warehouse_detail_keep: // 收藏
			sendFavorableRequset();
			break;
		case R.id.warehouse_detail_img_map:
			// Posting the scroll to the handler runs it after the current click handling finishes,
			// instead of scrolling in the middle of the event.
			handler.post(new Runnable() {
				@Override
				public void run() {
					mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
			break;
		case R.id.warehouse_detail_tv_contactOnline: //在线预约
			ToastUtil.show(this, "预约成功！");
			break;
		case R.id.warehouse_detail_tv_contactPhonying: //电话咨询
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call,
			// so no call permission is needed.
			Intent dialIntent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + contactPhoneTv.getText()));
			// The new-task flag starts the dialer in a separate task from this activity.
			dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialIntent);
			break;
		case R.id.mimg_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * MapView.onCreate must receive the saved state before getMap is used; the later lifecycle
	 * overrides forward onResume, onPause, onSaveInstanceState and onDestroy to the same view.
	 */
	private void initMapView(Bundle savedInstanceState) {
		mapView = (MapView) findViewById(R.id.warehouse_detail_map);
		// 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
		mapView.onCreate(savedInstanceState);
		// The null check keeps one AMap instance for the whole life of the activity.
		if (aMap == null) {
			aMap = mapView.getMap();
		}
	}

	/**
	 * 在需要定位的地方Marker
	 */
	private void drawMarkerPoint(AMap aMap, double x, double y) {
		// The first argument is the latitude and the second the longitude, matching how mHandler
		// passes the y and x coordinates.
		LatLng latLng = new LatLng(x, y);
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng);
		markerOptions.title("我是标记");

		// Each call adds another marker, and no code removes earlier ones.
		aMap.addMarker(markerOptions);
		UiSettings mUiSettings = aMap.getUiSettings();
		// 设置缩放按钮
		mUiSettings.setZoomControlsEnabled(false);
		// The camera is centred on the marker with zoom level 15, tilt 0 and bearing 0.
		CameraPosition cameraPosition = new CameraPosition(latLng, 15, 0, 0);
		CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
		aMap.moveCamera(mCameraUpdate);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

}
