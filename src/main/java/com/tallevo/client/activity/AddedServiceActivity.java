/*
 * Lets the user select added services by tapping seven labels. Each tap stores that service's
 * string resource in mMap under a fixed key from "1" to "7", and marks the label as selected with
 * white text on the textbg background. Nothing in this screen deselects a label or removes an
 * entry from the map.
 */
package com.tallevo.client.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 增值服务
 */
public class AddedServiceActivity extends BaseActivity implements View.OnClickListener{
	private TextView tvJh;
	private TextView tvSh;
	private TextView tvQshd;
	private TextView tvBgyw;
	private TextView tvBjys;
	private TextView tvAqbz;
	private TextView tvBshk;
	
	/**
	 * Keyed by service number, so tapping the same label again overwrites its entry instead of
	 * adding a duplicate.
	 */
	private Map<String,String> mMap = new HashMap<String,String>();
	/**
	 * Selection flags, one per service. Only the first label's branch reads its flag.
	 */
	private boolean jhStatus = false;
	private boolean shStatus = false;
	private boolean qshdStatus = false;
	private boolean bgywStatus = false;
	private boolean bjysStatus = false;
	private boolean aqbzStatus = false;
	private boolean bshkStatus = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addedservice);
		this.initView();
		this.setListener();
	}

	private void initView() {
		tvJh = (TextView) findViewById(R.id.mtxt_rly_jh);
		tvSh = (TextView) findViewById(R.id.mtxt_rly_sh);
		tvQshd = (TextView) findViewById(R.id.mtxt_rly_qshd);
		tvBgyw = (TextView) findViewById(R.id.mtxt_rly_bgyw);
		tvBjys = (TextView) findViewById(R.id.mtxt_rly_bjys);
		tvAqbz = (TextView) findViewById(R.id.mtxt_rly_aqbz);
		tvBshk = (TextView) findViewById(R.id.mtxt_rly_bshk);
	}

	private void setListener() {
		tvJh.setOnClickListener(this);
		tvSh.setOnClickListener(this);
		tvQshd.setOnClickListener(this);
		tvBgyw.setOnClickListener(this);
		tvBjys.setOnClickListener(this);
		tvAqbz.setOnClickListener(this);
		tvBshk.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mtxt_rly_jh:
			// Selection happens only while jhStatus is false; the other labels select without any
			// check.
			if(jhStatus == false){
				mMap.put("1", getResources().getString(R.string.jh));
				// White text with the textbg background is the selected look shared by all seven
				// labels.
				tvJh.setTextColor(Color.parseColor("#ffffff"));
				tvJh.setBackgroundResource(R.drawable.textbg);
			}
			break;
		case R.id.mtxt_rly_sh:
			mMap.put("2", getResources().getString(R.string.sh));
			tvSh.setTextColor(Color.parseColor("#ffffff"));
			tvSh.setBackgroundResource(R.drawable.textbg);
			break;
		case R.id.mtxt_rly_qshd:
			mMap.put("3", getResources().getString(R.string.qshd));
			tvQshd.setTextColor(Color.parseColor("#ffffff"));
			tvQshd.setBackgroundResource(R.drawable.textbg);
			break;
		case R.id.mtxt_rly_bgyw:
			mMap.put("4", getResources().getString(R.string.bgyw));
			tvBgyw.setTextColor(Color.parseColor("#ffffff"));
			tvBgyw.setBackgroundResource(R.drawable.textbg);
			break;
		case R.id.mtxt_rly_bjys:
			mMap.put("5", getResources().getString(R.string.bjys));
			tvBjys.setTextColor(Color.parseColor("#ffffff"));
			tvBjys.setBackgroundResource(R.drawable.textbg);
			break;
		case R.id.mtxt_rly_aqbz:
			mMap.put("6", getResources().getString(R.string.aqbz));
			tvAqbz.setTextColor(Color.parseColor("#ffffff"));
			tvAqbz.setBackgroundResource(R.drawable.textbg);
			break;
		case R.id.mtxt_rly_bshk:
			mMap.put("7", getResources().getString(R.string.bshk));
			tvBshk.setTextColor(Color.parseColor("#ffffff"));
			tvBshk.setBackgroundResource(R.drawable.textbg);
			break;

		default:
			break;
		}
	}
}
