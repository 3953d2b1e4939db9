/*
 * Lets the user pick an address from a server-side history list or from map POI keyword search
 * results, then passes the choice on. The ListView shows one of two adapters, and mrows records
 * which: non-null means the history adapter is shown, null means RouteAdapter over listData is
 * shown. Typing switches to search mode and starts an asynchronous POI search whose results refill
 * listData on the UI thread. A tapped item becomes an Intent of address extras. If an
 * emptyAddressFlag was passed in, that Intent starts DeliveryInfoActivity; otherwise it is
 * returned with result code 1, and this screen then finishes.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.HistoryAddressAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.HistoryAddressBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.third.amap.LocationTask;
import com.tallevo.client.third.amap.OnLocationGetListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DeliveryAddressActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TextWatcher {

	private TextView txtTitle;
	private ImageView imgLeft;
	private EditText editInputAddress;
	private ListView lvHistoryAddress;
	private HistoryAddressAdapter historyAddressAdapter;
	/**
	 * History rows from the last server reply. The field also acts as a mode flag: null means the
	 * list shows POI results.
	 */
	private List<HistoryAddressBean> mrows;
	private TextView txtCommonAddress;
	/**
	 * Read from the launching Intent. A non-empty value makes a selection open
	 * DeliveryInfoActivity instead of returning a result, and the value is forwarded in every
	 * Intent this screen builds.
	 */
	private String emptyAddressFlag;
	private LoadingDataDialog mDialog;
	private RouteAdapter routeAdapter;
	/**
	 * Backing list for RouteAdapter. The same instance is handed to the adapter, so clearing and
	 * refilling it changes what the adapter shows.
	 */
	private List<PoiItem> listData = new ArrayList<PoiItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery_address);
		// Views must be bound before listeners are set and before initData sets the title and
		// adapters.
		initView();
		initListen();
		initData();
	}

	private void initView() {
		txtTitle = (TextView) findViewById(R.id.mtxt_title);
		imgLeft = (ImageView) findViewById(R.id.iv_left);
		txtCommonAddress = (TextView) findViewById(R.id.tv_common_address);
		editInputAddress = (EditText) findViewById(R.id.et_input_address);
		lvHistoryAddress = (ListView) findViewById(R.id.lv_history_address);
	}

	private void initListen() {
		editInputAddress.addTextChangedListener(this);
		lvHistoryAddress.setOnItemClickListener(this);
		imgLeft.setOnClickListener(this);
		txtCommonAddress.setOnClickListener(this);
	}

	private void initData() {
		// The flag is read first so that every Intent built later carries it.
		initGetIntent();
		mDialog = new LoadingDataDialog();
		// mrows is still null here; the adapter receives the real rows later through
		// setDataChange.
		historyAddressAdapter = new HistoryAddressAdapter(this, mrows);
		txtTitle.setText("地址选择");

		routeAdapter = new RouteAdapter();
		// 初始化内容
		requestHistoryAddress();
	}

	/**
	 * describe: 初始化地址
	 */
	private void initAddress() {
		// Starts a location request on the shared LocationTask instance; the registered listener
		// ignores the position it receives.
		LocationTask locationTask = LocationTask.getInstance(this);
		locationTask.setOnLocationGetListener(new OnLocationGetListener() {

			@Override
			public void onLocationGet(PositionEntity positionEntity) {
			}
		});
		locationTask.startLocate(true);

	}

	/**
	 * describe: 从上个页面接受的数据
	 */
	private void initGetIntent() {
		emptyAddressFlag = getIntent().getStringExtra("emptyAddressFlag");
	}

	/**
	 * describe: 请求历史地址
	 */
	private void requestHistoryAddress() {
		Retrofit retrofit = RetrofitClient.getInstance();
		LogisticsService logisticsService = retrofit.create(LogisticsService.class);
		// The request body is a BaseEntity that wraps a form holding only the address type, plus
		// the current city code, serialized to a JSON string with Gson.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("addressType", StringManager.INSTANCE.ADDRESS_TYPE);
		BaseEntity<JsonObject> baseEntity = new BaseEntity<JsonObject>();
		baseEntity.setForm(jsonObject);
		baseEntity.setCityCode(UserInfo.mCityCode);
		Gson gson = new Gson();
		String json = gson.toJson(baseEntity);
		Call<BaseCallModel<BaseBeanRows<HistoryAddressBean>>> call = logisticsService.getHistoryAddress(json);
		// onFail does nothing, so on an error the list keeps whatever it already shows.
		call.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<HistoryAddressBean>>>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<BaseBeanRows<HistoryAddressBean>>> response) {
				BaseCallModel<BaseBeanRows<HistoryAddressBean>> baseCallModel = response.body();
				// A missing body or missing data leaves mrows null, which also puts later taps in
				// POI mode.
				BaseBeanRows<HistoryAddressBean> baseBeanRows = baseCallModel == null ? null : baseCallModel.getData();
				mrows = baseBeanRows != null ? baseBeanRows.getRows() : null;
				initResultHistoryAddressList(mrows);
			}

			@Override
			public void onFail(String msg, int code) {
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A non-empty flag means the next step is opened from here; an empty or null flag means
		// the choice is returned as a result.
		if (!TextUtils.isEmpty(emptyAddressFlag)) {
			Intent intent = new Intent();
			// mrows decides whether position indexes the history rows or the POI results, matching
			// whichever adapter is shown.
			if (mrows != null) {
				if (mrows.size() > 0) {
					HistoryAddressBean historyAddressBean = mrows.get(position);
					intent.putExtras(getHistoryIntent(historyAddressBean));
					intent.setClass(this, DeliveryInfoActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				// A POI without coordinates is rejected with a toast, and the screen stays open.
				PoiItem poiItem = listData.get(position);
				LatLonPoint latLonPoint = poiItem.getLatLonPoint();
				if (null != latLonPoint) {
					intent.putExtras(getPoiItemIntent(poiItem));
					intent.setClass(this, DeliveryInfoActivity.class);
					startActivity(intent);
					finish();
				} else {
					ToastUtil.show(this, "该地理位置无效，请重新输入");
				}
			}

		} else {
			if (mrows != null) {
				if (mrows.size() > 0) {
					HistoryAddressBean historyAddressBean = mrows.get(position);
					// Result code 1 carries the address extras back to the activity that started
					// this one.
					this.setResult(1, getHistoryIntent(historyAddressBean));
					finish();
				}
			} else {
				PoiItem poiItem = listData.get(position);
				LatLonPoint latLonPoint = poiItem.getLatLonPoint();
				if (null != latLonPoint) {
					this.setResult(1, getPoiItemIntent(poiItem));
					finish();
				} else {
					ToastUtil.show(this, "该地理位置无效，请重新输入");

				}
			}
		}
	}

	/**
	 * describe: 获得历史intent对象
	 */
	private Intent getHistoryIntent(HistoryAddressBean historyAddressBean) {
		Intent intent = new Intent();
		// History coordinates are strings: yCoordinate is parsed as latitude and xCoordinate as
		// longitude. A parse failure is caught and the remaining extras are still added, so the
		// Intent may lack the longitude or both coordinates.
		try {
			intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE,
					Double.parseDouble(historyAddressBean.getyCoordinate()));
			intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE,
					Double.parseDouble(historyAddressBean.getxCoordinate()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS, historyAddressBean.getAddress());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_PROVINCE, historyAddressBean.getProvince());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYRETURN, historyAddressBean.getCity());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_DISTRICT, historyAddressBean.getDistrict());
		intent.putExtra(StringManager.INSTANCE.PICK_CONTACT, historyAddressBean.getContact());
		intent.putExtra(StringManager.INSTANCE.PICK_CONTACTTEL, historyAddressBean.getContactTel());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYCODE, historyAddressBean.getCityCode());
		intent.putExtra("emptyAddressFlag", emptyAddressFlag);
		return intent;
	}

	/**
	 * describe: 封装poiIntent对象
	 */
	private Intent getPoiItemIntent(PoiItem poiItem) {
		Intent intent = new Intent();
		// Callers check getLatLonPoint for null before calling this, because both coordinate reads
		// depend on it.
		LatLonPoint latLonPoint = poiItem.getLatLonPoint();
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE, latLonPoint.getLatitude());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE, latLonPoint.getLongitude());
		// The POI title fills the address field, its AdName is used as the district and its AdCode
		// as the city code. No contact or phone extras are set, unlike getHistoryIntent.
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS, poiItem.getTitle());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_PROVINCE, poiItem.getProvinceName());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYRETURN, poiItem.getCityName());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_DISTRICT, poiItem.getAdName());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYCODE, poiItem.getAdCode());
		intent.putExtra("emptyAddressFlag", emptyAddressFlag);
		return intent;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.tv_common_address:
			// Records an analytics event, opens the common address list with the flag forwarded,
			// and finishes so that back navigation skips this screen.
			MobclickAgent.onEvent(getThis(), EventId.LOGISTICS_OFTEN_ADDRESS_USE_CLICK);
			intent.setClass(this, CommonAddressListActivity.class);
			intent.putExtra(StringManager.INSTANCE.COMMON_ADDRESS_FLAG,
					StringManager.INSTANCE.COMMON_ADDRESS_FLAG_VALUE);
			intent.putExtra("emptyAddressFlag", emptyAddressFlag);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String inputText = s.toString().trim();
		// The first non-empty keystroke while history is shown switches to RouteAdapter, which at
		// first holds any earlier search results.
		if (!TextUtils.isEmpty(inputText)) {
			if (mrows != null) {
				mrows = null;
				routeAdapter.setList(listData);
				lvHistoryAddress.setAdapter(routeAdapter);
			}
		}
		// 搜索
		String selectCityCode = PreferencesUtils.getString(mAppContext, "selected_city_code", "");
		PoiSearch.Query query = new PoiSearch.Query(inputText, "", selectCityCode);
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

			@Override
			public void onPoiSearched(PoiResult poiResult, int rCode) {
				// 1000 表示搜索成功
				if (rCode == 1000) {
					final List<PoiItem> poiItemList = poiResult.getPois();
					// A successful search with no POIs leaves listData and the shown list
					// unchanged.
					if (null != poiItemList && poiItemList.size() > 0) {
						listData.clear();
						listData.addAll(poiItemList);
						// The search listener may run off the UI thread, so the adapter is reset
						// and mrows cleared on the UI thread. A late result therefore also
						// switches the list from history to POI mode.
						DeliveryAddressActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mrows = null;
								routeAdapter.setList(listData);
								lvHistoryAddress.setAdapter(routeAdapter);
							}
						});
					}
				}
			}

			@Override
			public void onPoiItemSearched(PoiItem arg0, int arg1) {

			}
		});
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * describe: 初始化历史地址集合
	 */
	private void initResultHistoryAddressList(List<HistoryAddressBean> mrows2) {
		historyAddressAdapter.setDataChange(mrows2);
		lvHistoryAddress.setAdapter(historyAddressAdapter);
	}

	class RouteAdapter extends BaseAdapter {

		/**
		 * A single holder field is shared across calls and reassigned in each getView.
		 */
		ViewHolder viewHolder;

		private List<PoiItem> list;

		public List<PoiItem> getList() {
			return list;
		}

		/**
		 * A null list is ignored, so the previous data stays in place.
		 */
		public void setList(List<PoiItem> mlist) {
			if (mlist != null) {
				this.list = mlist;
				RouteAdapter.this.notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			// Returns 0 before any list has been set.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int i) {
			return list == null ? null : list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			// Inflated rows are reused through the ViewHolder stored as the view's tag, so
			// findViewById runs only when a row is first created.
			if (view == null) {
				view = LayoutInflater.from(DeliveryAddressActivity.this).inflate(R.layout.route_address_item,
						viewgroup, false);
				viewHolder = new ViewHolder();
				viewHolder.addressText = (TextView) view.findViewById(R.id.route_address_item_tv_address);
				viewHolder.provinceNameTextView = (TextView) view.findViewById(R.id.route_address_item_tv_provinceName);
				viewHolder.cityNameTextView = (TextView) view.findViewById(R.id.route_address_item_tv_cityName);
				viewHolder.districtTextView = (TextView) view.findViewById(R.id.route_address_item_tv_district);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			PoiItem poiItem = list.get(i);
			viewHolder.addressText.setText("" + poiItem.getTitle());
			// Province and city get a trailing comma so the three views read as one "province,
			// city, district" line.
			viewHolder.provinceNameTextView.setText(poiItem.getProvinceName() + ",");
			viewHolder.cityNameTextView.setText(poiItem.getCityName() + ",");
			viewHolder.districtTextView.setText(poiItem.getAdName());
			return view;
		}
	}

	/**
	 * Holds the four text views of one route_address_item row.
	 */
	class ViewHolder {
		TextView addressText;
		TextView provinceNameTextView;
		TextView cityNameTextView;
		TextView districtTextView;
	}

}
