/*
 * Shows one stay listing and lets the user favorite it, dial its contact, or open an offer screen.
 * The listing id arrives as the "shopId" intent extra. onCreate binds views and listeners, then
 * fires two independent HTTP requests. The detail reply fills the text fields, favorite icon and
 * map marker in shopDetailsHandler, and the picture reply fills urlList and builds the
 * auto-scrolling pager in picHandler. Favorite toggling goes out through sendFavorableRequset and
 * comes back through handleCallBack via the inherited handler. isFavorable is shared state that
 * the detail load, the toggle reply and initFavorable write, and that the toggle request reads.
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
import com.tallevo.client.adapter.AccmRecommendAdapter;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AccommBean;
import com.tallevo.client.bean.AccommDetail;
import com.tallevo.client.bean.PicBean;
import com.tallevo.client.model.AccommDetailModel;
import com.tallevo.client.model.FavorableSaveModel;
import com.tallevo.client.model.PicModel;
import com.tallevo.client.util.ImageURL;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.indicator.PageIndicator;
import com.tallevo.util.ToastUtil;
import com.tallevo.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself, so onClick dispatches on view id for the five views wired in
 * setListener.
 */
public class AccommodationDetailsActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private ImageView titleLeft, rentalImage, keepIv, mapIv, destineImg;
	private TextView titleContent, tvTitle, monthlyRent, builtArea, floor, updateTime, stalls, districtValue, room,
			renovation, survey, turn, installation, remark, contactname, destineText, contactPhone;
	/**
	 * stayId is the listing id sent in every request; callPhoneNum stays null until the detail
	 * reply stores the adviser phone.
	 */
	private String stayId, callPhoneNum;
	/**
	 * Decides whether the next toggle request adds or removes the favorite.
	 */
	private boolean isFavorable = false;
	private MapView mapView;
	private AMap aMap;
	private List<AccommBean> listAccomm;
	/**
	 * Appended to by picHandler and handed by reference to the pager adapter.
	 */
	private List<String> urlList = new ArrayList<String>();
	private AutoScrollViewPager autoViewPager;
	public PageIndicator mIndicator;
	private ViewPagerAdapter viewPagerAdapter;
	private AccommDetail accommDetail;
	private AccmRecommendAdapter accmRecommendAdapter;
	private GridView shopsRecommend;
	private ScrollView mScrollView;
	private LinearLayout linDestine, callphone;
	private LoadingDataDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_accmdetail);
		mContext = this;
		stayId = getIntent().getStringExtra("shopId");
		initView();
		setListener();
		initData();
		// The map is created here, after initData has only queued the requests, so aMap exists
		// when a reply handled later on this thread draws the marker.
		initMapView(savedInstanceState);
		initFavorable(stayId);
	}

	private void initView() {
		titleLeft = (ImageView) findViewById(R.id.mimg_left);
		titleLeft.setVisibility(View.VISIBLE);
		titleContent = (TextView) findViewById(R.id.mtxt_title);
		titleContent.setVisibility(View.VISIBLE);
		mIndicator = (PageIndicator) findViewById(R.id.accommdetail_indicator);
		mScrollView = (ScrollView) findViewById(R.id.accomdetail_scrollView);
		destineImg = (ImageView) findViewById(R.id.shopdetail_subscribe_img);
		destineText = (TextView) findViewById(R.id.shopdetail_subscribe_tv);
		tvTitle = (TextView) findViewById(R.id.accomm_tv_title);
		keepIv = (ImageView) findViewById(R.id.accomm_img_keep);
		monthlyRent = (TextView) findViewById(R.id.accommdetail_monthly_rent);
		builtArea = (TextView) findViewById(R.id.accommdetail_built_area);
		floor = (TextView) findViewById(R.id.accommdetail_floor);
		updateTime = (TextView) findViewById(R.id.accommdetail_update_time);
		stalls = (TextView) findViewById(R.id.accommdetail_tv_stalls);
		mapIv = (ImageView) findViewById(R.id.accommdetail_img_map);
		districtValue = (TextView) findViewById(R.id.accommdetail_tv_district_value);
		room = (TextView) findViewById(R.id.accommdetail_room);
		renovation = (TextView) findViewById(R.id.accommdetail_renovation);
		survey = (TextView) findViewById(R.id.accommdetail_survey);
		turn = (TextView) findViewById(R.id.accommdetail_turn);
		installation = (TextView) findViewById(R.id.accommdetail_installation);
		remark = (TextView) findViewById(R.id.accommdetail_remark);
		mapView = (MapView) findViewById(R.id.accommdetail_map);
		shopsRecommend = (GridView) findViewById(R.id.accommdetail_gv_accomms_recommend);
		contactname = (TextView) findViewById(R.id.accommdetail_tv_contactname);
		linDestine = (LinearLayout) findViewById(R.id.accommdetail_tv_contactonline);
		callphone = (LinearLayout) findViewById(R.id.accommdetail_ll_callphone);
		rentalImage = (ImageView) findViewById(R.id.accommdetail_img_rental);
		priceKey = (TextView) findViewById(R.id.accmdetail_price_key);
		contactPhone = (TextView) findViewById(R.id.accommdetail_tv_contactPhone);
	}

	private void setListener() {
		titleLeft.setOnClickListener(this);
		keepIv.setOnClickListener(this);
		mapIv.setOnClickListener(this);
		linDestine.setOnClickListener(this);
		callphone.setOnClickListener(this);
	}

	private void initData() {
		titleContent.setText(mContext.getString(R.string.staydetail));
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("stayId", stayId);
		AccommDetailModel accommDetailModel = new AccommDetailModel(URLConstant.GET_STAY, jsonObject);
		// The detail and picture replies may arrive in either order; each handler touches only its
		// own views.
		HttpDataRequest.request(accommDetailModel, shopDetailsHandler);
		JsonObject picJsonObject = new JsonObject();
		// The picture query names the listing by entityType "4" plus its id; the favorite request
		// sends the same "4" as favoriteType.
		picJsonObject.addProperty("entityType", "4");
		picJsonObject.addProperty("id", stayId);
		PicModel picModel = new PicModel(URLConstant.GET_PIC, picJsonObject);
		HttpDataRequest.request(picModel, picHandler);
	}

	@SuppressLint("HandlerLeak")
	private Handler shopDetailsHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg != null && msg.obj instanceof AccommDetailModel) {
				AccommDetailModel accommDetailModel = (AccommDetailModel) msg.obj;
				accommDetail = accommDetailModel.getResult();
				if (accommDetail != null) {
					Log.i("TAG", "accommDetail:" + accommDetail.toString());
					tvTitle.setText(accommDetail.getTitle());
					// Rental "1" shows the rent icon and a monthly price, and "2" the sale icon
					// and a plain price. Any other value leaves the icon unchanged and shows the
					// negotiable-price text, as does an empty price. For example, price "3500"
					// with rental "1" displays "3500元/月".
					if (accommDetail.getRental().equals("1")) {
						rentalImage.setImageResource(R.drawable.shopdetail_rent_icon);
						if (!TextUtils.isEmpty(accommDetail.getPrice())) {
							monthlyRent.setText(accommDetail.getPrice() + "元/月");
						} else {
							monthlyRent.setText("价格面议");
						}
					} else if (accommDetail.getRental().equals("2")) {
						rentalImage.setImageResource(R.drawable.acc_sell);
						if (!TextUtils.isEmpty(accommDetail.getPrice())) {
							monthlyRent.setText(accommDetail.getPrice() + "元");
						} else {
							monthlyRent.setText("价格面议");
						}
					} else {
						monthlyRent.setText("价格面议");
					}
					if (!TextUtils.isEmpty(accommDetail.getArea())) {
						builtArea.setText(accommDetail.getArea() + "㎡");
					} else {
						builtArea.setText("不详");
					}
					// Floor and stalls fill separate views. The unknown text goes into floor only
					// when both are empty, so a listing with stalls but no floor leaves floor as
					// the layout set it.
					if (!TextUtils.isEmpty(accommDetail.getFloor())) {
						floor.setText(accommDetail.getFloor() + "楼");
					}
					if (!TextUtils.isEmpty(accommDetail.getStalls())) {
						stalls.setText(accommDetail.getStalls());
					}
					if (TextUtils.isEmpty(accommDetail.getFloor())
							&& TextUtils.isEmpty(accommDetail.getStalls())) {
						floor.setText("不详");
					}
					updateTime.setText(accommDetail.getUpdateTime());
					districtValue.setText(accommDetail.getCzoneIdName());
					// setViewText substitutes a placeholder for null or empty fields, so no row
					// shows blank.
					room.setText(setViewText(accommDetail.getRoom()));
					renovation.setText(setViewText(accommDetail.getDecorate()));
					survey.setText(setViewText(accommDetail.getProfile()));
					turn.setText(setViewText(accommDetail.getOrientation()));
					installation.setText(setViewText(accommDetail.getEstateAssort()));
					remark.setText(setViewText(accommDetail.getRemark()));
					// Kept for the call button, which falls back to the contact mobile when this
					// is empty.
					callPhoneNum = accommDetail.getAdviserTel();
					contactname.setText(accommDetail.getAdviserName());
					contactPhone.setText(accommDetail.getAdviserTel());
					// 显示是否收藏
					isFavorable = getFavorable(accommDetail.getIsFavorite());
					setFavorableIcon(isFavorable);

					// LatLng takes latitude first, so the y coordinate is passed as latitude and x
					// as longitude.
					LatLng latLng = new LatLng(accommDetail.getyCoordinate(),
							accommDetail.getxCoordinate());
					drawMarkerPoint(latLng);
				}
			}
		}
	};
	private TextView priceKey;

	/**
	 * The code after the type check runs for every message, so the pager is set up even when the
	 * reply carries no pictures; with no URLs the adapter reports zero pages.
	 */
	private Handler picHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {
				if (msg.obj instanceof BaseModel) {
					PicModel picModel = (PicModel) msg.obj;
					PicBean picbean = (PicBean) picModel.getResult();
					if (picbean != null) {
						for (PicBean.PicPath picPath : picbean.getRows()) {
							urlList.add(picPath.getPicPath());
						}
					}
				}
			}
			// The adapter receives urlList itself, so the later setDataAndChange call passes the
			// same list and only triggers a refresh.
			viewPagerAdapter = new ViewPagerAdapter(mContext, urlList, null);
			autoViewPager = (AutoScrollViewPager) findViewById(R.id.accommdetail_vp_pic);
			autoViewPager.setAdapter(viewPagerAdapter);
			// Pages advance every 3000 ms.
			autoViewPager.setInterval(3000);

			autoViewPager.startAutoScroll();
			autoViewPager.setCurrentItem(0);
			mIndicator.setViewPager(autoViewPager);
			viewPagerAdapter.setDataAndChange(urlList);
		}
	};

	/**
	 * Only the exact string "1" counts as favorited; null or any other value gives false.
	 */
	private boolean getFavorable(String isFavorable) {
		if ("1".equals(isFavorable)) {
			return true;
		}
		return false;

	}

	private void setFavorableIcon(boolean isFavorable) {
		if (isFavorable) {
			keepIv.setImageResource(R.drawable.collect_ic);
		} else {
			keepIv.setImageResource(R.drawable.shopdetail_keep_icon);
		}
	}

	/**
	 * Requires a logged-in member, otherwise it shows a login prompt and sends nothing. The dialog
	 * object is created before that check but shown only when a request goes out, and
	 * handleCallBack stops it.
	 */
	private void sendFavorableRequset() {
		mDialog = new LoadingDataDialog();
		if (!TextUtils.isEmpty(UserInfo.memberId)) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("resId", stayId);
			jsonObject.addProperty("favoriteType", "4");
			// The flag and icon change only when handleCallBack receives the operation the server
			// confirmed. Operation "1" adds the favorite and "2" removes it.
			if (!isFavorable) {
				jsonObject.addProperty("operation", "1");
			} else {
				jsonObject.addProperty("operation", "2");
			}
			FavorableSaveModel model = new FavorableSaveModel(URLConstant.FAVORITE_SAVE, jsonObject);
			HttpDataRequest.request(model, handler);
			mDialog.startProgressDialog(this);
		} else {
			ToastUtil.show(this, "您还未登录，请先登录！");
		}
	}

	/**
	 * Receives replies routed through the inherited handler. The progress dialog is dismissed for
	 * any message, and only what 0 with a favorite-save result changes state.
	 */
	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
			Log.i("TAG", "baseModel:" + baseModel.toString());
		}
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.stopProgressDialog();
			}
		}

		switch (msg.what) {
		case 0:
			if (baseModel != null && baseModel instanceof FavorableSaveModel) {
				FavorableSaveModel favorableSaveModel = (FavorableSaveModel) baseModel;
				// The result is treated as the confirmed operation string. A value other than "1"
				// or "2" leaves the flag and icon unchanged and shows no toast.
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
		}
	}

	private String setViewText(String text) {
		if (TextUtils.isEmpty(text)) {
			return "无";
		} else {
			return text;
		}
	}

	/**
	 * When the id matches an entry in the array, the booking button is relabelled with the offer
	 * text and isFavorable is set true. onClick then opens the offer screen, and the flag holds
	 * until the detail reply overwrites it.
	 */
	private void initFavorable(String id) {
		if (id != null) {
			String[] arr = { "45016799358300001101", "45016908142400002101", "45016991544500003101" };
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].equals(id)) {
					destineImg.setImageResource(R.drawable.destine_img_ico);
					destineText.setText("抢优惠");
					isFavorable = true;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.accommdetail_tv_contactonline:
			// The branch is chosen by comparing label text, so it depends on initFavorable having
			// set that exact string; other listings only get a confirmation toast.
			if ("抢优惠".equals(destineText.getText())) {
				intent = new Intent(this, StayFavorableActivity.class);
				intent.putExtra("resId", stayId);
				startActivity(intent);
			} else {
				ToastUtil.show(mContext, "预约成功");
			}
			break;
		case R.id.mimg_left:
			finish();
			break;
		case R.id.accomm_img_keep:
			sendFavorableRequset();
			break;
		case R.id.accommdetail_img_map:
			// Posting runs the scroll after the current click handling returns.
			handler.post(new Runnable() {
				@Override
				public void run() {
					mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
			break;
		case R.id.accommdetail_ll_callphone:
			if (accommDetail != null) {
				// ACTION_DIAL only opens the dialer with the number filled in; it does not place
				// the call. Nothing happens before the detail has loaded. A stay without an
				// adviser phone dials its own contact mobile.
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ (TextUtils.isEmpty(callPhoneNum) ? accommDetail.getMobile() : callPhoneNum)));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	private void initMapView(Bundle bundle) {
		// aMap is fetched only while null, so a repeated call keeps the existing map object.
		mapView = (MapView) findViewById(R.id.accommdetail_map);
		mapView.onCreate(bundle);
		if (null == aMap) {
			aMap = mapView.getMap();
		}
	}

	/**
	 * Builds one ImageView per page from uriList and loads each through the shared image loader
	 * with the options built in the constructor.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		List<String> uriList;
		Context mContext;
		DisplayImageOptions options;
		int[] arr;

		public ViewPagerAdapter(Context context, List<String> urlList, int[] ints) {
			this.uriList = urlList;
			mContext = context;
			arr = ints;
			// Both the loading and the failed state show the empty-photo drawable. Images are
			// cached in memory and decoded as RGB_565, which takes two bytes per pixel instead of
			// four for ARGB_8888.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.empty_photo)
					.showImageOnFail(R.drawable.empty_photo)
					.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		public void setDataAndChange(List<String> urlList) {
			this.uriList = urlList;
			notifyDataSetChanged();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the ImageView returned by instantiateItem, so it can be cast and
			// removed directly.
			ImageView imageView = (ImageView) object;
			imageView.destroyDrawingCache();
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The modulo keeps the index inside the list. Because getCount equals the list size,
			// it equals position; for example, position 2 with 3 URLs gives 2.
			int i = position % uriList.size();
			String url = uriList.get(i);
			ImageView imageView;
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.icon_default_pic);
			// The URL is rewritten for the screen width and a height of 200 before loading.
			String convertUrl = ImageURL.convertUrl(url, mScreenWidth, 200);
			ImageLoader.getInstance().displayImage(convertUrl, imageView,
					options);
			// The view is inserted at index 0 and returned as the page key, which isViewFromObject
			// matches by identity.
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

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle callback is forwarded to the MapView, which relies on them to pause,
		// resume and release its rendering.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Map state goes into the same bundle that a recreated activity passes to mapView.onCreate
		// through initMapView.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * Adds a marker at the listing position on each call, hides the zoom buttons, and moves the
	 * camera there at zoom 15 with no tilt or bearing.
	 */
	private void drawMarkerPoint(LatLng latLng) {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng);
		markerOptions.title("我是标记");

		aMap.addMarker(markerOptions);

		UiSettings mUiSettings = aMap.getUiSettings();
		mUiSettings.setZoomControlsEnabled(false);
		// 设置比例尺
		CameraPosition cameraPosition = new CameraPosition(latLng, 15, 0, 0);
		CameraUpdate mCameraUpdate = CameraUpdateFactory
				.newCameraPosition(cameraPosition);
		aMap.moveCamera(mCameraUpdate);
	}
}
