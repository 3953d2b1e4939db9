/*
 * Displays a single bill entry. init looks up every field view, hides the right header icon, sets
 * the header title from a string resource and makes the left icon close the screen. initData then
 * fills each field with fixed literal text and a fixed avatar drawable, so nothing is read from
 * the launching intent.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;

public class BillDetailActivity extends Activity implements View.OnClickListener {
	private TextView mtxt_title;
	private ImageView mimg_left, mimg_right;
	private TextView mtxt_type, mtxt_money, mtxt_name, mtxt_ddh,mtxt_fhr,mtxt_dh,mtxt_sj;
	private ImageView mimg_person;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.billdetail_activity);
		init();
	}

	private void init() {
		mtxt_type = (TextView) findViewById(R.id.mtxt_type);
		mtxt_money = (TextView) findViewById(R.id.mtxt_money);
		mtxt_name = (TextView) findViewById(R.id.mtxt_name);
		mtxt_ddh = (TextView) findViewById(R.id.mtxt_ddh);
		mtxt_fhr = (TextView) findViewById(R.id.mtxt_fhr);
		mtxt_dh = (TextView) findViewById(R.id.mtxt_dh);
		mtxt_sj =(TextView) findViewById(R.id.mtxt_sj);
		mimg_person = (ImageView) findViewById(R.id.mimg_person);
		mimg_right = (ImageView) findViewById(R.id.mimg_right);
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		// Only the left header icon is used on this screen, and it simply closes it.
		mimg_right.setVisibility(View.GONE);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText(getResources().getString(R.string.zfdk));
		mimg_left.setOnClickListener(this);
		// initData must run after the lookups above, because it writes into these fields.
		initData();
	}

	private void initData() {
		mtxt_type.setText("等待确认收货");
		mtxt_money.setText("-190.00");
		mtxt_name.setText("小航");
		mtxt_ddh.setText("32542565810");
		mtxt_fhr.setText("陈女士");
		mtxt_dh.setText("100-0000-0000");
		mtxt_sj.setText("2015-12-12");
		mimg_person.setBackgroundResource(R.drawable.person);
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

}
