/*
 * Builds a fixed list of four ServicesItem entries, shows them in a GridView through
 * ServicesGridViewAdapterAll, and maps a tapped grid position to its list screen. The list
 * position is the only link between an entry and its screen, so the list and the switch in
 * onItemClick have to be changed together.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.adapter.ServicesGridViewAdapterAll;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.ServicesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 特色微服务 (home grid entry "微服务"): a grid of the property services — find a shop, a
 * warehouse, an office or accommodation — each opening its list screen.
 */
public class MicroServiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * The items in grid order. Index 0 is shops, 1 warehouses, 2 offices and 3 accommodation.
	 */
	private List<ServicesItem> mServices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_service);
		((TextView) findViewById(R.id.mtxt_title)).setText("微服务");
		findViewById(R.id.mimg_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The order must match the switch in onItemClick.
		mServices = new ArrayList<ServicesItem>();
		mServices.add(new ServicesItem(R.drawable.home_shoptag, "找商铺", "", 0));
		mServices.add(new ServicesItem(R.drawable.home_waretag, "找仓库", "", 0));
		mServices.add(new ServicesItem(R.drawable.home_officetag, "找办公", "", 0));
		mServices.add(new ServicesItem(R.drawable.home_housetag, "找住宿", "", 0));
		GridView gridView = (GridView) findViewById(R.id.micro_service_gv);
		gridView.setAdapter(new ServicesGridViewAdapterAll(mServices, this));
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The intent starts out empty, and the switch sets its target class from the tapped
		// position.
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.setClass(this, ShopChoiceActivity.class);
			break;
		case 1:
			intent.setClass(this, WarehouseChoiceActivity.class);
			break;
		case 2:
			intent.setClass(this, OfficeChoiceActivity.class);
			break;
		case 3:
			intent.setClass(this, AccommodationChoiceActivity.class);
			break;
		// Any position other than 0 to 3 returns before startActivity, so nothing opens.
		default:
			return;
		}
		startActivity(intent);
	}

	/**
	 * No handler messages are used here.
	 */
	@Override
	public void handleCallBack(Message msg) {
	}
}
