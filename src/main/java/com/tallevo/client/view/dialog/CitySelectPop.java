/*
 * Shows a full-screen popup that lists cities fetched from the server, grouped by first letter,
 * with a text filter, an A–Z side bar that jumps the list, and a header letter that follows
 * scrolling. The constructor must run initData, then initView, then initPopWindow, because the
 * popup wraps the contentView that initView inflates. Each fetch flattens the server's letter
 * groups into mList. showList is the filtered subset that the adapter displays, and filterRows
 * rebuilds it after each fetch and each filter edit. Tapping a row reports its name through
 * IDialogListener.
 */
package com.tallevo.client.view.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.IntercityOpenedAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.entity.SelectCityParam;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.bean.CityBean;
import com.tallevo.client.bean.IntercityCity;
import com.tallevo.client.bean.IntercityRows;
import com.tallevo.client.third.amap.LocationTask;
import com.tallevo.client.third.amap.OnLocationGetListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.util.ParseUtil;
import com.tallevo.client.view.LoadingDataDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CitySelectPop implements AdapterView.OnItemClickListener, View.OnClickListener {
	public static final int REQUESTCODE = 12;
	/**
	 * Passed to onDialogClick when the location row is tapped while GPS is off.
	 */
	public static final String type_auth = "auth";

	private ListView listViewCity;
	/**
	 * All rows from the last non-empty fetch, in server group order, each tagged with its group
	 * letter.
	 */
	private ArrayList<IntercityRows> mList;
	/**
	 * The adapter holds this exact list, so it is cleared and refilled in place and never
	 * reassigned.
	 */
	private ArrayList<IntercityRows> showList;
	private IntercityOpenedAdapter mAdapter;
	private IDialogListener listener;
	private Context context;
	private List<AdvertBean> mAdvertBean;
	private String selectCityCode;

	private String selectCityName;
	private String localCityCode;
	private String localCityName;
	private String defaultCity;
	private String locationFailGps;
	private String locationFail;
	private String locationGetting;
	private LinearLayout llAlphabet;

	private TextView tvCurrentLetter;
	private TextView tvCancel;
	private EditText etFilter;
	/**
	 * Set at the end of every getLocation call, whatever the outcome, and gates taps on the
	 * location row.
	 */
	private boolean isLoactionFinish = false;
	private boolean isLocationSuccess = false;
	public BroadcastReceiver connectionReceiver;
	/**
	 * Stays true until the first fetch callback returns, success or failure, so connectivity
	 * broadcasts before then trigger nothing.
	 */
	private boolean isFirst = true;
	private TextView tvEmptyView;

	/**
	 * Maps each letter to the index in mList of its group's first row; groups A(3 rows) then B(2)
	 * give A→0, B→3.
	 */
	private Map<String, Integer> alphaPosMap;
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public View contentView;// 布局对象
	public PopupWindow popupWindow;
	private boolean isHomeActivity;
	private LoadingDataDialog mDialog;
	public void setListener(IDialogListener listener){
		this.listener=listener;
	};
	public CitySelectPop(Context context) {
		this.context=context;
		initData();
		initView();
		initPopWindow();
	}
	/**
	 * Focusable so etFilter can take keyboard input; sized to match the parent in both directions.
	 */
	private void initPopWindow(){
		if (popupWindow == null) {
			popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);// popupwindow获取焦点
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));// 设置非空的透明背景
	}

	private void initData() {
		getCityData();


		connectionReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// After the first fetch has finished, each broadcast that finds a connected
				// network reloads cities and restarts location.
				if (!isFirst) {
					if (isNetworkAvailable()) {
						getCityData();
						getLocation();
					}
				}
			}
		};


		defaultCity = context.getResources().getString(
						R.string.city_default);
		locationFailGps = context.getResources().getString(
				R.string.city_gettting_fail);
		locationFail = context.getResources().getString(
				R.string.city_location_fail);
		locationGetting = context.getResources().getString(
				R.string.city_gettting);

		// Previously chosen city code from preferences, or empty if none was saved.
		selectCityCode = PreferencesUtils.getString(this.context, "selected_city_code", "");

		alphaPosMap = new HashMap<>();
	}

	public void initView() {

		contentView = View.inflate(context, R.layout.layout_city_select, null);
		listViewCity = (ListView) contentView
				.findViewById(R.id.city_select_listview);
		mList = new ArrayList<IntercityRows>();
		showList = new ArrayList<IntercityRows>();
		// Bound to showList itself, so calling notifyDataSetChanged after changing showList is
		// enough to refresh.
		mAdapter = new IntercityOpenedAdapter(context, 0, showList);
		listViewCity.setAdapter(mAdapter);
		listViewCity.setOnItemClickListener(this);
		tvEmptyView = (TextView) contentView
				.findViewById(R.id.select_city_no_net_tv);
		// Shown while showList is empty; tapping it retries location and the city fetch.
		listViewCity
				.setEmptyView(tvEmptyView);
		tvEmptyView.setOnClickListener(this);

		View footView = LayoutInflater.from(context).inflate(
				R.layout.city_select_list_foot, null);

		// Added as not selectable and placed after all rows, so list positions of rows equal
		// showList indexes.
		listViewCity.addFooterView(footView, null, false);

		tvCurrentLetter = (TextView) contentView
				.findViewById(R.id.tv_current_letter);
		etFilter = (EditText) contentView.findViewById(R.id.et_filter);
		tvCancel = (TextView) contentView.findViewById(R.id.tv_cannel);
		tvCancel.setOnClickListener(this);
		llAlphabet = (LinearLayout) contentView.findViewById(R.id.ll_alphabet);
		// Adds one TextView per letter, 26 in all, matching the slices that the touch handler
		// computes.
		for (int i = 0; i < ALPHABET.length(); i++) {
			String letter = Character.toString(ALPHABET.charAt(i));
			addRightTextLetter(letter);
		}

		// ListView滚动事件监听
		listViewCity.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// firstVisibleItem indexes showList; when the footer is first visible, e.g. index
				// 5 with 5 rows, get throws and the header keeps its letter.
				if (!showList.isEmpty())
					try {
						tvCurrentLetter.setVisibility(View.VISIBLE);
						tvCurrentLetter.setText(showList.get(firstVisibleItem)
								.getFirstCode());
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}
			}
		});

		// 设置过滤器编辑框文字改变事件监听器
		etFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Before the first fetch fills mList there is nothing to filter, so typing changes
				// nothing.
				if (mList == null || mList.isEmpty()) {
					return;
				}

				filterRows(s);

				if (showList.isEmpty()) {
					tvCurrentLetter.setVisibility(View.GONE);
				} else {
					tvCurrentLetter.setVisibility(View.VISIBLE);
				}
				mAdapter.notifyDataSetChanged();
			}
		});

		llAlphabet.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float height = llAlphabet.getHeight();
				float y = event.getY();
				// The touch y maps to one of 26 equal slices: with height 520 and y 130,
				// 130/520*26 = 6.5, which truncates to 6, giving 'G'.
				int section = (int) (y / height * ALPHABET.length());
				int position = -1;
				// Touches beyond the bar make charAt throw, and letters with no shown cities match
				// no row; in both cases position stays -1.
				try {
					String alphabet = Character.toString(ALPHABET.charAt(section));
					for (int i = 0; i < showList.size(); i++) {
						if (alphabet.equals(showList.get(i).getFirstCode())) {
							position = i;
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only down and move jump the list; up and cancel leave it where it is.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					listViewCity.setSelection(position);
					break;
				case MotionEvent.ACTION_MOVE:
					listViewCity.setSelection(position);
					break;
				default:
					break;
				}

				// Consuming every event keeps the move events coming so dragging along the bar
				// keeps scrolling.
				return true;
			}
		});

	}

	private void addRightTextLetter(String letter) {
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Zero height with weight 1 splits the bar height evenly across the letters, matching the
		// slice math in the touch handler.
		params.height = 0;
		params.weight = 1;
		params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		params.leftMargin = AppUtil.dp2px(context, 10);
		params.rightMargin = AppUtil.dp2px(context, 10);
		textView.setText(letter);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setLayoutParams(params);
		llAlphabet.addView(textView);
	}

	/**
	 * showList becomes the rows of mList whose names match s, or all of them when s is empty.
	 */
	private void filterRows(CharSequence s) {
		// An empty filter restores every row in mList order.
		if (TextUtils.isEmpty(s)) {
			showList.clear();
			showList.addAll(mList);
		} else {
			showList.clear();
			for (int i = 0; i < mList.size(); i++) {
				if (doFilter(mList.get(i), s.toString())) {
					showList.add(mList.get(i));
				}
			}
		}
	}

	/**
	 * Name matching is case-sensitive, pinyin matching is not: prefix "sh" matches pinyin
	 * "Shanghai"; a row with empty fields never matches.
	 */
	private boolean doFilter(IntercityRows intercityRows, String prefix) {
		String city = intercityRows.getName();
		String spell = intercityRows.getPinyin();
		return (!TextUtils.isEmpty(city) && city.startsWith(prefix))
				|| (!TextUtils.isEmpty(spell) && spell.toLowerCase()
						.startsWith(prefix.toLowerCase()));
	}

	public void restartLocation() {
		getLocation();
	}

	/**
	 * Starts locating only when the GPS provider is on and a network is connected; the listener
	 * only sends an analytics event and updates no field here.
	 */
	public void getLocation() {
		if (isOPenGps(context) && isNetworkAvailable()) {
			LocationTask locationTask = LocationTask.getInstance(context);
			locationTask.setOnLocationGetListener(new OnLocationGetListener() {

				@Override
				public void onLocationGet(PositionEntity position) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("area", localCityName);
					MobclickAgent.onEvent(context, EventId.APP_TAKE_LOCATION_AREA_CLICK, map);
				}
			});

			locationTask.startLocate(true);
		} else {
			if (!isOPenGps(context)) {

				isLocationSuccess = false;
			} else {

				isLocationSuccess = false;
			}
		}
		// Set right after the request starts, so the location row responds before any position
		// arrives.
		isLoactionFinish = true;
	}
	@SuppressWarnings("unchecked")
	private void getCityData(){
		// Stops a spinner left by an earlier, unfinished fetch so overlapping retries do not leave
		// a dialog behind.
		if(mDialog!=null){
			mDialog.stopProgressDialog();
		}
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(context);
		Retrofit retrofit = RetrofitClient.getInstance();
		LogisticsService service = retrofit.create(LogisticsService.class);
		BaseEntity baseEntity = new BaseEntity();


		Call<BaseCallModel<ArrayList<IntercityCity>>> call = service
				.queryCitys(baseEntity);
		call.enqueue(new MyCallback<BaseCallModel<ArrayList<IntercityCity>>>(
				context) {

			@Override
			public void onSuc(
					Response<BaseCallModel<ArrayList<IntercityCity>>> response) {
				if(mDialog!=null && mDialog.isShowing()){
					mDialog.stopProgressDialog();
				}
				List<IntercityCity> intercityCities = response.body().data;
				// Null or empty data leaves mList and showList as they were.
				if(intercityCities!=null&& !intercityCities.isEmpty()){
					mList.clear();
				 // sct counts rows across groups in flattened order; groups A(2), B(0), C(3) give
				 // A→0, B skipped, C→2.
				 int sct=0;
				 List<IntercityRows> pojos =null;
				 for(int i=0 ;i< intercityCities.size();i++){
					 String firstCode=intercityCities.get(i).getFirstCode();
					 pojos=intercityCities.get(i).getCityRows();
					 if(pojos==null||pojos.isEmpty()){
						 continue;
					 }
					 for (int j = 0; j < pojos.size(); j++) {
						 // Rows come without their letter, so each gets its group's code for the
						 // scroll header and alphabet bar.
						 pojos.get(j).setFirstCode(firstCode);
						if (j == 0) {
							alphaPosMap.put(firstCode, sct);
						}
						sct++;
					 }
					mList.addAll(pojos);
				 }
					// Reapplies the current filter text so a reload keeps the user's search.
					filterRows(etFilter.getText());
					mAdapter.notifyDataSetChanged();
				}
				isFirst = false;
			}

			@Override
			public void onFail(String msg, int code) {
				if(mDialog!=null && mDialog.isShowing()){
					mDialog.stopProgressDialog();
				}
				isFirst = false;
			}

		});

	}

	/**
	 * Parses a JSON array of CityBean with Gson; any exception, such as malformed JSON, yields an
	 * empty list.
	 */
	public List<CityBean> getClasslist(String json) {
		List<CityBean> classlist;
		try {
			Type type = new TypeToken<ArrayList<CityBean>>() {
			}.getType();
			classlist = new Gson().fromJson(json, type);
		} catch (Exception e) {
			classlist = new ArrayList<CityBean>();
		}
		return classlist;
	}

	/**
	 * Sends the city name as the form, the code as city code and the current member id; success is
	 * ignored, failure shows the server message.
	 */
	private void updateSelectCityData(String cityName, String cityId) {
		Retrofit retrofit = RetrofitClient.getInstance();
		MemberService service = retrofit.create(MemberService.class);
		SelectCityParam param = new SelectCityParam();
		param.setCityName(cityName);
		BaseEntity<SelectCityParam> baseEntity = new BaseEntity<SelectCityParam>();
		baseEntity.setForm(param);
		baseEntity.setCityCode(cityId);
		baseEntity.setMemberId(UserInfo.memberId);
		Call<BaseCallModel> cityCall = service.updateSelectCity(baseEntity);
		cityCall.enqueue(new MyCallback<BaseCallModel>(context) {

			@Override
			public void onSuc(Response<BaseCallModel> response) {

			}

			@Override
			public void onFail(String msg, int code) {
				ToastUtil.show(context, msg);

			}

		});

	}

	/**
	 * GPS是否开启
	 */
	public boolean isOPenGps(Context context) {
		boolean onOff = false;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// An IllegalArgumentException from the provider query counts as GPS off.
		try {
			boolean gps = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (gps) {
				onOff = true;
			}
		} catch (IllegalArgumentException e) {
			onOff = false;
		}
		return onOff;

	}

	/**
	 * Accepts every code, so the no-business toast in onClick is never shown.
	 */
	public boolean isBusinessCity(String cityCode) {
		// 不限制开通城市
		return true;
	}

	private String getReallyCityCode(String cityCode) {
		return ParseUtil.getCityCode(cityCode);
	}

	/**
	 * Returns true on the first connected network of any type; API 21 and up walks getAllNetworks,
	 * older versions getAllNetworkInfo.
	 */
	public boolean isNetworkAvailable() {
		boolean flag = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			if (Build.VERSION.SDK_INT >= 21) {
				Network[] networks = cm.getAllNetworks();

				for (Network mNetwork : networks) {
					NetworkInfo networkInfo = cm.getNetworkInfo(mNetwork);
					if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
						flag = true;
						break;
					}
				}

			} else {

				NetworkInfo[] info = cm.getAllNetworkInfo();
				if (info != null) {

					for (NetworkInfo anInfo : info) {
						if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
							flag = true;
							break;
						}
					}
				}
			}

		}
		return flag;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

			// Requires setListener to have been called, since the listener is used without a null
			// check.
			IntercityRows cityBean=showList.get(position);
			selectCityName = cityBean.getName();
			selectCityCode = cityBean.getCode();
			listener.onDialogCallBack(new CallBean(selectCityName));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_select_get_location_ll:
			// Does nothing until getLocation has run once; on success it reports the local city,
			// otherwise it requests authorization only when GPS is off.
			if (isLoactionFinish) {
				if (isLocationSuccess) {
					if (!isBusinessCity(localCityCode)) {
						ToastUtil.show(context, context.getResources()
								.getString(R.string.city_no_business));
						return;
					}
					if(listener!=null) {
						listener.onDialogCallBack(new CallBean(localCityName));
					}
				} else {
					if (!isOPenGps(context)) {
						if (listener != null)
							listener.onDialogClick(type_auth);
					}
				}
			}
			break;

		case R.id.select_city_no_net_tv:
			// Retries location first, then reloads the city list.
			getLocation();
			getCityData();
			break;
		case R.id.tv_cannel:
			// Dismisses without notifying the listener.
			if(popupWindow!=null)
			popupWindow.dismiss();
			break;
		default:
			break;
		}

	}


}
