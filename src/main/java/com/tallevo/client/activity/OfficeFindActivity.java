/*
 * Shows a paged list of office offers in an XListView with pull-to-refresh and load-more. page
 * holds the number of the last page requested: onRefresh resets it to 1 and onLoadMore increments
 * it. Each sends a ten-row request whose reply reaches handleCallBack. That method replaces the
 * list for page 1 or appends for later pages, rolls page back when a later page fails, and then
 * ends both loading indicators. Filter picks from the popup callback only show a toast naming the
 * picked value.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.PopupWinPickListener;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.adapter.OfferAdater;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CodeBean;
import com.tallevo.client.bean.OfferBean;
import com.tallevo.client.model.OfferWorkMode;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.PickPopupWindow;
import com.tallevo.client.view.XListView;
import com.tallevo.communication.HttpDataRequest;

import java.util.ArrayList;
import java.util.List;

public class OfficeFindActivity extends BaseActivity implements View.OnClickListener,
		PopupWinPickListener, XListView.IXListViewListener {
	private Context mContext;
	private LoadingDataDialog mDialog;
	private ImageView titleLeft;
	private TextView titleContent;

	private LinearLayout district, area, rent, category;
	private TextView tvDistrict, tvArea, tvRent, tvCategory;
	private ImageView districtArrow, areaArrow, rentArrow, categoryArrow;
	private XListView listView;

	private List<CodeBean> districtList;
	private List<CodeBean> areaList;
	private List<CodeBean> rentList;
	private List<CodeBean> categoryList;
	private List<OfferBean> listData;
	private PickPopupWindow districtPopupWindow, areaPopupWindow,
			rentPopupWindow, categoryPopupWindow;
	private OfferAdater adapter;
	/**
	 * One-based; it always names the page whose reply is expected next, or the last page loaded.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopsfind);
		mContext = this;
		mDialog = new LoadingDataDialog();
		initView();
		setListener();
		initData();
	}

	private void initView() {
		titleLeft = (ImageView) findViewById(R.id.mimg_left);
		titleLeft.setVisibility(View.VISIBLE);
		titleContent = (TextView) findViewById(R.id.mtxt_title);
		titleContent.setVisibility(View.VISIBLE);
		district = (LinearLayout) findViewById(R.id.shopsfind_ll_district);
		area = (LinearLayout) findViewById(R.id.shopsfind_ll_area);
		rent = (LinearLayout) findViewById(R.id.shopsfind_ll_rent);
		category = (LinearLayout) findViewById(R.id.shopsfind_ll_category);

		tvDistrict = (TextView) findViewById(R.id.shopsfind_tv_district);
		tvArea = (TextView) findViewById(R.id.shopsfind_tv_area);
		tvRent = (TextView) findViewById(R.id.shopsfind_tv_rent);
		tvCategory = (TextView) findViewById(R.id.shopsfind_tv_category);

		tvDistrict.setText("商圈");
		tvArea.setText("面积");
		tvRent.setText("月租金");
		tvCategory.setText("租/售");

		districtArrow = (ImageView) findViewById(R.id.shopsfind_img_district_icon);
		areaArrow = (ImageView) findViewById(R.id.shopsfind_img_area_icon);
		rentArrow = (ImageView) findViewById(R.id.shopsfind_img_rent_icon);
		categoryArrow = (ImageView) findViewById(R.id.shopsfind_img_category_icon);
		listView = (XListView) findViewById(R.id.shopsfind_listview);

		// Routes the XListView's pull gestures to onRefresh and onLoadMore below.
		listView.setXListViewListener(this);
	}

	/**
	 * Both indicators are stopped after every reply because the code does not track which gesture
	 * started the request.
	 */
	private void onLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	private void setListener() {

		titleLeft.setOnClickListener(this);
		district.setOnClickListener(this);
		area.setOnClickListener(this);
		rent.setOnClickListener(this);
		category.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// One is subtracted from the click position before indexing the adapter, so
				// position 1 opens the first offer.
				OfferBean shopDetailsBean = (OfferBean) adapter.getItem(position-1);
				Intent intent = new Intent(mContext,OfficeDetailsActivity.class);
				intent.putExtra("officeId", shopDetailsBean.getOfficeId());
				mContext.startActivity(intent);
			}
		});
	}

	private void initData() {
		mDialog = new LoadingDataDialog();
		titleContent.setText("全部");
		listData = new ArrayList<OfferBean>();
		adapter = new OfferAdater(this, listData);
		listView.setAdapter(adapter);
		// The dialog is shown only for this first load; later refresh and load-more requests rely
		// on the list's own indicators.
		mDialog.startProgressDialog(this);
		requestData();
	}
	
	private void requestData(){
		JsonObject js = new JsonObject();
		// page is sent as a string; the page size is fixed at ten rows.
		js.addProperty("page", page+"");
		js.addProperty("rows", "10");
		OfferWorkMode model = new OfferWorkMode(URLConstant.OFFERWORK, js);
		HttpDataRequest.request(model, handler);
	}
	
	

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		// This is called on every reply, including refresh and load-more replies for which no
		// dialog was shown again.
		mDialog.stopProgressDialog();
		switch (msg.what) {
		case 0:
			if (baseModel != null) {
				List<OfferBean> mrows = (List<OfferBean>) baseModel.getResult();
				// A reply with a null or empty list on page 1 empties the list and turns load-more
				// off. On a later page it changes nothing: page stays advanced and load-more stays
				// as it was.
				if (mrows != null && mrows.size() > 0) {
					// Page 1 replaces listData with the reply's own list and turns load-more on;
					// later pages append to whatever list is current.
					if (page == 1) {
						listData = mrows;
						listView.setPullLoadEnable(true);
						adapter.setDataChange(listData);
					} else {
						listData.addAll(mrows);
						adapter.setDataChange(listData);
					}
				} else if (page == 1) {
					listData = new ArrayList<OfferBean>();
					listView.setPullLoadEnable(false);
					adapter.setDataChange(listData);
				}
			} else {
				if (page == 1) {
					listView.setPullLoadEnable(false);
				} else {
					// Rolling back lets the next load-more ask for the same page again, e.g. a
					// failed page 3 leaves page at 2, and the next onLoadMore requests 3 once
					// more.
					page--;
				}
			}
			break;
		// For a -1 reply, page 1 turns load-more off and a later page rolls page back, as above.
		case -1:
			if (page == 1) {
				listView.setPullLoadEnable(false);
			} else {
				page--;
			}
			break;
		}
		// This runs for every msg.what, including values the switch ignores, so the indicators
		// never stay spinning after a reply.
		onLoad();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.mimg_left:
			finish();
			break;
		}
	}

	@Override
	public void onItemPick(int position, String pickValue, String anchorType) {
		if ("anchor_district".equals(anchorType)) {
			Toast.makeText(mContext, "点击了DISTRICT：" + pickValue,
					Toast.LENGTH_SHORT).show();
		} else if ("anchor_area".equals(anchorType)) {
			Toast.makeText(mContext, "点击了AREA：" + pickValue, Toast.LENGTH_SHORT)
					.show();
		} else if ("anchor_rent".equals(anchorType)) {
			Toast.makeText(mContext, "点击了RENT：" + pickValue, Toast.LENGTH_SHORT)
					.show();
		} else if ("anchor_category".equals(anchorType)) {
			Toast.makeText(mContext, "点击了CATEGORY：" + pickValue,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRefresh() {
		listView.setItemsCanFocus(false);
		// A refresh always restarts from page 1, so its reply replaces the list instead of
		// appending.
		page = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// page is advanced before the request is sent; handleCallBack decrements it again if the
		// reply fails.
		page++;
		requestData();
	}

}
