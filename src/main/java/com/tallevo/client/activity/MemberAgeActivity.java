/*
 * Lets the user pick one of six age-group labels and returns it to the calling screen. Clicking an
 * option puts that view's text in the "age" extra and finishes with result code 3. Cancel and
 * confirm also finish with code 3, but they add no extra.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;

/**
 * @说明: 会员年龄段选择
 */
public class MemberAgeActivity extends BaseActivity implements View.OnClickListener {

	// 布局条目
	private TextView tvCancel;// 取消
	private TextView tvConfirm;// 确定
	// 可选年龄段
	private TextView tvFifty;
	private TextView tvSixty;
	private TextView tvSeventy;
	private TextView tvEighty;
	private TextView tvNinety;
	private TextView tvDoubleZero;
	/**
	 * Every exit uses this same code, so the caller can tell a pick from a cancel only by whether
	 * the "age" extra is present.
	 */
	private int resultCode = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_memberage);
		init();
		setListener();
	}

	/**
	 * 初始化Views
	 */
	private void init() {
		// 取消和确定
		tvCancel = (TextView) findViewById(R.id.memberage_cancel);
		tvConfirm = (TextView) findViewById(R.id.memberage_confirm);
		// 可选年龄段
		tvFifty = (TextView) findViewById(R.id.memberage_fifty);
		tvSixty = (TextView) findViewById(R.id.memberage_sixty);
		tvSeventy = (TextView) findViewById(R.id.memberage_seventy);
		tvEighty = (TextView) findViewById(R.id.memberage_eighty);
		tvNinety = (TextView) findViewById(R.id.memberage_ninety);
		tvDoubleZero = (TextView) findViewById(R.id.memberage_doublezero);
	}

	private void setListener() {
		tvCancel.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
		tvFifty.setOnClickListener(this);
		tvSixty.setOnClickListener(this);
		tvSeventy.setOnClickListener(this);
		tvEighty.setOnClickListener(this);
		tvNinety.setOnClickListener(this);
		tvDoubleZero.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A new, empty Intent is made on each click, and only option clicks add data to it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.memberage_cancel:
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.memberage_confirm:
			// Confirm returns exactly what cancel returns, because no option is held between
			// clicks.
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.memberage_fifty:// 50后
			// The label's displayed text is what gets sent, so the returned value follows whatever
			// the layout shows for that option.
			intent.putExtra("age", tvFifty.getText());
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.memberage_sixty:// 60后
			intent.putExtra("age", tvSixty.getText());
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.memberage_seventy:// 70后
			intent.putExtra("age", tvSeventy.getText());
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.memberage_eighty:// 80后
			intent.putExtra("age", tvEighty.getText());
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.memberage_ninety:// 90后
			intent.putExtra("age", tvNinety.getText());
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.memberage_doublezero:// 00后
			intent.putExtra("age", tvDoubleZero.getText());
			setResult(resultCode, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
