/*
 * Runs the app's main screen: a footer bar that swaps four tab fragments in one container, an
 * optional home advertisement overlay, and routing of push-notification actions. onCreate restores
 * or adds the home fragment, wires the footer listener, prepares the ad, fetches the footer's tab
 * images, forwards any notification extras to EmptyActivity, and wipes a stored login that lacks a
 * register city code. Each onResume copies the stored login fields from preferences into the
 * static UserInfo, Interim and ZallTokenContext fields. The ad appears only if the image preload
 * sets tagLoad before a one-second timer ends while the application tag still reads "1". EventBus
 * events drive tab switches and the footer's service dot.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.ZallTokenContext;
import com.tallevo.client.adapter.ViewPagerFragmentAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.base.MyApplication;
import com.tallevo.client.bean.AdMainImgBean;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.HomeNavigatBean;
import com.tallevo.client.estimate.MyCouponCodeActivity;
import com.tallevo.client.express.ExpressCompanyChoosedActivity;
import com.tallevo.client.fragment.HomeFragment;
import com.tallevo.client.fragment.LogisticsFragment;
import com.tallevo.client.fragment.ServiceAssistantFragmentNew;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.intercity.SendOrderActivity;
import com.tallevo.client.intercity.fragment.SendOrderFragment;
import com.tallevo.client.util.ImageURL;
import com.tallevo.client.util.JpushTruss;
import com.tallevo.client.util.PoiSingleton;
import com.tallevo.client.util.UpdateAppUtil;
import com.tallevo.client.util.WipeUserInfoUtil;
import com.tallevo.client.view.CustomNeedUpdateCreator;
import com.tallevo.client.view.FooterView;
import com.tallevo.communication.Interim;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
	private static final String RECHARGE = "RECHARGE";
	private static final String INVITED = "INVITED";
	private static final String UN_PAYED_CARRIER_ORDER_LIST = "UN_PAYED_CARRIER_ORDER_LIST";
	private static final String CARRIER_ORDER_DETAIL = "CARRIER_ORDER_DETAIL";

	private FragmentManager fm;
	PowerManager powerManager = null;

	private FooterView footerView;
	/**
	 * Time in milliseconds of the last back-key release that showed the exit toast; it starts at
	 * 0, so the first press always lands in the toast branch of onKeyUp.
	 */
	private long firstTime;
	private Context mContext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private CustomNeedUpdateCreator customNeedUpdateCreator;
	private RelativeLayout home_Adpic;
	private ImageView imgHomeAd;
	private ImageView btnHomeClose;
	private List<HomeNavigatBean> ListHomeMenu;
	private List<AdMainImgBean> ListAdMain;

	/**
	 * Ad image URL read from preferences under "strPicAd"; initViewAd replaces it with the resized
	 * URL from ImageURL.convertUrl before preloading, and an empty value means no ad is shown.
	 */
	private String strPicMain;

	/**
	 * Code read from preferences under "skipType" that gotoActivity matches against the SKIPTYPE
	 * constants below to pick where an ad tap leads.
	 */
	private String skipType;
	private static final String SKIPTYPE_EXPRESS_FIND = "03";
	private static final String SKIPTYPE_ACCOUNT_CENTER = "06";
	private static final String SKIPTYPE_LOGISTICS = "01";
	private static final String SKIPTYPE_LOGISTICS_DRIVER = "02";
	private static final String SKIPTYPE_EXPRESS_QUERY = "04";
	private static final String SKIPTYPE_SHARE_REWARDS = "05";
	private static final String SKIPTYPE_COUPON = "07";
	/**
	 * "00", like an empty skipType, makes an ad tap only hide the overlay.
	 */
	private static final String SKIPTYPE_NONE = "00";
	private static final String SKIPTYPE_PHONE_REPLENISHING = "08";
	private Context appContext;
	/**
	 * The preload in imageloaderData and the later displayImage in the timer use these same
	 * options, with memory and disc caching on, so the display can be served from what the preload
	 * cached.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
			.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
	private ViewPagerFragmentAdapter adapter;

	/**
	 * Last position passed to switchFragment, including positions outside 0 to 3.
	 */
	private int currentTab;

	/**
	 * These four references stay null until their tab is first opened; initViewPage looks them up
	 * by tag so fragments restored after recreation are reused rather than added a second time.
	 */
	HomeFragment homeFragment;
	LogisticsFragment logisticsFragment;
	SendOrderFragment sendOrderFragment;
	ServiceAssistantFragmentNew serviceAssistantFragmentNew;

	/**
	 * Set true only when the preload completes; start, failure and cancellation all reset it to
	 * false, and the timer's onFinish reads it.
	 */
	private Boolean tagLoad = false;

	/**
	 * 一秒后若广告图片已加载完成则显示首页广告
	 */
	private CountDownTimer timer = new CountDownTimer(1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
		}

		// Runs once, one second after initViewAd starts the timer; the ad shows only if the
		// preload finished within that second.
		@Override
		public void onFinish() {
			// All three must hold: the application tag is still "1" (an ad tap or close sets it to
			// "2"), the preload completed, and there is an ad URL.
			if (MyApplication.getTag.equals("1") && tagLoad && !TextUtils.isEmpty(strPicMain)) {
				home_Adpic.setVisibility(View.VISIBLE);
				// The close button stays hidden until this display completes, so a failed or
				// cancelled display leaves the overlay without it.
				imageLoader.displayImage(strPicMain, imgHomeAd, options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

						btnHomeClose.setVisibility(View.VISIBLE);

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
			} else {
				// Any unmet condition, such as a preload still running after one second, hides the
				// overlay for this screen.
				home_Adpic.setVisibility(View.GONE);
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the window feature request before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_main);
		mContext = this;

		appContext = getApplication();

		// footerView must be found before initViewPage, because a newly created HomeFragment
		// receives it in its constructor.
		footerView = (FooterView) findViewById(R.id.footview);

		customNeedUpdateCreator = new CustomNeedUpdateCreator();
		// Registering makes onEventMainThread receive EventBusBean posts; onDestroy unregisters.
		EventBus.getDefault().register(this);

		initViewPage();
		initData();

		initLock();
		// initViewAd reads preferences through appContext, so appContext must be assigned first.
		initViewAd();
		MobclickAgent.openActivityDurationTrack(false);

		requestBottom();
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			String actionType = bundle.getString("notification_type");
			String action = bundle.getString("notification");
			String otherParam = bundle.getString("notification_other_param");

			// Both the action and its type are required; otherParam may be empty or null and is
			// passed on as is.
			if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(actionType)) {
				skipActionActivity(actionType, action, otherParam);
			}
		}
		// Runs after everything else in onCreate, so a stored login missing its register city code
		// is cleared before the onResume that follows.
		selectRegisterCityCode();
	}

	/**
	 * Hands the notification strings to EmptyActivity as extras named "actionTpye", "action" and
	 * "otherId"; the receiver must read these exact keys, and the new-task flag is set on the
	 * intent.
	 */
	private void skipActionActivity(String actionTpye, String action, String otherId) {
		Intent detailIntent = new Intent();
		detailIntent.setClass(mContext, EmptyActivity.class);
		detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		detailIntent.putExtra("actionTpye", actionTpye);
		detailIntent.putExtra("action", action);
		detailIntent.putExtra("otherId", otherId);
		startActivity(detailIntent);
	}

	@Override
	public void handleCallBack(Message msg) {
	}

	/**
	 * Posts the form {"sysPlatform":"1"} wrapped with UserInfo.mCityCode, serialised by Gson into
	 * one JSON string, and fills the footer tabs from the rows returned.
	 */
	private void requestBottom() {
		Retrofit retrofit = RetrofitClient.getInstance();
		MemberService memberService = retrofit.create(MemberService.class);
		JsonObject handshakeData = new JsonObject();
		handshakeData.addProperty("sysPlatform", "1");
		BaseEntity<JsonObject> obj = new BaseEntity<JsonObject>();
		obj.setForm(handshakeData);
		obj.setCityCode(UserInfo.mCityCode);
		Gson gson = new Gson();
		String json = gson.toJson(obj);
		Call<BaseCallModel<BaseBeanRows<HomeNavigatBean>>> call = memberService.DisposedmenuImage(json);
		call.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<HomeNavigatBean>>>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<BaseBeanRows<HomeNavigatBean>>> response) {
				BaseCallModel<BaseBeanRows<HomeNavigatBean>> baseCallModel = response.body();
				// A response without data leaves ListHomeMenu null, which skips the footer update
				// below.
				BaseBeanRows<HomeNavigatBean> rows = baseCallModel.getData();
				ListHomeMenu = rows == null ? null : rows.getRows();
				// 底部的viewpager切换tab数据

				List<String> mlistUrl = new ArrayList<>();
				List<String> mlistinfo = new ArrayList<>();
				if (ListHomeMenu != null && ListHomeMenu.size() > 0) {
					for (int i = 0; i < ListHomeMenu.size(); i++) {
						mlistUrl.add(ListHomeMenu.get(i).getImagePath());
						// Every row's image path goes into mlistUrl but only odd-index rows
						// contribute a name; eight rows give eight URLs and four names, from
						// indices 1, 3, 5 and 7.
						if (i % 2 != 0) {
							mlistinfo.add(ListHomeMenu.get(i).getImageName());
						}
					}
					footerView.setListTab(mlistUrl, mlistinfo);
				}
			}

			// Failures are ignored, so the footer keeps whatever tabs it already shows.
			@Override
			public void onFail(String message, int code) {

			}
		});

	}

	private void initLock() {
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume; onPause dismisses the dialog this may show, and the next resume
		// checks again.
		UpdateAppUtil.checkVersionUpdate(this, customNeedUpdateCreator);

		String memberId = PreferencesUtils.getString(appContext, "memberId");
		// A non-empty stored memberId marks the session as logged in (TOKEN_STATE 3); otherwise
		// TOKEN_STATE is 1 and the static user fields keep their previous values.
		if (memberId != null && memberId.length() > 0) {
			ZallTokenContext.TOKEN_STATE = 3;

			UserInfo.memberId = new String(PreferencesUtils.getString(appContext, "memberId", ""));
			UserInfo.memberType = new String(PreferencesUtils.getString(appContext, "memberType", ""));
			UserInfo.pcode = new String(PreferencesUtils.getString(appContext, "pcode", ""));
			UserInfo.realName = new String(PreferencesUtils.getString(appContext, "realName", ""));
			UserInfo.phone = new String(PreferencesUtils.getString(appContext, "phone", ""));
			UserInfo.ucenterId = new String(PreferencesUtils.getString(appContext, "ucenterId", ""));
			UserInfo.sToken = new String(PreferencesUtils.getString(appContext, "sToken", ""));
			Interim.sToken = new String(PreferencesUtils.getString(appContext, "sToken", ""));
			// Only memberType "1" gives AUTHORITY 1; any other value, including the empty default,
			// gives 2.
			if (UserInfo.memberType.equals("1")) {
				ZallTokenContext.AUTHORITY = 1;
			} else {
				ZallTokenContext.AUTHORITY = 2;
			}
		} else {
			ZallTokenContext.TOKEN_STATE = 1;
		}
		// Paired with JPushInterface.onPause in onPause.
		JPushInterface.onResume(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (customNeedUpdateCreator.getDialog() != null) {
			customNeedUpdateCreator.getDialog().dismiss();
		}
		JPushInterface.onPause(this);
	}

	/**
	 * After recreation the fragment manager still holds the tab fragments under their tags, so
	 * they are looked up first and only the home fragment is created if missing.
	 */
	private void initViewPage() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home_fragment");
		logisticsFragment = (LogisticsFragment) fragmentManager.findFragmentByTag("logistics_fragment");
		sendOrderFragment = (SendOrderFragment) fragmentManager.findFragmentByTag("send_order_fragment");
		serviceAssistantFragmentNew = (ServiceAssistantFragmentNew) fragmentManager
				.findFragmentByTag("service_assistant_fragment");
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Hiding every restored fragment and then showing home means a recreated screen always
		// opens on the home tab, whichever tab was showing before.
		hideFragment(ft);
		if (homeFragment == null) {
			homeFragment = new HomeFragment(footerView);
			ft.add(R.id.realtabcontent, homeFragment, "home_fragment");
		} else {
			ft.show(homeFragment);
		}
		// Allows the commit even after the activity state has been saved; such a transaction may
		// be lost if that state is restored.
		ft.commitAllowingStateLoss();
	}

	private void initData() {
		footerView.setCurrentTab(0);
		footerView.setListener(new FooterView.OnItemSelectedListener() {
			@Override
			public void OnItemSelected(int position) {
				// Tabs 1 and 2 need a login: the user gets a toast, the login screen receives an
				// extra naming the wanted tab, and both the fragment and the footer are reset to
				// tab 0.
				if (TextUtils.isEmpty(UserInfo.memberId) && position == 1) {
					ToastUtil.show(MainActivity.this, "您还未登录，请先登录！");
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					intent.putExtra("logistics_fragment_key", "logistics_fragment_value");
					startActivity(intent);
					switchFragment(0);
					footerView.setCurrentTab(0);
				} else if (TextUtils.isEmpty(UserInfo.memberId) && position == 2) {
					ToastUtil.show(MainActivity.this, "您还未登录，请先登录！");
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					intent.putExtra("order_manager_fragment_key", "order_manager_fragment_value");
					startActivity(intent);
					switchFragment(0);
					footerView.setCurrentTab(0);
				} else {
					switchFragment(position);
				}
			}
		});
	}

	/**
	 * Hides every created fragment, then shows the one for position, creating and adding it on
	 * first use; a position outside 0 to 3 leaves all fragments hidden but is still stored in
	 * currentTab.
	 */
	private void switchFragment(int position) {
		FragmentTransaction ft = obtainFragmentTransaction(position);

		hideFragment(ft);
		switch (position) {
		case 0:
			// The "defaultCarType" preference holds "defaultCarType" only while tab 1 is selected
			// and is cleared for every other tab.
			PreferencesUtils.putString(appContext, "defaultCarType", "");
			if (homeFragment == null) {
				homeFragment = new HomeFragment(footerView);
				ft.add(R.id.realtabcontent, homeFragment, "home_fragment");
			} else {
				ft.show(homeFragment);
			}
			break;
		case 1:
			PreferencesUtils.putString(appContext, "defaultCarType", "defaultCarType");
			if (logisticsFragment == null) {
				logisticsFragment = new LogisticsFragment();
				ft.add(R.id.realtabcontent, logisticsFragment, "logistics_fragment");
			} else {
				ft.show(logisticsFragment);
			}
			break;

		case 2:
			PreferencesUtils.putString(appContext, "defaultCarType", "");
			if (sendOrderFragment == null) {
				sendOrderFragment = new SendOrderFragment();
				ft.add(R.id.realtabcontent, sendOrderFragment, "send_order_fragment");
			} else {
				ft.show(sendOrderFragment);
			}
			break;
		case 3:
			PreferencesUtils.putString(appContext, "defaultCarType", "");
			if (serviceAssistantFragmentNew == null) {
				serviceAssistantFragmentNew = new ServiceAssistantFragmentNew();
				ft.add(R.id.realtabcontent, serviceAssistantFragmentNew, "service_assistant_fragment");
			} else {
				ft.show(serviceAssistantFragmentNew);
			}
			break;
		default:
			break;
		}
		ft.commitAllowingStateLoss();
		currentTab = position;
	}

	/**
	 * Fragments never created are still null and are skipped.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (logisticsFragment != null) {
			transaction.hide(logisticsFragment);
		}
		if (sendOrderFragment != null) {
			transaction.hide(sendOrderFragment);
		}
		if (serviceAssistantFragmentNew != null) {
			transaction.hide(serviceAssistantFragmentNew);
		}

	}

	private FragmentTransaction obtainFragmentTransaction(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		return ft;
	}

	/**
	 * Mirrors a selected page into the footer and the "defaultCarType" preference with the same
	 * values switchFragment uses; page 1 also logs an analytics event.
	 */
	public class MyListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				PreferencesUtils.putString(appContext, "defaultCarType", "");
				footerView.setCurrentTab(0);
				break;
			case 1:
				MobclickAgent.onEvent(MainActivity.this, EventId.HOMEPAGE_BOTTOM_CITY_FREIGHT_CLICK);
				PreferencesUtils.putString(appContext, "defaultCarType", "defaultCarType");
				footerView.setCurrentTab(1);
				break;
			case 2:
				PreferencesUtils.putString(appContext, "defaultCarType", "");
				footerView.setCurrentTab(2);
				break;
			case 3:
				PreferencesUtils.putString(appContext, "defaultCarType", "");
				footerView.setCurrentTab(3);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Two back-key releases within one second leave the screen. With firstTime 0, a release at
	 * 5000 shows the toast and stores 5000; a release at 5600 (600 ms later) destroys the
	 * PoiSingleton and finishes, while one at 7000 shows the toast again.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long secondTime = System.currentTimeMillis();
			if (secondTime - firstTime > 1000) {
				Toast.makeText(this, getResources().getString(R.string.timejiange), Toast.LENGTH_SHORT).show();
				firstTime = secondTime;
				return true;
			} else {
				PoiSingleton.getInstance().destroy();
				finish();
			}

		}
		// Reached after finish() and for every other key; the toast branch returns true before
		// this.
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * EventBus delivers to methods named onEventMainThread on the main thread, so the fragment and
	 * footer changes here run on the UI thread.
	 */
	public void onEventMainThread(EventBusBean event) {
		if ("event_coupon_notification".equals(event.getId())) {
			footerView.setShowServiceDot(true);
		} else if ("event_coupon_cancle_notification".equals(event.getId())) {
			footerView.setShowServiceDot(false);
		} else if ("again_order".equals(event.getId())) {
			// Calls exit() on the application before switching to tab 1; like the other
			// event-driven switches, this skips the login check that footer taps go through.
			mApplication.exit();
			switchFragment(1);
			footerView.setCurrentTab(1);
		} else if ("home_page".equals(event.getId())) {
			switchFragment(0);
			footerView.setCurrentTab(0);
		} else if ("order_manager".equals(event.getId())) {
			switchFragment(2);
			footerView.setCurrentTab(2);
		} else if ("service_assistant".equals(event.getId())) {
			switchFragment(3);
			footerView.setCurrentTab(3);
		} else if ("notification".equals(event.getId())) {
			String action = event.getAction();
			String actionType = event.getActionType();
			String otherId = event.getOtherParam();
			if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(actionType)) {
				skipActionActivity(actionType, action, otherId);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Looks up the overlay views, routes their clicks to onClick, and starts the timer and the
	 * preload only when an ad URL is stored and the application tag is "1".
	 */
	private void initViewAd() {
		home_Adpic = (RelativeLayout) findViewById(R.id.home_adpic);
		btnHomeClose = (ImageView) home_Adpic.findViewById(R.id.btn_adimg_close);
		imgHomeAd = (ImageView) home_Adpic.findViewById(R.id.img_homead_img);
		// Clicks on this view reach onClick but match no case there.
		View v = home_Adpic.findViewById(R.id.v_tagad);
		v.setOnClickListener(this);
		btnHomeClose.setOnClickListener(this);

		imgHomeAd.setOnClickListener(this);

		strPicMain = PreferencesUtils.getString(appContext, "strPicAd", "");
		skipType = PreferencesUtils.getString(appContext, "skipType", "");
		if (!TextUtils.isEmpty(strPicMain) && MyApplication.getTag.equals("1")) {
			// The timer starts before the preload, so the image must finish loading within one
			// second to be shown at all.
			timer.start();

			// Requests a copy sized to 287 by 380 dp, converted to pixels for this screen's
			// density.
			String convertUrl = ImageURL.convertUrl(strPicMain, AppUtil.dp2px(mContext, 287.0f),
					AppUtil.dp2px(mContext, 380.0f));
			strPicMain = convertUrl;
			imageloaderData(strPicMain);
		} else {
			home_Adpic.setVisibility(View.GONE);
		}
	}

	/**
	 * loadImage fetches without a target view, so the only visible result is tagLoad, read later
	 * by the timer.
	 */
	private void imageloaderData(String url) {
		imageLoader.loadImage(url, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				Log.i("test", "----onLoadingStarted");
				tagLoad = false;
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				Log.i("test", "----onLoadingFailed");
				tagLoad = false;

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				tagLoad = true;

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				Log.i("test", "----onLoadingCancelled");
				tagLoad = false;
			}
		});

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		// Both ad buttons hide the overlay and set the application tag to "2", so the timer
		// condition fails from then on.
		switch (v.getId()) {
		case R.id.img_homead_img:
			// 点击首页中间广告
			Map<String, String> map = new HashMap<String, String>();
			// Logs the ad tap with the selected city code, or an empty string when none is stored.
			map.put("cityId", PreferencesUtils.getString(mContext, "selected_city_code", ""));
			MobclickAgent.onEvent(this, EventId.HOMEPAGE_DIALOG_AD_IMGAGE_CLICK, map);

			home_Adpic.setVisibility(View.GONE);
			MyApplication.getTag = "2";
			gotoActivity(skipType);
			break;
		case R.id.btn_adimg_close:
			// 点击首页中间广告的关闭
			MobclickAgent.onEvent(this, EventId.HOMEPAGE_DIALOG_AD_CLOSE_CLICK);

			home_Adpic.setVisibility(View.GONE);
			MyApplication.getTag = "2";

			break;

		default:
			break;
		}

	}

	/**
	 * An empty or "00" code only hides the overlay. Any other code sends a logged-out user to the
	 * login screen with skipType attached; a logged-in user goes to the screen mapped to that
	 * code, and codes matching no constant do nothing.
	 */
	private void gotoActivity(String skipType) {

		if (TextUtils.equals(SKIPTYPE_NONE, skipType) || TextUtils.isEmpty(skipType)) {
			home_Adpic.setVisibility(View.GONE);
			MyApplication.getTag = "2";
		} else {
			if (TextUtils.isEmpty(UserInfo.memberId)) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("skipType", skipType);
				startActivity(intent);
			} else {
				if (TextUtils.equals(SKIPTYPE_ACCOUNT_CENTER, skipType)) {
					Intent intent = new Intent(this, CreditAccountCenterActivity.class);
					startActivity(intent);
				} else if (TextUtils.equals(SKIPTYPE_EXPRESS_FIND, skipType)) {
					Intent intent = new Intent(this, ExpressCompanyChoosedActivity.class);
					startActivity(intent);
				} else if (TextUtils.equals(SKIPTYPE_EXPRESS_QUERY, skipType)) {
					Intent intent = new Intent();
					intent.setClass(this, WebViewActivity.class);
					// The query carries the user's ucenterId and phone, read from UserInfo as
					// onResume last loaded them.
					String url1 = "https://www.freight.example/h5/express-check/index.html?ucId=" + UserInfo.ucenterId
							+ "&platformId=" + 3 + "&account=" + UserInfo.phone;
					intent.putExtra("flag", "back_to_home");
					intent.putExtra("url", url1);
					intent.putExtra("title", "快递查询");
					startActivity(intent);
				} else if (TextUtils.equals(SKIPTYPE_LOGISTICS, skipType)) {
					startActivity(new Intent(this, SendOrderActivity.class));

				} else if (TextUtils.equals(SKIPTYPE_LOGISTICS_DRIVER, skipType)) {

					// Set in the shared StringManager before HomeLogisticsActivity starts.
					StringManager.INSTANCE.SHOW_LEFT_ICON = "show_left_icon";
					startActivity(new Intent(this, HomeLogisticsActivity.class));
				} else if (TextUtils.equals(SKIPTYPE_PHONE_REPLENISHING, skipType)) {
					Intent intent = new Intent();
					intent.setClass(this, WebViewActivity.class);
					// Built like the express query page, with the same ucenterId, platformId and
					// phone parameters after the fragment path.
					String url = "https://www.freight.example/h5/invite-and-recharge/index.html#!/telephoneRechargingH5/recharge?"
							+ "ucId=" + UserInfo.ucenterId + "&" + "platformId=" + 3 + "&" + "account="
							+ UserInfo.phone;
					intent.putExtra("flag", "back_to_home");
					intent.putExtra("url", url);
					intent.putExtra("title", "手机充值");
					startActivity(intent);
				} else if (TextUtils.equals(SKIPTYPE_SHARE_REWARDS, skipType)) {
					Intent intent = new Intent(this, ShareRewardsActivity.class);
					startActivity(intent);
				} else if (TextUtils.equals(SKIPTYPE_COUPON, skipType)) {
					Intent intent = new Intent(this, MyCouponCodeActivity.class);
					intent.putExtra("form_serviceassistant", "1");
					startActivity(intent);
				}
			}
		}

	}

	private void goToLogistics(String carType) {
		Intent intent = new Intent(this, HomeLogisticsActivity.class);
		intent.putExtra(StringManager.INSTANCE.OLD_DRIVER, "oldDriver");
		StringManager.INSTANCE.CAR_TYPE_FLAG = carType;
		StringManager.INSTANCE.SHOW_LEFT_ICON = "show_left_icon";
		startActivity(intent);
	}

	/**
	 * A stored memberId without a register city code counts as an incomplete login: the login
	 * preferences and push alias flag are removed, both tokens blanked, the push alias and tag
	 * dropped, user info wiped, and the application's exit() called. A stored user that has a city
	 * code, or no stored user at all, is left unchanged.
	 */
	public void selectRegisterCityCode() {
		String registerCityCode = PreferencesUtils.getString(this, "register_city_code", "");
		String memberId = PreferencesUtils.getString(this, "memberId", "");
		if (!TextUtils.isEmpty(memberId)) {
			if (TextUtils.isEmpty(registerCityCode)) {

				PreferencesUtils.remove(this, "memberId");
				PreferencesUtils.remove(this, "memberType");
				PreferencesUtils.remove(this, "pcode");
				PreferencesUtils.remove(this, "realName");
				PreferencesUtils.remove(this, "sToken");
				UserInfo.sToken = "";
				Interim.sToken = "";
				PreferencesUtils.remove(this, "jpush_alias_tag_set_flag");

				new JpushTruss(this).removeAliasAndTag();

				WipeUserInfoUtil.wipeUserInfo();
				MyApplication mApplication = (MyApplication) getApplication();
				mApplication.exit();
			}
		}
	}

}
