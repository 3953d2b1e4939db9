/*
 * Builds a screen with a short warehouse list, an auto-scrolling advert carousel and a grid of
 * named icons. onCreate binds the views, attaches the listeners and then starts two HTTP requests
 * that both report back through the same handler. handleCallBack tells the two replies apart by
 * their model type. A warehouse reply fills the list and resizes it. An advert reply builds the
 * carousel. The adapter field is shared by the reply handling, the list click listener and the
 * height calculation, and it stays null until a non-empty warehouse reply arrives.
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
import com.tallevo.client.adapter.GridView_Dai_dapter;
import com.tallevo.client.adapter.ViewPageBeanAdater;
import com.tallevo.client.adapter.WarehouseAdapter;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.bean.DaiBean;
import com.tallevo.client.bean.WarehouseBean;
import com.tallevo.client.model.AdvertMode;
import com.tallevo.client.model.WarehouseMode;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.indicator.PageIndicator;
import com.tallevo.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class WarehouseChoiceActivity extends BaseActivity implements OnClickListener {
	private Context mContext;

	private ImageView titleLeft;
	private TextView more;
	private ListView choiceListView;
	private GridView gvPproxyBiz;
	private List<WarehouseBean> listData;
	private List<AdvertBean> mAdvertBean;
	private AutoScrollViewPager autoViewPager;
	/**
	 * Placeholder only; initData replaces it with the resource string array before it is read.
	 */
	private String[] proxyNameArr = { "name" };
	private WarehouseAdapter adapter;
	private LoadingDataDialog mDialog;

	public PageIndicator mIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or the framework rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_offerwork);
		mContext = this;
		// Views must be bound before setListener attaches to them, and initData runs last because
		// it fills those views and starts the requests.
		initView();
		setListener();
		initData();
	}

	private void initView() {
		titleLeft = (ImageView) findViewById(R.id.mimg_left);
		titleLeft.setVisibility(View.VISIBLE);
		choiceListView = (ListView) findViewById(R.id.offerwork_listview);
		// autoScrollViewPager显示
		mIndicator = (PageIndicator) findViewById(R.id.shopdetail_indicator);
		autoViewPager = (AutoScrollViewPager) findViewById(R.id.shopdetail_vp_pic);
		more = (TextView) findViewById(R.id.offerwork_tv_more);
		gvPproxyBiz = (GridView) findViewById(R.id.offerwork_gv_proxybiz);

	}

	private void setListener() {
		titleLeft.setOnClickListener(this);
		more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WarehouseChoiceActivity.this.mContext, WarehouseFindActivity.class);
				mContext.startActivity(intent);
			}
		});
		choiceListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the adapter, so positions match the at most six rows shown
				// rather than the full listData.
				WarehouseBean mWareHouseBean = (WarehouseBean) adapter.getItem(position);
				Intent intent = new Intent(mContext, WarehouseDetailsActivity.class);
				intent.putExtra("warehouseId", mWareHouseBean.getWarehouseId());
				mContext.startActivity(intent);
			}
		});
		gvPproxyBiz.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

	}

	private void initData() {
		requestData();
		requestViewpageData();
		List<DaiBean> proxyBizList = new ArrayList<DaiBean>();
		proxyNameArr = getResources().getStringArray(R.array.shopschoice_proxyname_arr);
		// Each name at index i is paired with the icon at the same index, so the resource array
		// lines up one-to-one with this icon table.
		int[] proxyIconArr = new int[] { R.drawable.sy_1, R.drawable.sy_2, R.drawable.sy_3, R.drawable.sy_4,
				R.drawable.sy_5, R.drawable.sy_6, R.drawable.sy_7, R.drawable.sy_8, R.drawable.sy_9 };
		for (int i = 0; i < proxyNameArr.length; i++) {
			DaiBean bean = new DaiBean(proxyNameArr[i], proxyIconArr[i]);
			proxyBizList.add(bean);
		}
		gvPproxyBiz.setAdapter(new GridView_Dai_dapter(mContext, proxyBizList));

	}

	private void requestData() {
		mDialog = new LoadingDataDialog();
		JsonObject js = new JsonObject();
		js.addProperty("level", "2");
		// Asks for warehouses at level 2, and the reply is delivered to handleCallBack as a
		// WarehouseMode.
		WarehouseMode model = new WarehouseMode(URLConstant.CANGKU, js);
		HttpDataRequest.request(model, handler);
		// The loading dialog stays up until a WarehouseMode message reaches handleCallBack. An
		// advert reply does not close it.
		mDialog.startProgressDialog(this);
	}

	// 请求广告轮播图数据
	private void requestViewpageData() {

		JsonObject handshakeData = new JsonObject();
		// These two codes select which advert slot the server returns, and the reply arrives as an
		// AdvertMode.
		handshakeData.addProperty("picPage", "03");// 位置标识
		handshakeData.addProperty("picPosition", "01");
		AdvertMode taskNumModel = new AdvertMode(URLConstant.ADVERT, handshakeData);
		HttpDataRequest.request(taskNumModel, handler);

	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		// The dialog is closed for any warehouse reply, whatever its msg.what, so a failed request
		// does not leave it spinning.
		if (baseModel instanceof WarehouseMode) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.stopProgressDialog();
			}
		}
		// Only what == 0 is processed; any other value is ignored apart from the dialog handling
		// above.
		switch (msg.what) {
		case 0:
			if (null != baseModel) {
				if (baseModel instanceof WarehouseMode) {
					listData = (List<WarehouseBean>) baseModel.getResult();
					Log.i("TAG", String.valueOf(listData));
					if (null != listData && listData.size() > 0) {
						// The list is capped at six rows. For example, nine warehouses give
						// subList(0, 6), which is items 0 to 5.
						if (listData.size() > 6) {
							adapter = new WarehouseAdapter(this, subList(0, 6));
							choiceListView.setAdapter(adapter);
							// This must run after setAdapter, because the height method reads the
							// newly assigned adapter.
							setListViewHeightBasedOnChildren(choiceListView);
						} else {
							adapter = new WarehouseAdapter(this, listData);
							choiceListView.setAdapter(adapter);
							setListViewHeightBasedOnChildren(choiceListView);
						}

					}
				}
				if (baseModel instanceof AdvertMode) {
					mAdvertBean = (List<AdvertBean>) baseModel.getResult();
					if (mAdvertBean != null && mAdvertBean.size() > 0) {
						initViewpage();// 轮播图初始化
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The second argument is a count, not an end index: it copies `to` items starting at start,
	 * which is the first six when start is 0.
	 */
	private List<WarehouseBean> subList(int start, int to) {
		List<WarehouseBean> mlist = new ArrayList<WarehouseBean>();
		for (int i = 0; i < to; i++) {
			mlist.add(listData.get(start + i));
		}
		return mlist;
	}

	private void initViewpage() {
		// 轮播图
		autoViewPager.setAdapter(new ViewPageBeanAdater(this, mAdvertBean));
		// The carousel advances every 3000 ms. The indicator is attached after the adapter is set
		// so it can see the pages.
		autoViewPager.setInterval(3000L);
		autoViewPager.startAutoScroll();
		autoViewPager.setCurrentItem(0);
		mIndicator.setViewPager(autoViewPager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Uses the first row's measured height for every row, capped at 10 rows, plus one divider
	 * between each pair. For example, 6 rows of 80 px with 2 px dividers gives 480 + 10 = 490 px.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		View listItem = adapter.getView(0, null, listView);
		listItem.measure(0, 0);
		int count = adapter.getCount();
		if (count > 10) {
			count = 10;
		}
		int totalHeight = count * listItem.getMeasuredHeight();

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (count - 1));
		listView.setLayoutParams(params);

	}

}
