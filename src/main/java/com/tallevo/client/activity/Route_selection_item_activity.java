/*
 * Shows the route_selection_item layout and nothing more: it keeps no state and makes no requests.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tallevo.client.R;

/**干线信息&行程信息
 */
public class Route_selection_item_activity extends Activity {



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_selection_item);
	}

}
