/*
 * Lets the user pick a city from a list loaded from the server, with a text filter and an A–Z side
 * bar for jumping between letters. The server returns cities grouped by first letter. These are
 * flattened into mList, and alphaPosMap records where each letter's first city sits in that flat
 * list. showList is the list the adapter displays. The filter refills it from mList, and the side
 * bar scrolls to positions from alphaPosMap. Tapping a city returns its name and code with
 * RESULT_OK and closes the screen. Back also returns RESULT_OK, but without those extras.
 */
package com.tallevo.client.intercity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.ToastUtil;
import com.tallevo.client.R;
import com.tallevo.client.activity.AmapActivity;
import com.tallevo.client.adapter.IntercityOpenedAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.IntercityCity;
import com.tallevo.client.bean.IntercityRows;
import com.tallevo.client.util.Log;
import com.tallevo.client.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class IntercitySelectActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener {

	private EditText etFilter;
	private ListView listViewCity;
	private LoadingDataDialog mDialog;
	private IntercityOpenedAdapter mAdapter;
	/**
	 * mList keeps every loaded row. showList is the adapter's backing list, so it must be changed
	 * in place, never reassigned, or the adapter would keep showing the old instance.
	 */
	private ArrayList<IntercityRows> mList, showList;
	/**
	 * Maps a letter to the index of its first city in the full, unfiltered list. The indexes do
	 * not fit a filtered showList, which is why the side bar only works while the filter is empty.
	 */
	private Map<String, Integer> alphaPosMap;
	private TextView tvEmptyView, tvCurrentLetter,tvIntercityHint;
	private LinearLayout llAlphabet;

	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

		initData();

		initEvent();

	}

	private void initView() {
		setContentView(R.layout.activity_intercity_select);
		listViewCity = (ListView) findViewById(R.id.city_select_listview);
		tvEmptyView = (TextView) findViewById(R.id.select_city_no_net_tv);
		// The empty view appears whenever showList is empty, including while the first load is
		// still running.
		listViewCity.setEmptyView(tvEmptyView);
		View footView = LayoutInflater.from(this).inflate(
				R.layout.city_select_list_foot, null);
		// The footer is added as non-selectable, so taps on it never reach onItemClick with an
		// index past showList.
		listViewCity.addFooterView(footView, null, false);
		
		tvCurrentLetter = (TextView) findViewById(R.id.tv_current_letter);
		etFilter = (EditText) findViewById(R.id.et_filter);
		llAlphabet = (LinearLayout) findViewById(R.id.ll_alphabet);
		tvIntercityHint = (TextView) findViewById(R.id.tv_intercity_hint);
	}

	private void initData() {
		// Adds one letter view per character, 26 in all, to the side bar.
		for (int i = 0; i < ALPHABET.length(); i++) {
			String letter = Character.toString(ALPHABET.charAt(i));
			addRightTextLetter(letter);
		}
		mList = new ArrayList<>();
		showList = new ArrayList<>();
		mAdapter = new IntercityOpenedAdapter(this, 0, showList);
		listViewCity.setAdapter(mAdapter);
		alphaPosMap = new HashMap<String, Integer>();
		
		String addressType = getIntent().getStringExtra("addressType");
		// "1" shows the send-goods hint; any other value, including a missing extra, shows the
		// receive-goods hint.
		if(TextUtils.equals(addressType, "1")){
			tvIntercityHint.setText("在哪发货");
		}else{
			tvIntercityHint.setText("输入收货地");
		}
		
		getCityData();
		
		AmapActivity.showGuideView(IntercitySelectActivity.this,addressType);
	}

	@SuppressWarnings("deprecation")
	private void addRightTextLetter(String s) {
		TextView textView = new TextView(this);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A zero height with weight 1 gives every letter an equal share of the bar's height. The
		// touch handler depends on this when it maps a y coordinate to a letter.
		lp.height = 0;
		lp.weight = 1.0f;
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.leftMargin = AppUtil.dp2px(this, 10);
		lp.rightMargin = AppUtil.dp2px(this, 10);

		textView.setText(s);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setLayoutParams(lp);

		llAlphabet.addView(textView);
	}

	private void initEvent() {
		listViewCity.setOnItemClickListener(this);
		tvIntercityHint.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		listViewCity.setOnScrollListener(scrollListener);

		etFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing does nothing until data has loaded. Text typed earlier is not applied
				// later, because the load adds every row to showList.
				if (mList == null || mList.isEmpty()) {
					return;
				}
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
				// The floating letter is hidden when no city matches, since there is no first row
				// to label.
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
				// The index is active only with an empty filter, because alphaPosMap positions
				// refer to the full list.
				if (TextUtils.isEmpty(etFilter.getText())) {
					float height = llAlphabet.getHeight();
					float y = event.getY();
					// Scales y to a letter slot. For example, with a 520 px bar and y = 130, 130 /
					// 520 × 26 = 6.5, which truncates to 6, the letter G. A y at or beyond the
					// bar's bottom, or far enough above it, gives an index outside 0–25. charAt
					// then throws, the catch logs it, and pos stays -1.
					int position = (int) (y / height * ALPHABET.length());
					int pos = -1;
					try {
						String s = Character.toString(ALPHABET.charAt(position));
						Integer p = alphaPosMap.get(s);
						Log.i("select letter is " + s
								+ " & position is " + p);
						// A letter with no cities has no map entry, so pos stays -1 and the list
						// does not move.
						pos = p == null ? -1 : p.intValue();
					} catch (Exception e) {
						e.printStackTrace();
					}
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (pos != -1) {
							listViewCity.setSelectionFromTop(pos, -1);
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if (pos != -1) {
							listViewCity.setSelectionFromTop(pos, -1);
						}
						break;
					case MotionEvent.ACTION_UP:
						break;
					}
				}
				// Returning true consumes the whole gesture, so the bar keeps receiving MOVE
				// events while the finger drags along it.
				return true;
			}
		});

	}

	/**
	 * Matches when the filter is a prefix of the city name (case-sensitive) or of its pinyin
	 * (case-insensitive). For example, filter "BEI" matches pinyin "beijing".
	 */
	private boolean doFilter(IntercityRows city, String filter) {
		String name = city.getName();
		String spell = city.getPinyin();
		boolean isNameMatch = !TextUtils.isEmpty(name)
				&& name.startsWith(filter);
		boolean isSpellMatch = !TextUtils.isEmpty(spell)
				&& spell.toLowerCase().startsWith(filter.toLowerCase());
		return isNameMatch || isSpellMatch;
	}

	/**
	 * 获取城市信息
	 */
	private void getCityData() {
		showLoadingDialog();
		Retrofit retrofit = RetrofitClient.getInstance();
		LogisticsService service = retrofit.create(LogisticsService.class);
		BaseEntity entity = new BaseEntity();
		Call<BaseCallModel<ArrayList<IntercityCity>>> call = service.queryCitys(entity);
		call.enqueue(new MyCallback<BaseCallModel<ArrayList<IntercityCity>>>(
				this) {

			@Override
			public void onSuc(
					Response<BaseCallModel<ArrayList<IntercityCity>>> response) {
				dismissLoadingDialog();
				List<IntercityCity> indexes = response.body().data;
				// A null or empty result leaves any previously shown list unchanged.
				if(null == indexes || indexes.isEmpty()){
					return;
				}
				mList.clear();
				List<IntercityRows> rows = new ArrayList<IntercityRows>();
				// position counts rows across all groups, so it is each row's flat index. For
				// example, with group A holding 2 cities and group B holding 3, A maps to 0 and B
				// maps to 2. Groups without rows get no entry.
				int position = 0;
				for(int i = 0; i < indexes.size(); i++){
					String firstCode = indexes.get(i).getFirstCode();
					List<IntercityRows> cityRows = indexes.get(i).getCityRows();
					if(null != cityRows && !cityRows.isEmpty()){
						for(int j = 0; j < cityRows.size(); j++){
							// Each row is stamped with its group letter so onScroll can show it in
							// tvCurrentLetter.
							cityRows.get(j).setFirstCode(firstCode);
							if(j == 0){
								alphaPosMap.put(firstCode, position);
							}
							position++;
						}
						rows.addAll(cityRows);
					}
				}
				mList.addAll(rows);
				showList.addAll(mList);
				
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFail(String msg, int code) {
				dismissLoadingDialog();
				ToastUtil.show(mActivity, msg);
			}
		});
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// Shows the letter of the first visible row. When the footer is first visible,
			// firstVisibleItem equals showList's size; get() throws and the catch leaves the old
			// letter showing.
			if (!showList.isEmpty()) {
				try {
					tvCurrentLetter.setVisibility(View.VISIBLE);

					tvCurrentLetter.setText(showList.get(firstVisibleItem)
							.getFirstCode());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes showList, the filtered list the adapter displays, not mList.
		IntercityRows intercityRows = showList.get(position);
		
		String selectCityName = intercityRows.getName();
		String selectCityCode = intercityRows.getCode();

		Intent intent = new Intent();
		intent.putExtra("cityName", selectCityName);
		intent.putExtra("cityCode", selectCityCode);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_intercity_hint:
			// Reads the "city" extra from the starting intent. If it is missing, a toast asks for
			// a city. Otherwise the screen closes without setting a result.
			String cityCode = getIntent().getStringExtra("city");
			if(TextUtils.isEmpty(cityCode)){
				ToastUtil.show(this, "请选择城市");
			}else{
				finish();
			}
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Back reports RESULT_OK with no cityName or cityCode, so callers must check for the
		// extras rather than rely on the result code.
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Removes the exit animation on every path that closes the screen, including back and item
		// selection.
		overridePendingTransition(0, 0);
	}

	private void showLoadingDialog() {
		// The dialog is created once and reused for later loads.
		if (mDialog == null) {
			mDialog = new LoadingDataDialog();
		}
		mDialog.startProgressDialog(this);
	}

	private void dismissLoadingDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
	}
}
