/*
 * Offers two sex options plus confirm and cancel. Tapping an option stores its displayed text in
 * sex, gives it the gray_bg background and turns the other white. Confirm returns that text under
 * "sex" with result code 2, or shows a toast if nothing is picked yet. Cancel finishes without a
 * result.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.client.R;

/**
 * Description:选择性别
 */
public class ChoosesaxActivity extends Activity implements OnClickListener {
	private TextView cancel;// 取消
	private TextView sure;// 确定
	/**
	 * Callers recognise the sex choice by this result code, 2.
	 */
	private int resultCode = 2;
	private TextView sax_nv;// 女
	private TextView sax_nan;// 男
	/**
	 * Null until an option is tapped; TextUtils.isEmpty treats null and "" alike, so confirm is
	 * refused until then.
	 */
	private String sex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choosesax);
		init();
	}
	/**
	 * @Description:控件初始化 
	 * @return void
	 */
	private void init() {
		cancel = (TextView) findViewById(R.id.chooseSex_cancel);
		sure = (TextView) findViewById(R.id.chooseSex_confirm);
		sax_nv = (TextView) findViewById(R.id.chooseSex_nv);
		sax_nan = (TextView) findViewById(R.id.chooseSex_nan);
		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);
		sax_nv.setOnClickListener(this);
		sax_nan.setOnClickListener(this);
	};

	/**
	 * @param v
	 * @Description:控件监听事件
	 */
	@Override
	public void onClick(View v) {
		// Built on every click but filled and returned only by the confirm branch.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.chooseSex_cancel:// 取消
			finish();
			break;
		case R.id.chooseSex_confirm:// 确定

			if (TextUtils.isEmpty(sex)) {
				Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
			} else {
				intent.putExtra("sex", sex);
				setResult(resultCode, intent);
				finish();
				break;
			}
			break;
		case R.id.chooseSex_nan:// 男
			// The stored value is the option's label as displayed, so it follows the layout text
			// rather than a fixed code.
			sex = (String) sax_nan.getText();
			sax_nan.setBackgroundColor(getResources().getColor(
					R.color.gray_bg));
			sax_nv.setBackgroundColor(getResources()
					.getColor(R.color.white));
			break;
		case R.id.chooseSex_nv:// 女
			sex = (String) sax_nv.getText();
			sax_nv.setBackgroundColor(getResources().getColor(
					R.color.gray_bg));
			sax_nan.setBackgroundColor(getResources().getColor(
					R.color.white));
			break;

		}
	}
}
