/*
 * Builds a landing screen for office offers: an auto-scrolling banner, a list showing at most six
 * offers, and a grid of icon tiles built from local resources. onCreate binds the views, attaches
 * listeners and then sends two requests through HttpDataRequest that share the inherited handler.
 * handleCallBack tells the two replies apart by model type. An OfferWorkMode result fills the list
 * and resizes it, and an AdvertMode result sets up the banner. handleCallBack uses adapter, which
 * initData creates in the same call that sends both requests.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.adapter.GridView_Dai_dapter;
import com.tallevo.client.adapter.OfferAdater;
import com.tallevo.client.adapter.ViewPageBeanAdater;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.bean.DaiBean;
import com.tallevo.client.bean.OfferBean;
import com.tallevo.client.model.AdvertMode;
import com.tallevo.client.model.OfferWorkMode;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.indicator.PageIndicator;
import com.tallevo.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class OfficeChoiceActivity extends BaseActivity implements
		View.OnClickListener {
	private Context mContext;
	/**
	 * Replaced wholesale by each offer reply; it keeps every returned offer even when the list
	 * shows only the first six.
	 */
	private List<OfferBean> listData;
	private List<AdvertBean> mAdvertBean;
	private ImageView titleLeft;
	private TextView more;
	private ListView choiceListView;
	private AutoScrollViewPager autoViewPager;
	public PageIndicator mIndicator;
	private OfferAdater adapter;
	private GridView gvPproxyBiz;
	/**
	 * Overwritten in initData from the shopschoice_proxyname_arr resource before the grid is
	 * built.
	 */
	private String[] proxyNameArr = { "name" };
	/**
	 * Created in requestData and closed by handleCallBack only when the offer reply arrives.
	 */
	private LoadingDataDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView; calling it afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_warehouse);
		mContext = this;
		// initView must run first because setListener and initData both use the views it looks up.
		initView();
		setListener();
		initData();
	}

	private void initView() {
		titleLeft = (ImageView) findViewById(R.id.mimg_left);
		titleLeft.setVisibility(View.VISIBLE);
		mIndicator = (PageIndicator) findViewById(R.id.shopdetail_indicator);
		autoViewPager = (AutoScrollViewPager) findViewById(R.id.shopdetail_vp_pic);
		choiceListView = (ListView) findViewById(R.id.offerwork_listview);
		more = (TextView) findViewById(R.id.offerwork_tv_more);
		gvPproxyBiz = (GridView) findViewById(R.id.offerwork_gv_proxybiz);
	}

	private void setListener() {
		titleLeft.setOnClickListener(this);
		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OfficeFindActivity.class);
				mContext.startActivity(intent);
			}
		});
		choiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is used directly as the adapter index, unlike
				// OfficeFindActivity, which subtracts one.
				OfferBean offersBean = (OfferBean) adapter.getItem(position);
				Intent intent = new Intent(mContext,OfficeDetailsActivity.class);
				intent.putExtra("officeId", offersBean.getOfficeId());
				mContext.startActivity(intent);
			}
		});

		gvPproxyBiz.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	private void initData() {
		listData = new ArrayList<OfferBean>();

		// Both requests go out before the adapter is assigned below; their replies are handled
		// later in handleCallBack, which reads adapter.
		requestData();
		requestViewpageData();
		adapter = new OfferAdater(this, listData);
		choiceListView.setAdapter(adapter);
		List<DaiBean> proxyBizList = new ArrayList<DaiBean>();
		proxyNameArr = getResources().getStringArray(
				R.array.shopschoice_proxyname_arr);
		// Names and icons are paired by index i, so the string-array resource may hold at most
		// nine entries.
		int[] proxyIconArr = { R.drawable.sy_1, R.drawable.sy_2,
				R.drawable.sy_3, R.drawable.sy_4, R.drawable.sy_5,
				R.drawable.sy_6, R.drawable.sy_7, R.drawable.sy_8,
				R.drawable.sy_9 };

		for (int i = 0; i < proxyNameArr.length; i++) {
			DaiBean daiBean = new DaiBean(proxyNameArr[i], proxyIconArr[i]);
			proxyBizList.add(daiBean);
		}
		gvPproxyBiz.setAdapter(new GridView_Dai_dapter(mContext, proxyBizList));
	}

	private void requestData() {
		mDialog = new LoadingDataDialog();
		JsonObject js = new JsonObject();
		// Only a "level" field is sent; unlike OfficeFindActivity, there are no page or row
		// parameters.
		js.addProperty("level", "1");
		OfferWorkMode model = new OfferWorkMode(URLConstant.OFFERWORK, js);
		HttpDataRequest.request(model, handler);
		// The advert request sends no dialog of its own, so this one dialog tracks only the offer
		// request.
		mDialog.startProgressDialog(this);
	}

	/**
	 * 轮播图
	 */
	private void requestViewpageData() {
		JsonObject handshakeData = new JsonObject();
		handshakeData.addProperty("picPage", "05");
		handshakeData.addProperty("picPosition", "01");
		AdvertMode taskNumModel = new AdvertMode(URLConstant.ADVERT,
				handshakeData);
		HttpDataRequest.request(taskNumModel, handler);
	}
	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		// If msg.obj is not a BaseModel, baseModel stays null and the case 0 branch does nothing.
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		// The dialog is closed for an offer reply whatever msg.what is, but an advert reply never
		// closes it.
		if (baseModel instanceof OfferWorkMode && mDialog != null
				&& mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		// Only msg.what 0 updates the screen; any other value leaves the list and banner
		// unchanged.
		switch (msg.what) {
		case 0:
			if (baseModel != null) {
				if (baseModel instanceof OfferWorkMode) {
					listData = (List<OfferBean>) baseModel.getResult();
					if (listData != null && listData.size() > 0) {
						// Example: 9 offers → subList(0, 6) shows the first six, 4 offers → all
						// four are shown.
						if (listData.size() > 6) {
							adapter.setDataChange(subList(0, 6));
							// The height is recomputed after each data change so the ListView is
							// sized to the rows it now holds.
							setListViewHeightBasedOnChildren(choiceListView);
						} else {
							adapter.setDataChange(listData);
							setListViewHeightBasedOnChildren(choiceListView);
						}
					}
				}
				if (baseModel instanceof AdvertMode) {
					mAdvertBean = (List<AdvertBean>) baseModel.getResult();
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
	 * 截取listData
	 * 
	 * @param start
	 *            从哪个位置开始截取
	 * @param to
	 *            截取几个
	 */
	private List<OfferBean> subList(int start, int to) {
		// Copies count items starting at start, so "to" is a count, not an end index; callers must
		// keep start + to within listData.size(), as the size > 6 check in handleCallBack does.
		List<OfferBean> mlist = new ArrayList<OfferBean>();
		for (int i = 0; i < to; i++) {
			mlist.add(listData.get(start + i));
		}
		return mlist;
	}

	private void initViewpage() {
		// Each advert reply builds a new adapter over mAdvertBean and restarts the scrolling from
		// the first page.
		autoViewPager.setAdapter(new ViewPageBeanAdater(this, mAdvertBean));
		autoViewPager.setInterval(3000);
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
		}
	}

	public void setListViewHeightBasedOnChildren(ListView listView) {

		// Only the first row is measured, and its height is used for every row; the adapter must
		// hold at least one item, which handleCallBack ensures. measure(0, 0) passes UNSPECIFIED
		// specs, so the row reports its natural size.
		View listItem = adapter.getView(0, null, listView);
		listItem.measure(0, 0); // 计算子项View 的宽高

		int count = adapter.getCount();
		if (count > 6) {
			count = 6;
		}
		// Example: a row height of 100 px with 8 items → count is capped at 6 → 600 px of rows.
		int totalHeight = listItem.getMeasuredHeight() * count; // 统计所有子项的总高度

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Continuing the example with 2 px dividers: 600 + 2 × 5 = 610 px, since 6 rows need only
		// 5 dividers.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (count - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

}
