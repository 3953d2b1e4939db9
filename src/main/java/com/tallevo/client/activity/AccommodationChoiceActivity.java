/*
 * Shows the accommodation home screen: an auto-scrolling advert pager with a page indicator, a
 * list of accommodations sized to at most six rows, a grid of featured categories, and a "more"
 * link that opens AccommodationFindActivity. onCreate binds the views, attaches the listeners and
 * then sends two HTTP requests. Their results come back through handleCallBack, which tells them
 * apart by model type. Only the accommodation request shows a loading dialog, and only an
 * AccommMode reply closes it. Tapping a list row opens a details screen for that row's stay id.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.adapter.AccommodationAdater;
import com.tallevo.client.adapter.GridView_Dai_dapter;
import com.tallevo.client.adapter.ViewPageBeanAdater;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AccommBean;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.bean.DaiBean;
import com.tallevo.client.model.AccommMode;
import com.tallevo.client.model.AdvertMode;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.indicator.PageIndicator;
import com.tallevo.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 住宿速递首页
 * 
 */
public class AccommodationChoiceActivity extends BaseActivity implements
		OnClickListener {
	private Context mContext;
	private LoadingDataDialog mDialog;
	private ImageView titleLeft;
	private ListView choiceListView;
	private AccommodationAdater adapter;
	private List<AccommBean> listData;
	public PageIndicator mIndicator;
	private TextView more;
	private AutoScrollViewPager autoViewPager;
	private List<AdvertBean> mAdvertBean;
	private GridView gvPproxyBiz;
	private String[] proxyNameArr = {"name"} ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_accommodation);
		mContext = this;
		// initView must run first, because setListener and initData use the views it looks up.
		initView();
		setListener();
		initData();
	}

	private void initView() {
		titleLeft = (ImageView) findViewById(R.id.mimg_left);
		titleLeft.setVisibility(View.VISIBLE);
		mIndicator = (PageIndicator) findViewById(R.id.shopdetail_indicator);
		autoViewPager = (AutoScrollViewPager) findViewById(R.id.shopdetail_vp_pic);
		choiceListView = (ListView) findViewById(R.id.accommodat_listview);
		more = (TextView) findViewById(R.id.accommodat_tv_more);
		gvPproxyBiz = (GridView) findViewById(R.id.accommodat_gv_proxybiz);

	}
	private void requestViewpageData() {
		JsonObject handshakeData = new JsonObject();
		handshakeData.addProperty("picPage", "04");
		handshakeData.addProperty("picPosition", "01");
		AdvertMode taskNumModel = new AdvertMode(URLConstant.ADVERT,
				handshakeData);
		// The reply arrives in handleCallBack as an AdvertMode.
		HttpDataRequest.request(taskNumModel, handler);
	}
	private void setListener() {
		titleLeft.setOnClickListener(this);
		more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						AccommodationFindActivity.class);
				mContext.startActivity(intent);
			}
		});
		choiceListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the adapter's current data, which handleCallBack replaces
				// after each accommodation reply. The bean's stay id is sent as the "shopId"
				// extra.
				AccommBean accBean = (AccommBean) adapter.getItem(position);
				Intent intent = new Intent(mContext,
						AccommodationDetailsActivity.class);
				intent.putExtra("shopId",accBean.getStayId());
				mContext.startActivity(intent);

			}
		});
		gvPproxyBiz.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

	}
	private void requestData() {
		// A new dialog is created for each request; handleCallBack closes it only while it is
		// still showing.
		mDialog = new LoadingDataDialog();
		JsonObject js = new JsonObject();
		js.addProperty("level", "1");
		AccommMode model = new AccommMode(URLConstant.ACCOMMODATION,
				js);
		HttpDataRequest.request(model, handler);
		mDialog.startProgressDialog(this);
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		// Anything that is not a BaseModel leaves baseModel null, so the dialog check and both
		// branches below are skipped.
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		// The dialog is closed whatever msg.what is, so any reply carrying an AccommMode ends the
		// spinner, while advert replies leave it alone.
		if (baseModel instanceof AccommMode && mDialog != null
				&& mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
		case 0:
			if (baseModel != null) {
				if (baseModel instanceof AccommMode) {
					listData = (List<AccommBean>) baseModel.getResult();
					if (listData != null) {
						Log.i("TAG", "listData==" + listData.toString());
					}

					// The list height is fixed from the row count rather than the content, so it
					// is recomputed after every data change.
					adapter.setDataChange(listData);
					setListViewHeightBasedOnChildren(choiceListView);
				}
				if (baseModel instanceof AdvertMode) {				
					mAdvertBean = (List<AdvertBean>) baseModel.getResult();
					// A missing or empty advert list leaves the pager without an adapter.
					if (mAdvertBean != null && mAdvertBean.size() > 0) {
						initViewpage();			
					}
				}				
			}
			break;

		default:
			break;
		}
	
	}
	/**
	 * 初始化viewPage
	 */
	private void initViewpage() {
		
		// Each non-empty advert reply installs a fresh adapter and restarts auto scrolling before
		// the indicator is bound to the pager.
		autoViewPager.setAdapter(new ViewPageBeanAdater(this, mAdvertBean));
		autoViewPager.setInterval(3000);
		autoViewPager.startAutoScroll();
		autoViewPager.setCurrentItem(0);
		mIndicator.setViewPager(autoViewPager);
		
	}
	

	private void initData() {
		requestData();
		requestViewpageData();
		// handleCallBack calls adapter.setDataChange, so it depends on this adapter having been
		// assigned.
		listData = new ArrayList<AccommBean>();
		adapter = new AccommodationAdater(this, listData);
		choiceListView.setAdapter(adapter);
		//宿点当家品
		List<DaiBean> proxyBizList = new ArrayList<DaiBean>();		
		proxyNameArr = getResources().getStringArray(R.array.shopschoice_proxyname_arr);
		int proxyIconArr[] = {R.drawable.sy_1,R.drawable.sy_2,R.drawable.sy_3,R.drawable.sy_4,R.drawable.sy_5,R.drawable.sy_6,R.drawable.sy_7,R.drawable.sy_8,R.drawable.sy_9};
		// Names come from the string array and icons are taken at the same index, so the array may
		// hold at most nine names; a longer one throws ArrayIndexOutOfBoundsException.
		for(int i=0;i<proxyNameArr.length;i++){
			DaiBean bean = new DaiBean(proxyNameArr[i], proxyIconArr[i]);
			proxyBizList.add(bean);
		}
		gvPproxyBiz.setAdapter(new GridView_Dai_dapter(mContext, proxyBizList));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title's left image acts as a back button and closes this screen.
		case R.id.mimg_left:
			finish();
			break;
		default:
			break;
		}

	}
	/**
	 * 按首项高度设置列表高度，最多显示6项
	 */

	public void setListViewHeightBasedOnChildren(ListView listView) {
		// Measures row 0 only and treats every row as that tall, so an empty adapter leaves the
		// height as it is. measure(0, 0) passes UNSPECIFIED specs, so the row takes its natural size.
		int count = adapter.getCount();
		if (count == 0) {
			return;
		}
		View listItem = adapter.getView(0, null, listView);
		listItem.measure(0, 0);
		if (count > 6) {
			count = 6;
		}
		int totalHeight = count* listItem.getMeasuredHeight();
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers fall only between rows. For example, 10 rows of 120 px with a 2 px divider are
		// capped at 6, giving 720 + 2*5 = 730.
		params.height = totalHeight + listView.getDividerHeight() * (count - 1);
		listView.setLayoutParams(params);
	}

}
