/*
 * Lets the user type an address and choose a place, then returns it to the calling screen. Each
 * text change hides the result list and starts an asynchronous place search, limited by the city
 * code stored in preferences. A successful result replaces listData, which is shared with the
 * adapter. The list is then shown again on the UI thread. Tapping an item that has coordinates
 * packs its fields into an Intent, sets it as the result with code 1 and closes the screen; an
 * item without coordinates only shows a toast.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.adapter.PoiItemAddressAdapter;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.inteface.StringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain 地址输入Activity，展示搜索到的地理位置
 * 
 * 
 */
public class AddressInputActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener
{
	private Context mContext;
	private Activity mActivity;
	private PopupWindow popCities;
	
	private String cityName;
	private ListView mDisplay;
	private AutoCompleteTextView autoInput;
	private Button btnCancel;
	private String[] cities;
	int clickPsition = -1;
	
	private PoiItemAddressAdapter mPoiItemAddressAdapter;
	
	/**
	 * The one list read by the adapter and by onItemClick, so a tapped position indexes the same
	 * items that are shown.
	 */
	private List<PoiItem> listData = new ArrayList<PoiItem>() ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressinput);
		mContext = this;
		mActivity = this;
		
		initView();
		initData();
		setListener();
	}
	
	private void initView()
	{
		autoInput = (AutoCompleteTextView) findViewById(R.id.addressinput_actv_input);
		btnCancel = (Button) findViewById(R.id.addressinput_btn_cancel);
		mDisplay = (ListView) findViewById(R.id.addressinput_route_listview);
		
	}
	
	private void setListener()
	{
		btnCancel.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v)
			{
				mActivity.finish();
			}
		});
		
		autoInput.addTextChangedListener(this);
		
		mDisplay.setOnItemClickListener(this);
	}
	
	public void initData()
	{
		cities = getResources().getStringArray(R.array.cityofprovience);
		mPoiItemAddressAdapter = new PoiItemAddressAdapter(this);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		final String inputText = s.toString().trim();
		// Stays hidden until a successful search shows it again, so results from older text are
		// not left visible while a new search runs.
		mDisplay.setVisibility(View.GONE);
		
		//TODO可能没有选中城市
		String selectCityCode = PreferencesUtils.getString(mAppContext, "selected_city_code", "");
		
		// The keyword is the trimmed text. If no city code has been stored, the preference read
		// above gives an empty string.
		PoiSearch.Query query = new PoiSearch.Query(inputText, "", selectCityCode);//第一个参数表示检索关键字，第二个参数表示poi搜索类型，第三个参数表示城市区号或者城市名
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener()
		{
			
			@Override
			public void onPoiItemSearched(PoiItem arg0, int arg1)
			{
			}
			
			@Override
			public void onPoiSearched(PoiResult poiResult, int rCode)
			{
				// Only result code 1000 fills the list; for any other code the list stays hidden
				// from the keystroke above.
				if (rCode == 1000)
				{
					List<PoiItem> poiItemList = poiResult.getPois();
					
					// Clearing before addAll replaces the earlier results instead of appending to
					// them.
					listData.clear();
					listData.addAll(poiItemList);
					// The view updates are posted with runOnUiThread so they run on the main
					// thread, whatever thread delivers the search callback.
					mActivity.runOnUiThread(new Runnable()
					{
						
						@Override
						public void run()
						{
							mDisplay.setVisibility(View.VISIBLE);
							mPoiItemAddressAdapter.setList(listData);
							mDisplay.setAdapter(mPoiItemAddressAdapter);
						}
					});
				}
			}
		});
		// Returns at once; the listener above runs when the search finishes.
		poiSearch.searchPOIAsyn();
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
	}
	
	/**
	 * Puts latitude, longitude, title, province, city, district and the POI's adcode into extras
	 * under StringManager keys; the adcode goes under the city-code key.
	 */
	private Intent getPoiItemIntent(PoiItem poiItem)
	{
		Intent intent = new Intent();
		LatLonPoint latLonPoint = poiItem.getLatLonPoint();
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE, latLonPoint.getLatitude());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE, latLonPoint.getLongitude());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS, poiItem.getTitle());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_PROVINCE, poiItem.getProvinceName());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYRETURN, poiItem.getCityName());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_DISTRICT, poiItem.getAdName());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYCODE, poiItem.getAdCode());
		return intent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// position matches listData because the adapter was given this same list.
		PoiItem poiItem = listData.get(position);
		LatLonPoint latLonPoint = poiItem.getLatLonPoint();
		
		if( latLonPoint != null){
			
			// Result code 1, together with the place extras, is what the calling screen receives;
			// a back press through btnCancel returns no data.
			mActivity.setResult(1, getPoiItemIntent(poiItem));
			mActivity.finish();

		}else{
			ToastUtil.show(mContext, "该地理位置无效，请重新输入");
		}
		

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Logged in onStart, so each time the screen becomes visible counts, not only when it is
		// created.
		MobclickAgent.onEvent(this, EventId.LOGISTICS_ADDRESS_RETRIEVE_PAGE_UV);
	}
}
