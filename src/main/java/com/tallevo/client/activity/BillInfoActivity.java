/*
 * Lists bill entries. init fetches the header and summary views, fills the summary with fixed
 * text, hides the right header icon and sets the title. initData then builds five BillInfoBean
 * rows and binds them to the list through BillInfoAdapter. Tapping any row opens
 * BillDetailActivity with an empty intent, so the detail screen looks the same whichever row was
 * chosen. The left header icon closes this screen.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.adapter.BillInfoAdapter;
import com.tallevo.client.bean.BillInfoBean;

import java.util.ArrayList;
import java.util.List;

public class BillInfoActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView mtxt_title;
	private ImageView mimg_left, mimg_right;
	private TextView mtxt_zdname, mtxt_zf_money;
	private ListView comment_address;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.billinfo_activity);
		init();
	}

	private void init() {
		mimg_right = (ImageView) findViewById(R.id.mimg_right);
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mtxt_zdname = (TextView) findViewById(R.id.mtxt_zdname);
		mtxt_zf_money = (TextView) findViewById(R.id.mtxt_zf_money);
		mtxt_zdname.setText("林立");
		mtxt_zf_money.setText("sb941");
		comment_address = (ListView) findViewById(R.id.comment_address);
		mimg_right.setVisibility(View.GONE);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText(getResources().getString(R.string.zdmx));
		mimg_left.setOnClickListener(this);
		initData();
	}

	private void initData() {
		// Rows are built here from literals and appear in the order they are added; nothing is
		// loaded or sorted.
		List<BillInfoBean> mOrderBean_list = new ArrayList<BillInfoBean>();
		BillInfoBean bean1 = new BillInfoBean("王晓明转入", "2015-12", "周四",
				"11:20", "-190.00");
		BillInfoBean bean2 = new BillInfoBean("何大成转入", "2015-11", "周四",
				"11:20", "-190.00");
		BillInfoBean bean3 = new BillInfoBean("百世物流转入", "2015-10", "周四",
				"11:20", "+190.00");
		BillInfoBean bean4 = new BillInfoBean("恒安物流转入", "2015-8", "周四",
				"11:20", "-190.00");
		BillInfoBean bean5 = new BillInfoBean("王晓明转入", "2015-8", "周四",
				"11:20", "-190.00");
		mOrderBean_list.add(bean1);
		mOrderBean_list.add(bean2);
		mOrderBean_list.add(bean3);
		mOrderBean_list.add(bean4);
		mOrderBean_list.add(bean5);
		BillInfoAdapter adapter = new BillInfoAdapter(this, mOrderBean_list);
		comment_address.setAdapter(adapter);
		// The item listener is attached after the adapter, and every tap, whatever its position or
		// id, goes to onItemClick below.
		comment_address.setOnItemClickListener(this);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Neither position nor id is put into the intent, so the detail screen receives no row
		// data.
		Intent intent = new Intent();
		intent.setClass(this, BillDetailActivity.class);
		this.startActivity(intent);
	}

}
