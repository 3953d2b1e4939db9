/*
 * Shows one shop listing: it reads a shop id from the launching Intent, requests the shop's
 * details and its pictures, and fills the page when each reply reaches its own Handler on the main
 * thread. The details reply sets the text fields, the favourite icon and a map marker; the
 * pictures reply fills an auto-scrolling image pager whose adapter shares the activity's URL list.
 * Clicks toggle the favourite through a further request, scroll the page down, open the dialer or
 * close the screen. The embedded AMap MapView is created in onCreate and gets each later lifecycle
 * call forwarded to it.
 */
package com.tallevo.client.activity;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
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
import com.tallevo.client.bean.PicBean;
import com.tallevo.client.bean.ShopDetailsBean;
import com.tallevo.client.model.FavorableSaveModel;
import com.tallevo.client.model.PicModel;
import com.tallevo.client.model.ShopDetailsModel;
import com.tallevo.client.util.ImageURL;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.indicator.PageIndicator;
import com.tallevo.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	/**
	 * 页面控件
	 */
	private TextView titleContent;// 标题
	public PageIndicator mIndicator;
	private ViewPagerAdapter viewPagerAdapter;
	/**
	 * Picture URLs gathered by picHandler; the pager adapter is handed this same list object, so
	 * entries appended here are what the pager pages through.
	 */
	private List<String> uriList = new ArrayList<String>();
	private ImageView titleLeft;// 返回
	private ScrollView mScrollView;
	private ImageView titleIv;// 标题图标icon
	private TextView titleTv;// 标题
	private ImageView keepIv;// 收藏
	private TextView priceTypeTv;// 价格类型
	private TextView priceTv;// 价格
	private TextView priceUnitTv;// 价格单位
	private TextView areaTv;// 建筑面积
	private TextView floorTv;// 楼层
	private TextView stallsTv;// 档位
	private TextView updateTimeTv;// 更新时间
	private TextView districtTv;// 商圈
	private ImageView districtIv;
	private TextView estateCompanyTv;
	private TextView estatePriceTv;
	private TextView locTypeTv;// 业态
	private TextView shopStatusTv;// 铺位状态
	private TextView passengerFlowTv;// 客群
	private TextView recBusinessTv;// 推荐业态
	private TextView estateAssortTv;// 物业分类
	private TextView remarkTv;// 备注
	private TextView contactNameTv;// 业务经理
	private TextView contactPhoneTv;// 业务经理电话
	private LinearLayout contactOnlineLl;// 悠乐预约
	private LinearLayout contactPhonyingLl;// 业务经理打电话
	private LoadingDataDialog mDialog;
	/**
	 * Current favourite state: set from the details reply, then flipped locally by
	 * sendFavorableRequset before the server answers.
	 */
	private boolean isFavorable = false;
	private String shopId;
	private AutoScrollViewPager autoViewPager;
	/**
	 * Stays null until a successful details reply arrives; the dial click checks it before reading
	 * phone numbers.
	 */
	private ShopDetailsBean mShopDetailsBean;
	private ShopDetailsModel mShopBaseModel;
	/**
	 * 地图
	 */
	private MapView mapView;
	private AMap aMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		mContext = this;
		// The id is sent unchanged in both requests made by initData, with no check for a missing
		// extra.
		shopId = getIntent().getStringExtra("shopId");
		Log.i("TAG", "shopId=" + shopId);
		initView();
		setListener();
		initData();
		// The map comes last, yet aMap is ready before drawMarkerPoint needs it: handler messages
		// are delivered on the main looper only after onCreate returns.
		initMapView(savedInstanceState);
	}

	private void initView() {
		titleLeft = (ImageView) findViewById(R.id.mimg_left);
		titleLeft.setVisibility(View.VISIBLE);
		titleContent = (TextView) findViewById(R.id.mtxt_title);
		titleContent.setVisibility(View.VISIBLE);
		mScrollView = (ScrollView) findViewById(R.id.shopdetail_scrollView);
		mIndicator = (PageIndicator) findViewById(R.id.shopdetails_indicator);
		mIndicator.setViewPager(autoViewPager);
		titleIv = (ImageView) findViewById(R.id.shodetail_img_title);
		titleTv = (TextView) findViewById(R.id.shopdetail_tv_title);
		keepIv = (ImageView) findViewById(R.id.shodetail_img_keep);
		priceTypeTv = (TextView) findViewById(R.id.shopdetail_price_type);
		priceTv = (TextView) findViewById(R.id.shopdetail_monthly_rent);
		priceUnitTv = (TextView) findViewById(R.id.shopdetail_monthly_rentUnit);
		areaTv = (TextView) findViewById(R.id.shopdetail_built_area);
		floorTv = (TextView) findViewById(R.id.shopdetail_floor);
		stallsTv = (TextView) findViewById(R.id.shopdetail_slogan);
		updateTimeTv = (TextView) findViewById(R.id.shopdetail_update_time);
		districtTv = (TextView) findViewById(R.id.shopdetail_tv_district_value);
		districtIv = (ImageView) findViewById(R.id.shopdetail_img_map);
		estateCompanyTv = (TextView) findViewById(R.id.shopdetail_property_biz);
		estatePriceTv = (TextView) findViewById(R.id.shopdetail_property_fee);
		locTypeTv = (TextView) findViewById(R.id.shopdetail_type);
		shopStatusTv = (TextView) findViewById(R.id.shopdetail_state);
		passengerFlowTv = (TextView) findViewById(R.id.shopdetail_swarm);
		recBusinessTv = (TextView) findViewById(R.id.shopdetail_business);
		estateAssortTv = (TextView) findViewById(R.id.shopdetail_installation);
		remarkTv = (TextView) findViewById(R.id.shopdetail_remark);
		contactNameTv = (TextView) findViewById(R.id.shopdetail_tv_contactName);
		contactPhoneTv = (TextView) findViewById(R.id.shopdetail_tv_contactPhone);
		contactOnlineLl = (LinearLayout) findViewById(R.id.shopdetail_tv_contactOnline);
		contactPhonyingLl = (LinearLayout) findViewById(R.id.shopdetail_tv_contactPhonying);
	}

	/**
	 * Receives the shop-details reply; it closes the loading dialog first, so the dialog goes away
	 * even when the reply carries no usable data.
	 */
	@SuppressLint("HandlerLeak")
	private Handler shopDetailsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.stopProgressDialog();
			}
			if (msg != null && msg.obj instanceof BaseModel) {
				ShopDetailsModel mShopBaseModel = (ShopDetailsModel) msg.obj;
				mShopDetailsBean = mShopBaseModel.getResult();
				Log.i("TAG", "shopBaseModel.responseCode = " + mShopBaseModel.responseCode);

				// Only responseCode 0 with a non-null result fills the page; any other code leaves
				// every field as laid out.
				if (mShopBaseModel.responseCode == 0) {
					if (mShopDetailsBean != null) {
						Log.i("TAG", "result = " + mShopDetailsBean.toString());
						titleTv.setText(mShopDetailsBean.getTitle());
						String ral = mShopDetailsBean.getRental();
						String price = mShopDetailsBean.getPrice();
						setTitleImage(titleIv, ral);
						// Only the literal 租 picks rent pricing; every other value, including 1,
						// which setTitleImage also treats as rent, takes the sale branch.
						if ("租".equals(ral)) {
							priceTypeTv.setText(getResources().getString(R.string.rentalPrice));
							// Empty or a zero written as 0, 0.0, 0.00 or 0.000 shows 价格面议 with no
							// unit; any other text, such as 12.5, is shown as given with 元/平方米·月
							// appended.
							if (TextUtils.isEmpty(price) || "0".equals(price) || "0.0".equals(price) || "0.00".equals(price)
									|| "0.000".equals(price)) {
								priceTv.setText("价格面议");
							} else {
								priceTv.setText(price);
								priceUnitTv.setText("元/平方米·月");
							}

						} else {
							priceTypeTv.setText(getResources().getString(R.string.sallPrice));
							if (TextUtils.isEmpty(price) || "0".equals(price) || "0.0".equals(price) || "0.00".equals(price)
									|| "0.000".equals(price)) {
								priceTv.setText("价格面议");
							} else {
								priceTv.setText(price);
								priceUnitTv.setText("元");
							}
						}
						// Area and floor are concatenated as they come, e.g. area 80 gives 80㎡ and
						// floor 3 gives 3楼; a null getter result would give the text null in front
						// of the suffix.
						areaTv.setText(mShopDetailsBean.getArea() + "㎡");
						floorTv.setText(mShopDetailsBean.getFloor() + "楼");
						stallsTv.setText(mShopDetailsBean.getStalls());
						updateTimeTv.setText(mShopDetailsBean.getUpdateTime());
						districtTv.setText(mShopDetailsBean.getCzoneName());
						estateCompanyTv.setText(mShopDetailsBean.getEstateCompany());
						// Same zero test as the rent price: a value of 5 shows 5元/平方米·月, while
						// 0.00 shows 价格面议.
						if (TextUtils.isEmpty(mShopDetailsBean.getEstatePrice()) || "0".equals(mShopDetailsBean.getEstatePrice())
								|| "0.0".equals(mShopDetailsBean.getEstatePrice()) || "0.00".equals(mShopDetailsBean.getEstatePrice())
								|| "0.000".equals(mShopDetailsBean.getEstatePrice())) {
							estatePriceTv.setText("价格面议");
						} else {
							estatePriceTv.setText(mShopDetailsBean.getEstatePrice() + "元/平方米·月");
						}
						locTypeTv.setText(setViewText(mShopDetailsBean.getLocType()));
						shopStatusTv.setText(getStaus(mShopDetailsBean.getShopStatus()));
						passengerFlowTv.setText(mShopDetailsBean.getPassengerFlow());
						recBusinessTv.setText(mShopDetailsBean.getRecommendBusiness());
						estateAssortTv.setText(mShopDetailsBean.getEstateAssort());
						remarkTv.setText(setViewText(mShopDetailsBean.getRemark()));
						contactNameTv.setText(mShopDetailsBean.getAdviserName());
						contactPhoneTv.setText(mShopDetailsBean.getAdviserTel());
						// Only the string 1 counts as favourited; null or any other value shows
						// the not-favourited icon.
						isFavorable = getFavorable(mShopDetailsBean.getIsFavorite());
						setFavorableIcon(isFavorable);
						// The y coordinate is passed as latitude and the x coordinate as
						// longitude.
						drawMarkerPoint(aMap, mShopDetailsBean.getyCoordinate(), mShopDetailsBean.getxCoordinate());
					}
				}
			}
		}
	};
	/**
	 * 图片网络请求
	 */
	@SuppressLint("HandlerLeak")
	private Handler picHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// URLs are appended to uriList, so they add to any entries already in it.
			if (msg != null && msg.obj instanceof BaseModel) {
				PicModel picModel = (PicModel) msg.obj;
				PicBean picbean = (PicBean) picModel.getResult();
				if (picbean != null) {
					for (PicBean.PicPath picPath : picbean.getRows()) {
						uriList.add(picPath.getPicPath());
					}
				}
			}
			// The pager is built, given a 3000 ms auto-scroll interval and bound to the indicator
			// on every message, whether or not the reply held pictures.
			autoViewPager = (AutoScrollViewPager) findViewById(R.id.shopdetails_vp_pic);
			viewPagerAdapter = new ViewPagerAdapter(mContext, uriList, null);
			autoViewPager.setAdapter(viewPagerAdapter);
			autoViewPager.setInterval(3000L);
			autoViewPager.startAutoScroll();
			autoViewPager.setCurrentItem(0);
			mIndicator.setViewPager(autoViewPager);
			viewPagerAdapter.setDataAndChange(uriList);
		}
	};

	/**
	 * Only 1 maps to 停业; null and every other value map to 营业.
	 */
	private String getStaus(String type) {
		if (type == null) {
			return "营业";
		}
		if (type.equals("1")) {
			return "停业";
		}
		return "营业";

	}

	/**
	 * Pages one ImageView per URL, loading each through ImageLoader with a placeholder shown while
	 * loading and on failure, and caching decoded images in memory.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		int[] arr;
		List<String> uriList;
		DisplayImageOptions options;

		Context mContext;

		public ViewPagerAdapter(Context context, List<String> uriList, int[] arr) {
			this.uriList = uriList;
			mContext = context;
			this.arr = arr;

			options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo)
					.showImageOnFail(R.drawable.empty_photo).imageScaleType(ImageScaleType.EXACTLY)
					// 设置图片以如何的编码方式显示
					.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		}

		/**
		 * Replaces the list reference and asks the pager to refresh its pages and count.
		 */
		public void setDataAndChange(List<String> urlList) {
			this.uriList = urlList;
			notifyDataSetChanged();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page object is the ImageView itself, so the cast holds and removing it from the
			// container drops the page.
			ImageView imageView = (ImageView) object;
			imageView.destroyDrawingCache();
			container.removeView((View) object);

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Wraps the position into the list, e.g. with 3 URLs position 4 maps to index 1;
			// getCount returns the list size, so the pager itself only asks for positions below
			// it.
			final int i = position % uriList.size();

			String url = uriList.get(i);
			ImageView imageView = new ImageView(mContext);

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.icon_default_pic);

			// Asks for an image URL sized to the screen width and a height of 200 before loading.
			String uri = ImageURL.convertUrl(url, mScreenWidth, 200);

			ImageLoader.getInstance().displayImage(uri, imageView, options);
			container.addView(imageView, 0);
			return imageView;
		}

		@Override
		public int getCount() {

			return uriList.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object object) {
			// Identity works because instantiateItem returns the very view it adds to the
			// container.
			return v == (object);
		}

	}

	private void setListener() {
		titleLeft.setOnClickListener(this);
		keepIv.setOnClickListener(this);
		districtIv.setOnClickListener(this);
		contactOnlineLl.setOnClickListener(this);
		contactPhonyingLl.setOnClickListener(this);
	}

	/**
	 * Both requests go out at once, each answered on its own handler; only the details handler
	 * closes the dialog started here.
	 */
	private void initData() {
		titleContent.setText(mContext.getString(R.string.shopdetail));
		mDialog = new LoadingDataDialog();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("shopId", shopId);
		mShopBaseModel = new ShopDetailsModel(URLConstant.SHOPINFO, jsonObject);
		HttpDataRequest.request(mShopBaseModel, shopDetailsHandler);
		JsonObject picJsonObject = new JsonObject();
		// The entity type 1 is sent together with the shop id as the picture lookup key.
		picJsonObject.addProperty("entityType", "1");
		picJsonObject.addProperty("id", shopId);
		PicModel picModel = new PicModel(URLConstant.GET_PIC, picJsonObject);
		HttpDataRequest.request(picModel, picHandler);
		mDialog.startProgressDialog(this);
	}

	private boolean getFavorable(String isFavorable) {
		if ("1".equals(isFavorable)) {
			return true;
		}
		return false;
	}

	private void setFavorableIcon(boolean isFavorable) {
		if (isFavorable == true) {
			keepIv.setImageResource(R.drawable.collect_ic);
		} else {
			keepIv.setImageResource(R.drawable.shopdetail_keep_icon);
		}
	}

	/**
	 * Needs a logged-in member; without a member id it only shows a toast and leaves the state
	 * untouched.
	 */
	private void sendFavorableRequset() {
		mDialog = new LoadingDataDialog();
		if (!TextUtils.isEmpty(UserInfo.memberId)) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("resId", shopId);
			jsonObject.addProperty("favoriteType", "1");
			// Operation 1 adds the favourite and 2 removes it; the state and icon flip before the
			// reply, so a failed request leaves the icon showing the new state.
			if (isFavorable == false) {
				jsonObject.addProperty("operation", "1");
				isFavorable = true;
			} else {
				jsonObject.addProperty("operation", "2");
				isFavorable = false;
			}
			setFavorableIcon(isFavorable);
			FavorableSaveModel favorableSaveModel = new FavorableSaveModel(URLConstant.FAVORITE_SAVE, jsonObject);
			HttpDataRequest.request(favorableSaveModel, handler);
			mDialog.startProgressDialog(this);
		} else {
			ToastUtil.show(ShopDetailsActivity.this, "您还未登录，请先登录！");
		}

	}

	/**
	 * Accepts both codes (1 or 2) and words (租 or 售); any other value leaves the image as it was.
	 */
	private void setTitleImage(ImageView imageView, String rental) {
		if ("1".equals(rental) || "租".equals(rental)) {
			imageView.setImageResource(R.drawable.shopdetail_rent_icon);
		} else if ("2".equals(rental) || "售".equals(rental)) {
			imageView.setImageResource(R.drawable.acc_sell);
		}

	}

	/**
	 * Returns 无 for null or empty text so the field never shows blank.
	 */
	private String setViewText(String s) {
		if (TextUtils.isEmpty(s)) {
			return "无";
		} else {
			return s;
		}

	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
			Log.i("TAG", "baseModel:" + baseModel.toString());
		}
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
		case 0:
			if (baseModel != null) {
				if (baseModel instanceof FavorableSaveModel) {
					FavorableSaveModel favorableSaveModel = (FavorableSaveModel) baseModel;
					// The result string echoes the operation sent: 1 shows the added toast, 2 the
					// removed toast, and anything else shows nothing.
					String operation = (String) favorableSaveModel.getResult();
					if ("1".equals(operation)) {
						ToastUtil.show(ShopDetailsActivity.this, "收藏成功！");
					} else {
						if ("2".equals(operation)) {
							ToastUtil.show(ShopDetailsActivity.this, "取消收藏成功！");
						}
					}

				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shodetail_img_keep:// 收藏
			sendFavorableRequset();
			break;
		case R.id.shopdetail_img_map:

			// Posted rather than run inline, so the scroll to the bottom of the ScrollView happens
			// as a later message on that handler's thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});

			break;
		case R.id.shopdetail_tv_contactOnline:
			// Shows a confirmation toast only; no request is sent for this booking.
			ToastUtil.show(ShopDetailsActivity.this, "预约成功！");
			break;
		case R.id.shopdetail_tv_contactPhonying:
			// 详情未加载成功时没有可拨打的号码
			if (mShopDetailsBean == null) {
				break;
			}
			// ACTION_DIAL only opens the dialer with the number filled in. It places no call
			// itself. It dials the adviser phone shown, or the shop's mobile when none is given.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (TextUtils.isEmpty(mShopDetailsBean.getAdviserTel())
					? mShopDetailsBean.getMobile() : mShopDetailsBean.getAdviserTel())));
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
	 * 初始化AMap对象
	 */
	private void initMapView(Bundle savedInstanceState) {
		// AMap's MapView must receive onCreate with the saved state before getMap is used.
		mapView = (MapView) findViewById(R.id.shopdetail_map);
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
		}
	}

	/**
	 * Adds one titled marker, hides the zoom buttons and moves the camera straight to the point at
	 * zoom 15 with no tilt or rotation.
	 */
	private void drawMarkerPoint(AMap aMap, double latitue, double longitude) {
		LatLng latLng = new LatLng(latitue, longitude);
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng);
		markerOptions.title("我是标记");

		// Each successful details reply adds another marker; earlier ones are not cleared.
		aMap.addMarker(markerOptions);
		UiSettings mUiSettings = aMap.getUiSettings();
		mUiSettings.setZoomControlsEnabled(false);

		CameraPosition cameraPosition = new CameraPosition(latLng, 15, 0, 0);
		CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
		aMap.moveCamera(mCameraUpdate);
	}

	/**
	 * 在onResume方法中调用MapView的onResume()方法
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 在onPause方法中调用MapView的onPause()方法
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 在onSaveInstanceState方法中实现调用MapView的onSaveInstanceState(outState)方法
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Forwarding onDestroy lets the MapView release its map resources along with the activity.
		mapView.onDestroy();
	}

}
