/*
 * Shows a paged list of warehouses fetched from the server, with pull-to-refresh and load-more
 * that share one page counter. onCreate binds the views, sets the listeners, then initData
 * attaches an empty adapter, shows the loading dialog and sends the first request. handleCallBack
 * receives each response and, depending on page, either replaces the list or appends to it, or
 * rolls page back when a later page fails. Tapping a row opens WarehouseDetailsActivity with the
 * row's warehouseId. The four header blocks get click listeners, but onClick only acts on the back
 * arrow, and onItemPick only shows a toast with the picked value.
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
import com.tallevo.client.adapter.WarehouseAdapter;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CodeBean;
import com.tallevo.client.bean.WarehouseBean;
import com.tallevo.client.model.WarehouseMode;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.PickPopupWindow;
import com.tallevo.client.view.XListView;
import com.tallevo.communication.HttpDataRequest;

import java.util.ArrayList;
import java.util.List;

public class WarehouseFindActivity extends BaseActivity implements View.OnClickListener, PopupWinPickListener,XListView.IXListViewListener
{
	private ImageView				titleLeft;
	private TextView				titleContent;

	private LinearLayout			district;
	private LinearLayout			area;
	private LinearLayout			rent;
	private LinearLayout			category;

	private TextView				tvDistrict;
	private TextView				tvArea;
	private TextView				tvRent;
	private TextView				tvCategory;

	private ImageView				districtArrow;
	private ImageView				areaArrow;
	private ImageView				rentArrow;
	private ImageView				categoryArrow;

	private PickPopupWindow			districtPopupWindow;
	private PickPopupWindow			areaPopupWindow;
	private PickPopupWindow			rentPopupWindow;
	private PickPopupWindow			categoryPopupWindow;

	private XListView				listView;

	private List<CodeBean>			districtList;
	private List<CodeBean>			areaList;
	private List<CodeBean>			rentList;
	private List<CodeBean>			categoryList;
	
	private List<WarehouseBean>	listData;
	private WarehouseAdapter 	adapter;
	
	private LoadingDataDialog	mDialog;
	private Context				mContext;
	/**
	 * One-based page number sent with each request: onRefresh resets it to 1, onLoadMore raises it
	 * before requesting, and a failed later page lowers it again so the same page is asked for
	 * next time.
	 */
	private int					page	= 1;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopsfind);
		mContext=this;
		mDialog = new LoadingDataDialog();
		
		initView();
		setListener();
		initData();
	}
	
	private void initView()
	{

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
		tvArea.setText("类型");
		tvRent.setText("月租金");
		tvCategory.setText("面积");

		districtArrow = (ImageView) findViewById(R.id.shopsfind_img_district_icon);
		areaArrow = (ImageView) findViewById(R.id.shopsfind_img_area_icon);
		rentArrow = (ImageView) findViewById(R.id.shopsfind_img_rent_icon);
		categoryArrow = (ImageView) findViewById(R.id.shopsfind_img_category_icon);

		listView = (XListView) findViewById(R.id.shopsfind_listview);
		listView.setXListViewListener(this);
	}
	
	private void onLoad()
	{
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked position is shifted down by one before the adapter is read, so a tap
				// at position 3 reads adapter item 2.
				WarehouseBean shopDetailsBean = (WarehouseBean) adapter.getItem(position-1);
				Intent intent = new Intent(mContext, WarehouseDetailsActivity.class);
				intent.putExtra("warehouseId", shopDetailsBean.getWarehouseId());
				mContext.startActivity(intent);
			}
		});
	}

	private void initData()
	{
		// This dialog replaces the one made in onCreate, and it is the one started below and
		// checked by handleCallBack.
		mDialog = new LoadingDataDialog();
		titleContent.setText("仓库");
		listData = new ArrayList<WarehouseBean>();
		adapter = new WarehouseAdapter(mContext, listData);
		listView.setAdapter(adapter);
		mDialog.startProgressDialog(this);
		requestData();
	}
	
	private void requestData()
	{
		JsonObject js = new JsonObject();
		// Each request asks for 10 rows of the current page, sent as strings, e.g. page 2 asks for
		// rows 11 to 20 of the result.
		js.addProperty("page", page + "");
		js.addProperty("rows", "10");
		js.addProperty("level", "0");
		WarehouseMode model = new WarehouseMode(URLConstant.CANGKU, js);
		// The response comes back through handler into handleCallBack.
		HttpDataRequest.request(model, handler);
	}

	@Override public void handleCallBack(Message msg)
	{
		BaseModel baseModel = null;
		// A missing or non-BaseModel msg.obj leaves baseModel null, which case 0 then treats like
		// a failed response.
		if (msg.obj != null && msg.obj instanceof BaseModel)
		{
			baseModel = (BaseModel) msg.obj;
		}
		// The dialog is dismissed only when the response carries a WarehouseMode.
		if(baseModel instanceof WarehouseMode)
		{
			if (mDialog != null && mDialog.isShowing()) {
		    	mDialog.stopProgressDialog();
			}
		}
		
		switch (msg.what)
		{
		case 0:
			if (baseModel != null) {
				List<WarehouseBean> mrows = (List<WarehouseBean>) baseModel.getResult();
				if (mrows != null && mrows.size() > 0) {
					// Page 1 replaces the list and turns load-more back on; a later page appends,
					// so page 1 with 10 rows and then page 2 with 10 rows leaves 20 rows showing.
					if (page == 1) {
						listData = mrows;
						listView.setPullLoadEnable(true);
						adapter.setDataChange(listData);
					} else {
						listData.addAll(mrows);
						adapter.setDataChange(listData);
					}
				} else if (page == 1) {
					listData = new ArrayList<WarehouseBean>();
					listView.setPullLoadEnable(false);
					adapter.setDataChange(listData);
				}
			} else {
				if (page == 1) {
					listView.setPullLoadEnable(false);
				} else {
					// A null result on a later page steps page back, e.g. a failed page 3 sets
					// page to 2, so the next load-more asks for page 3 again.
					page--;
				}
			}

			break;
		case -1:
			// Any response with what == -1 is handled like a null result: load-more turns off on
			// page 1, and on a later page the counter steps back.
			if(page ==1){
				listView.setPullLoadEnable(false);
			}else{
				page--;
			}
			break;
		default:
			break;
		}
		// Runs after every callback, whatever the outcome, so the refresh and load-more indicators
		// always stop.
		onLoad();
	}

	/**
	 * Only the back arrow has a case here; clicks on the four header blocks fall through to
	 * default.
	 */
	@Override public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.mimg_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * anchorType picks which header label goes in the toast; an unknown anchorType shows nothing.
	 */
	@Override public void onItemPick(int position, String pickValue, String anchorType)
	{
		if ("anchor_district".equals(anchorType))
		{
			Toast.makeText(mContext, "点击了DISTRICT：" + pickValue, Toast.LENGTH_SHORT).show();
		}
		else if ("anchor_area".equals(anchorType))
		{
			Toast.makeText(mContext, "点击了AREA：" + pickValue, Toast.LENGTH_SHORT).show();
		}
		else if ("anchor_rent".equals(anchorType))
		{
			Toast.makeText(mContext, "点击了RENT：" + pickValue, Toast.LENGTH_SHORT).show();
		}
		else if ("anchor_category".equals(anchorType))
		{
			Toast.makeText(mContext, "点击了CATEGORY：" + pickValue, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRefresh() {
		listView.setItemsCanFocus(false);
		// Resetting page to 1 makes handleCallBack replace the list instead of appending to it.
		page=1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The counter rises before the request, so the request carries the next page number.
		page++;
		requestData();
	}
}
