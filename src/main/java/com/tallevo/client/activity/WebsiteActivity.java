/*
 * Lists the user's entries, titled "我的网点", fetched from the server each time the screen resumes.
 * sendRequest shows a loading dialog and asks for page 1 with 10 rows. On success handleCallBack
 * builds a new WebsiteListAdapter from the result and wires row taps. A row tap opens
 * WebsiteDetailsActivity with that row's dotId. A per-row callback opens the phone dialer with
 * dotTel, and the add row opens WebsiteAddActivity.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.adapter.WebsiteListAdapter;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.WebsiteListBean;
import com.tallevo.client.model.WebsiteListModel;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

import java.util.List;

public class WebsiteActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	private RelativeLayout addRly;
	private TextView titleTextView;

	private ImageView backImageView;
	private LoadingDataDialog mDialog;
	
	private ListView mListView;
	private List<WebsiteListBean> mWebsiteListBeans;
	private WebsiteListAdapter websiteListAdapter;
	
	private Intent intent;
	/**
	 * The adapter calls this with a row position; it opens the dialer prefilled with that row's
	 * dotTel, e.g. a dotTel of 5550100 gives the URI tel:5550100.
	 */
	private WebsiteListAdapter.ItemViewClickListener mListener = new WebsiteListAdapter.ItemViewClickListener() {
		
		@Override
		public void myOnClick(int position, View v) {
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mWebsiteListBeans.get(position).getDotTel()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	};

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_website);
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The request runs on every resume rather than in onCreate, so the list is fetched again
		// after returning from WebsiteAddActivity.
		sendRequest();
	}

	private void initView()
	{
		backImageView = (ImageView)findViewById(R.id.mimg_left);
		titleTextView = (TextView)findViewById(R.id.mtxt_title);
		mListView = (ListView)findViewById(R.id.website_listview);
		addRly = (RelativeLayout)findViewById(R.id.website_rly_add);
	}

	private void setListener()
	{
		titleTextView.setText("我的网点");
		backImageView.setOnClickListener(this);
		addRly.setOnClickListener(this);
	}
	//先去网络请求,返回之后才能把WebsiteListAdapter生成
	private void sendRequest(){
		// Each request gets a fresh dialog, which handleCallBack dismisses.
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(this);

		JsonObject handshakeData = new JsonObject();
		handshakeData.addProperty("page", "1");
		// Only the first 10 rows are requested; this screen has no paging.
		handshakeData.addProperty("rows", "10");
		WebsiteListModel websiteListModel = new WebsiteListModel(
				URLConstant.WEBSITE_LIST, handshakeData);
		HttpDataRequest.request(websiteListModel, handler);
	}

	@Override public void handleCallBack(Message msg)
	{
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		// The dialog is dismissed on every callback, whatever the model type or outcome.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
		case 0:
            if(baseModel instanceof WebsiteListModel){
 			    WebsiteListModel bean = (WebsiteListModel) baseModel;
			    // The adapter and the row click listener are set only here, so until a successful
			    // response mWebsiteListBeans stays null and rows are not clickable.
			    mWebsiteListBeans = bean.getResult();
			    websiteListAdapter = new WebsiteListAdapter(this, mWebsiteListBeans,mListener);
			    mListView.setAdapter(websiteListAdapter);
		        mListView.setOnItemClickListener(this);
			}
			break;
		case -1:
			// 提示数据请求失败
			ToastUtil.show(this, "数据请求失败...");
			break;
		default:
			break;
		}
	}

	@Override public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.website_rly_add:
			Intent intent = new Intent(this,WebsiteAddActivity.class);
			startActivity(intent);
			break;

		case R.id.mimg_left:
			finish();
			break;

		default:
			break;
		}	
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{		
		intent = new Intent(this,WebsiteDetailsActivity.class);
		// Position indexes mWebsiteListBeans directly, so row 0 opens the first entry.
		intent.putExtra("dotId",mWebsiteListBeans.get(position).getDotId());
		startActivity(intent);
	}

	/**
	 * Measures the first row and sizes the list for at most 10 rows plus the dividers between
	 * them. Rows 80px high, 15 items and 2px dividers give 80*10 + 2*9 = 818px. getView(0) needs
	 * the adapter to hold at least one item.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView, BaseAdapter adapter) {


		View listItem = adapter.getView(0, null, listView);
		// measure(0, 0) passes an unspecified spec in both directions, so the row reports its
		// natural height.
		listItem.measure(0, 0);
		int totalHeight = 0;
		int count = adapter.getCount();
		if(count > 10){
			count = 10;
		}
		totalHeight = listItem.getMeasuredHeight() * count;
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (count - 1));
		listView.setLayoutParams(params);
	}
}
