/*
 * Lets the user choose a service city, either from the server's list of opened cities or from the
 * city the device locates. getCityData fills cityList, which backs the list and is the set of
 * codes isBusinessCity accepts. Each successful, non-empty result is also cached as JSON under
 * "local_citys". When the request fails, the list comes from that cache or, if none exists, from
 * four built-in cities. getLocation turns a location adcode into a local city code. Choosing a
 * city saves it to preferences and static fields, posts it to the server, then either returns
 * result 111 to a home caller or starts MainActivity. A connectivity receiver reloads both the
 * list and the location once the first load has finished.
 */
package com.tallevo.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.ace.core.cache.ACache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.CityOpenedAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.entity.SelectCityParam;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.bean.CityBean;
import com.tallevo.client.third.amap.LocationTask;
import com.tallevo.client.third.amap.OnLocationGetListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.util.ParseUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.Interim;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CitySelectActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView tvTitleRight;
	private ListView listViewCity;
	private CityOpenedAdapter cityAdapter;
	private String defaultCity;
	private String locationFail, locationFailGps;// 获取定位失败，定位失败！
	private String locationGetting;// 定位中！
	private TextView tvLocation;// 获取当前地址
	private ImageView ivLocation;// 是否获取到的地址
	/** 暂无联网 */
	private TextView tvEmptyView;
	private LinearLayout citySelectGetLocationLl;// 重新获取地址
	/** 选择的城市 */
	private String selectCityCode;
	/** 本地城市 */
	private String localCityCode;
	private String localCityName;
	/** 选择的城市 */
	private String selectCityName;
	/**
	 * Replaced by the response list on success and refilled from the cache or the built-in cities
	 * on failure. isBusinessCity checks codes against its current contents.
	 */
	private ArrayList<CityBean> cityList = new ArrayList<CityBean>();

	/**
	 * Set at the end of every getLocation call, which is when locating starts, not when a position
	 * arrives.
	 */
	private boolean isLoactionFinish = Boolean.FALSE;

	/** 广告内容 */
	private List<AdvertBean> mAdvertBean;
	/** 是不是主页 */
	private boolean isHomeActivity;
	/** 网络广播 */
	private BroadcastReceiver connectionReceiver;
	/** 是不是第一次加载 */
	private boolean isFirst = true;
	/** 定位是不是成功 */
	private boolean isLocationSuccess = Boolean.FALSE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_select);
		initData();
		initView();
		getLocation();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// The receiver object is created in initData, which runs before this line.
		registerReceiver(connectionReceiver, intentFilter);
	}

	public void initData() {
		// The request is asynchronous, so its callback uses cityAdapter only after initView has
		// created it.
		getCityData();
		connectionReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (!isFirst && isNetworkAvailable()) {
					getCityData();
					getLocation();
				}

			}
		};
		defaultCity = getResources().getString(R.string.city_default);

		locationFailGps = getResources().getString(R.string.city_gettting_fail);
		locationFail = getResources().getString(R.string.city_location_fail);
		locationGetting = getResources().getString(R.string.city_gettting);

		// Previously chosen code. The save button accepts it only if it appears in the current
		// cityList.
		selectCityCode = PreferencesUtils.getString(mAppContext,
				"selected_city_code", "");
		if (getIntent() != null) {
			mAdvertBean = (List<AdvertBean>) getIntent().getSerializableExtra(
					"list");
			// The caller marks itself as the home screen with homeActivity "1"; a chosen city then
			// returns result 111 instead of opening MainActivity.
			isHomeActivity = TextUtils.equals("1", getIntent()
					.getStringExtra("homeActivity"));
		}
	}

	public void initView() {
		tvTitleRight = (TextView) findViewById(R.id.mtxt_right);
		tvTitleRight.setOnClickListener(this);
		listViewCity = (ListView) findViewById(R.id.city_select_listview);
		cityAdapter = new CityOpenedAdapter(getThis());
		listViewCity.setAdapter(cityAdapter);
		listViewCity.setOnItemClickListener(this);
		// 列表为空时显示暂无联网
		tvEmptyView = (TextView) findViewById(R.id.select_city_no_net_tv);
		listViewCity.setEmptyView(tvEmptyView);

		View footView = LayoutInflater.from(this).inflate(
				R.layout.city_select_list_foot, null);
		listViewCity.addFooterView(footView, null, false);

		tvEmptyView.setOnClickListener(this);

		citySelectGetLocationLl = (LinearLayout) findViewById(R.id.city_select_get_location_ll);
		citySelectGetLocationLl.setOnClickListener(this);
		tvLocation = (TextView) findViewById(R.id.city_select_getting_tv);
		tvLocation.setText(locationGetting);
		ivLocation = (ImageView) findViewById(R.id.city_select_getting_iv);
		ivLocation.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_select_get_location_ll:
			// The located city can be picked only after a successful location, and only if its
			// code appears in the opened-city list. Otherwise a toast is shown and nothing is
			// saved.
			if (isLoactionFinish && isLocationSuccess) {
				if (!isBusinessCity(localCityCode)) {
					ToastUtil.show(getThis(), getThis().getResources().getString(R.string.city_no_business));
					break;
				}
				saveCityCode(localCityName, localCityCode);
				if (isHomeActivity) {
					backMainActivity();
				} else {
					gotoActivity();
				}
			} else if (isLoactionFinish && !isLocationSuccess) {
				// After a failed location with GPS off, the location settings open.
				// onActivityResult retries when the user returns with REQUESTCODE.
				if (!isOPenGps(getThis())) {
					// 去手动打开gps服务

					startActivityForResult(new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS),
							REQUESTCODE);
				}
			}
			break;
		case R.id.select_city_no_net_tv:
			getLocation();
			getCityData();
			break;
		case R.id.mtxt_right: // 保存
			// Save does not store anything; it closes the screen only when the already selected
			// code is an opened city.
			if (TextUtils.isEmpty(selectCityCode)) {
				ToastUtil.show(getThis(), getResources().getString(
						R.string.city_please_select));
			} else {
				if (isBusinessCity(selectCityCode)) {
					finish();
				} else {
					if (!isBusinessCity(selectCityCode)) {
						ToastUtil.show(getThis(), getThis().getResources().getString(R.string.city_no_business));
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 保存 cityCode,isHomeActivity true 主页跳转过来
	 * 
	 * @param cityName
	 * @param cityCode
	 */
	private void saveCityCode(String cityName, String cityCode) {
		// 保持到本地
		PreferencesUtils.putString(getThis(),
				"selected_city", cityName);
		// These preference keys are the ones initData reads, and the static fields carry the code
		// to the rest of the app.
		PreferencesUtils.putString(getThis(),
				"selected_city_code", cityCode);
		UserInfo.mCityCode = cityCode;
		Interim.mCityCode = cityCode;

		// The server update runs asynchronously. Only a failure gives feedback, as a toast.
		updateSelectCityData(cityName, cityCode);

	}

	private int REQUESTCODE = 12;

	private void gotoActivity() {
		startActivity(new Intent(getThis(), MainActivity.class));
		finish();
	}

	private void backMainActivity() {
		// 111 tells the home caller that a city was chosen.
		setResult(111);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTCODE) {
			// Locating is retried only if GPS is now enabled. Otherwise the failure text stays.
			if (isOPenGps(getThis())) {
				// 用户开启位置
				tvLocation.setText(locationGetting);
				getLocation();
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer is added as not selectable, so positions here index cityList directly.
		selectCityName = cityList.get(position).getCityName();
		selectCityCode = cityList.get(position).getCityCode();
		saveCityCode(selectCityName, selectCityCode);
		if (isHomeActivity) {
			backMainActivity();
		} else {
			gotoActivity();
		}

	}

	private void getLocation() {
		// Locating starts only with GPS and network both on. GPS off and network off each show
		// their own failure text.
		if (isOPenGps(getThis()) && isNetworkAvailable()) {
			LocationTask locationTask = LocationTask.getInstance(this);
			locationTask.setOnLocationGetListener(new OnLocationGetListener() {
				@Override
				public void onLocationGet(PositionEntity location) {
					if (location != null) {
						isLocationSuccess = true;
						localCityName = location.city;
						// Drops a trailing "市" only when the name is longer than 2 characters, for
						// example "武汉市" (3) becomes "武汉", while a 2-character name is kept as is.
						if (localCityName.length() > 2
								&& localCityName.substring(
										localCityName.length() - 1,
										localCityName.length()).equals("市")) {
							localCityName = localCityName.substring(0,
									localCityName.length() - 1);
						}
						// An adcode that ParseUtil cannot map to a city code gives an empty
						// result, which the default name and code replace.
						localCityCode = getReallyCityCode(location.adCode);
						if (TextUtils.isEmpty(localCityCode)) {
							localCityName = defaultCity;
							localCityCode = "420100";// 默认湖北武汉
						}
						ivLocation.setVisibility(View.VISIBLE);
						tvLocation.setText(localCityName);
						// 记录 高德地图 定位
						Map<String, String> mapArea = new HashMap<>();
						mapArea.put("area", localCityName);
						MobclickAgent.onEvent(getThis(),
								EventId.APP_TAKE_LOCATION_AREA_CLICK, mapArea);
					} else {
						isLocationSuccess = false;// 定位失败
						ivLocation.setVisibility(View.GONE);
						tvLocation.setText(locationFail);
					}
				}
			});
			locationTask.startLocate(true);
		} else if (!isOPenGps(getThis())) {
			isLocationSuccess = false;// 定位失败
			ivLocation.setVisibility(View.GONE);
			tvLocation.setText(locationFailGps);
		} else {
			isLocationSuccess = false;// 定位失败
			ivLocation.setVisibility(View.GONE);
			tvLocation.setText(locationFail);
		}
		isLoactionFinish = Boolean.TRUE;
	}

	private LoadingDataDialog mDialog;

	private void getCityData() {
		// Closes any dialog left by an earlier call, so repeated reloads do not stack dialogs.
		if (mDialog != null) {
			mDialog.stopProgressDialog();
		}
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(this);
		final Retrofit retrofit = RetrofitClient.getInstance();
		final MemberService memberService = retrofit
				.create(MemberService.class);
		final Call<BaseCallModel<ArrayList<CityBean>>> cityCall = memberService
				.getOpenedCity();
		cityCall.enqueue(new MyCallback<BaseCallModel<ArrayList<CityBean>>>(
				mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<ArrayList<CityBean>>> response) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}
				if (cityList != null && cityList.size() > 0) {
					cityList.clear();
				}
				BaseCallModel<ArrayList<CityBean>> baseCallModel = response
						.body();
				// cityList is replaced by the response list. The adapter is always updated, so an
				// empty response clears the previous rows.
				cityList = baseCallModel != null && baseCallModel.data != null
						? baseCallModel.data : new ArrayList<CityBean>();
				// Only a non-empty list is cached, so an empty response keeps the previous cache
				// for later failures.
				if (cityList != null && cityList.size() > 0) {
					Gson gson = new Gson();
					String cityJson = gson.toJson(cityList);
					if (!TextUtils.isEmpty(cityJson)) {
						ACache.get(getThis()).put("local_citys", cityJson);
					}
				}
				cityAdapter.setData(cityList);
				isFirst = false;
			}

			@Override
			public void onFail(String message, int code) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}
				if (cityList != null && cityList.size() > 0) {
					cityList.clear();
				}
				// Fallback order: the cached JSON list first, then the four fixed cities when no
				// cache exists.
				String json_list = ACache.get(getThis()).getAsString(
						"local_citys");
				if (!TextUtils.isEmpty(json_list)) {
					List<CityBean> beanList = getClasslist(json_list);
					cityList.addAll(beanList);
				}else {
					cityList.add(new CityBean("武汉", "420100"));
					cityList.add(new CityBean("郑州", "410100"));
					cityList.add(new CityBean("天津", "120000"));
					cityList.add(new CityBean("长沙", "430100"));

				}
				if (cityList != null && cityList.size() > 0) {
					cityAdapter.setData(cityList);
				}
				isFirst = false;
			}
		});

	}

	/**
	 * Parses a JSON array of CityBean with a Gson TypeToken. Any parse exception yields an empty
	 * list.
	 */
	public List<CityBean> getClasslist(String data) {
		List<CityBean> mReturnInfolist;
		try {
			Type type = new TypeToken<ArrayList<CityBean>>() {
			}.getType();
			Gson gson = new Gson();
			mReturnInfolist = gson.fromJson(data, type);
		} catch (Exception e) {
			mReturnInfolist = new ArrayList<CityBean>();
		}
		return mReturnInfolist;
	}

	// 更新选择的城市
	private void updateSelectCityData(String cityName, String mCityCode) {
		Retrofit retrofit = RetrofitClient.getInstance();
		MemberService memberService = retrofit.create(MemberService.class);
		SelectCityParam selectCityParam = new SelectCityParam();
		selectCityParam.setCityName(cityName);
		BaseEntity<SelectCityParam> baseEntity = new BaseEntity<SelectCityParam>();
		baseEntity.setForm(selectCityParam);
		baseEntity.setCityCode(mCityCode);
		baseEntity.setMemberId(UserInfo.memberId);
		Call<BaseCallModel> cityCall = memberService
				.updateSelectCity(baseEntity);
		cityCall.enqueue(new MyCallback<BaseCallModel>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel> response) {
			}
			@Override
			public void onFail(String message, int code) {
				ToastUtil.show(getThis(), message);
			}
		});

	}

	/**
	 * 手机是否开启位置服务，如果没有开启那么所有app将不能使用定位功能
	 */
	public boolean isOPenGps(Context context) {
		// Stays false when the location manager call throws, after showing a toast.
		boolean isGpsEnable = false;
		try {
			final LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);// 得到定位管理器
			isGpsEnable = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);// 通过gps定位
		} catch (Exception mE) {
			ToastUtil.show(context,
					context.getString(R.string.location_excption_text));
		}
		return isGpsEnable;
	}

	/**
	 * Linear scan with TextUtils.equals. An empty or null list returns false for any code.
	 */
	public boolean isBusinessCity(String cityCode) {
		if (cityList != null && cityList.size() > 0) {
			for (int i = 0; i < cityList.size(); i++) {
				String mCityCode = cityList.get(i).getCityCode();
				if (TextUtils.equals(cityCode, mCityCode)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 将高德地图返回的adcode转换为城市编码
	 * 
	 * @return city code
	 */
	private String getReallyCityCode(String cityCode) {
		return ParseUtil.getCityCode(cityCode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
	}

	/**
	 * 判断网络是否正在连接
	 **/
	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getThis()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			// From API 21 every network from getAllNetworks is checked; older versions use
			// getAllNetworkInfo. Any CONNECTED entry gives true, and a missing manager gives
			// false.
			if (Build.VERSION.SDK_INT >= 21) {
				Network[] networks = manager.getAllNetworks();
				for (Network mNetwork : networks) {
					NetworkInfo networkInfo = manager
							.getNetworkInfo(mNetwork);
					if (networkInfo != null && networkInfo.getState().equals(
							NetworkInfo.State.CONNECTED)) {
						return true;
					}
				}
			} else {
				NetworkInfo[] info = manager.getAllNetworkInfo();
				if (info != null) {
					for (NetworkInfo anInfo : info) {
						if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
