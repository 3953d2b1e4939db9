/*
 * Displays the activity_collection_order_detail layout and nothing more: it loads no data and sets
 * no listeners.
 */
package com.tallevo.client.collection;

import android.os.Bundle;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;

public class CollectionOrderDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_order_detail);
	}
}
