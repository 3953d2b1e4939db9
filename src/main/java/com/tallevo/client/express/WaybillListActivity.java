/*
 * Lists waybills either for one order, when an orderId arrives in the intent, or for a mail number
 * typed in or scanned. Results come 20 per page through requestWaybillList, which reads the shared
 * page counter and the search field. Pull-to-refresh and the search button reset page to 1,
 * load-more increments it, and the response callbacks either replace or extend waybillList and
 * roll page back on failure. MyWatcher keeps the search button's icon in step with the field and,
 * for an order, reloads the full list when the field is cleared. Tapping a row opens
 * ExpressWaybillDetailsActivity for that waybill.
 */
package com.tallevo.client.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.NetUtil;
import com.ace.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.WayBillListAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.ExpressService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.WaybillBean;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 运单列表，可按快递单号查询
 * 
 */
public class WaybillListActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private TextView tvTitle;
	private ImageView imgLeft;
	private ImageView ivSearchOrScan;
	private TextView editOrderNumber;
	private XListView lvSearchList;
	private  String orderId;
	private WayBillListAdapter adapter;
	private List<WaybillBean> waybillList;
	private LoadingDataDialog mDialog;
	/**
	 * 1-based page number read by every request; set to 1 before fresh searches and moved by
	 * onLoadMore and the failure paths.
	 */
	private int page=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybill_list);
		initView();
		initListen();
		initData();

	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.mtxt_title);
		imgLeft = (ImageView) findViewById(R.id.mimg_left);
		ivSearchOrScan = (ImageView) findViewById(R.id.waybill_list_iv_search_or_scan);
		editOrderNumber = (TextView) findViewById(R.id.waybill_list_et_order_number);
		lvSearchList = (XListView) findViewById(R.id.waybill_list_lv_search_list);
	}

	private void initListen() {
		imgLeft.setOnClickListener(this);
		ivSearchOrScan.setOnClickListener(this);
		lvSearchList.setXListViewListener(this);
		editOrderNumber.addTextChangedListener(new MyWatcher());
		lvSearchList.setOnItemClickListener(this);
		// Paging is turned off after a first-page failure and back on after a success.
		lvSearchList.setPullLoadEnable(true);
	}

	private void initData() {
		mDialog=new LoadingDataDialog();
		waybillList = new ArrayList<WaybillBean>();
		// Must run before the orderId check below, which decides whether to load at once.
		initGetIntent();
		adapter=new WayBillListAdapter(mAppContext,waybillList);
		lvSearchList.setAdapter(adapter);
		
		// With an orderId the first page loads immediately; without one the list stays hidden
		// until a search succeeds.
		if (!TextUtils.isEmpty(orderId)) {
			requestWaybillList();
			tvTitle.setText(R.string.waybill_title);
		}else{
			tvTitle.setText(R.string.check_title);
			lvSearchList.setVisibility(View.GONE);
		}
	}
	private void initGetIntent(){
		Intent intent=getIntent();
		if(intent!=null){
			orderId=intent.getStringExtra("orderId");
		}
	}
	private void requestWaybillList(){
		if(mDialog!=null){
			mDialog.startProgressDialog(this);
		}
		Retrofit retrofit=RetrofitClient.getInstance();
		ExpressService expressService=retrofit.create(ExpressService.class);
		JsonObject jsonObject=new JsonObject();
		jsonObject.addProperty("orderId", orderId);
		// Both orderId and the typed number go in every request; an empty field sends an empty
		// mailNo.
		jsonObject.addProperty("mailNo", editOrderNumber.getText().toString().trim());
		// Page and row count are sent as strings, 20 rows per page.
		jsonObject.addProperty("page", ""+page);
		jsonObject.addProperty("rows", "20");
		BaseEntity<JsonObject> entity=new BaseEntity<>();
		entity.setForm(jsonObject);
		entity.setCityCode(UserInfo.mCityCode);
		Call<BaseCallModel<BaseBeanRows<WaybillBean>>> call=expressService.queryMailnoList(entity);
		call.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<WaybillBean>>>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<BaseBeanRows<WaybillBean>>> response) {
				if(mDialog!=null&&mDialog.isShowing()){
					mDialog.stopProgressDialog();
				}
				// Every successful reply re-shows the list and re-enables paging before the rows
				// are examined.
				lvSearchList.setVisibility(View.VISIBLE);
				lvSearchList.setPullLoadEnable(true);
				BaseCallModel<BaseBeanRows<WaybillBean>> baseCallModel=response.body();
				BaseBeanRows<WaybillBean> rows=baseCallModel.getData();
				List<WaybillBean> mrows=rows.getRows();
				if(mrows!=null){
					// Page 1 replaces waybillList with the response's own list object, so later
					// pages append into that list; an empty first page hides the list and shows a
					// toast.
					if(page==1){
						if(mrows.size()==0){
							lvSearchList.setVisibility(View.GONE);
							ToastUtil.show(WaybillListActivity.this,"暂无快递信息，请稍后再试");
						}
						waybillList=mrows;
						adapter.setDataChange(waybillList);
					}else{
						// A non-null but empty later page appends nothing and page stays advanced.
						waybillList.addAll(mrows);
						adapter.setDataChange(waybillList);
					}
				}else{
					if(page==1){
						lvSearchList.setVisibility(View.GONE);
						ToastUtil.show(WaybillListActivity.this,"暂无快递信息，请稍后再试");
					}else{
						// Null rows on a later page undo the increment from onLoadMore: after page
						// 2 returns null, page goes back to 1 and the next load-more requests 2
						// again.
						page--;
					}
				}
				onLoad();
			}

			@Override
			public void onFail(String message, int code) {
				if(mDialog!=null&&mDialog.isShowing()){
					mDialog.stopProgressDialog();
				}
				if(page==1){
					// A first-page failure hides the list.
					lvSearchList.setVisibility(View.GONE);
					lvSearchList.setPullLoadEnable(false);
				}else{
					// Later pages roll back the same way on failure; a failed first page keeps
					// page at 1.
					page--;
				}
				onLoad();
				
			}
		});
	}
	private void onLoad() {
		// Both indicators are stopped because the same request serves refresh and load-more.
		lvSearchList.stopLoadMore();
		lvSearchList.stopRefresh();
	}
	@Override
	public void onRefresh() {
		lvSearchList.setItemsCanFocus(false);
		// Any value but -1 from NetUtil.GetNetype lets the refresh go ahead from page 1; otherwise
		// only the refresh indicator is stopped.
		if (NetUtil.GetNetype(WaybillListActivity.this) != -1) {
			page = 1;
			requestWaybillList();
		} else {
			lvSearchList.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request; the callbacks roll it back if the page fails or has null
		// rows. Unlike onRefresh, no network check is made.
		page++;
		requestWaybillList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.waybill_list_iv_search_or_scan:
			// 判断编辑框是否有数据
			if (TextUtils.isEmpty(editOrderNumber.getText().toString().trim())) {
				// 无数据去扫描
				Intent intent=new Intent();
				// An empty field opens the scanner instead of searching; its result comes back in
				// onActivityResult.
				intent.setClass(this, ScanCodeActivity.class);
				intent.putExtra("flag", "Waybill_list");
				startActivityForResult(intent, Constant.REQUEST_CODE);
			} else {
				// 有数据去搜索
				page=1;
				// A typed number starts a new search from page 1, replacing the current list.
				requestWaybillList();
			}
			break;
			// 返回上一个页面
		case R.id.mimg_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent();
		// With an orderId every row opens under that order; otherwise each row's own orderId is
		// passed.
		if(!TextUtils.isEmpty(orderId)){
			intent.putExtra("orderId", orderId);
			// Position is one ahead of the waybillList index, so the row at position 1 reads index
			// 0.
			intent.putExtra("waybill_number", waybillList.get(position-1).getMailNo());
			intent.setClass(this, ExpressWaybillDetailsActivity.class);
		}else{
			intent.putExtra("orderId", waybillList.get(position-1).getOrderId());
			intent.putExtra("waybill_number", waybillList.get(position-1).getMailNo());
			intent.setClass(this, ExpressWaybillDetailsActivity.class);
		}
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// 获取二维码扫描信息
			if (requestCode == Constant.REQUEST_CODE && resultCode == -1) {
				String waybillNumber = data
						.getStringExtra("waybill_number");
				// setText fires MyWatcher, which only swaps the icon to search; the scanned number
				// is not queried until the button is tapped.
				editOrderNumber.setText(waybillNumber);
			}
		}
	}

	class MyWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 判断编辑框有无数据
			if (TextUtils.isEmpty(s)) {
				// An empty field shows the scan icon, matching onClick, which scans when the field
				// is empty.
				ivSearchOrScan.setImageResource(R.drawable.orange_scan);
				//有orderId，删除后重新请求数据
				if(!TextUtils.isEmpty(orderId)){
					// Clearing the field for an order reloads page 1 with an empty mailNo; without
					// an orderId clearing only changes the icon.
					page=1;
					requestWaybillList();
				}
			} else {
				ivSearchOrScan.setImageResource(R.drawable.orange_search);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			
		}

	}
}
