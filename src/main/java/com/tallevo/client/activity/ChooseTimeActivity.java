/*
 * Lets the user pick a date and time on a wheel picker built inside the mlinear_time view. Confirm
 * puts the result of wheelMain.getTime() under "time" and returns it with result code 15, while
 * cancel finishes with no result set.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.renvotec.view.wheelview.ScreenInfo;
import com.renvotec.view.wheelview.WheelMain;
import com.tallevo.client.R;

/**
 * @Description:选择时间
 */
public class ChooseTimeActivity extends Activity implements OnClickListener {
	private TextView mtxt_cancle;// 取消
	private TextView mtxt_sure;// 确定
	/**
	 * Set in initData and read when confirm is tapped, so initData has to run before any click.
	 */
	WheelMain wheelMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choosetime);
		initView();
		initData();
	}

	/**
	 * @Description:初始化控件
	 * @return void
	 */
	private void initView() {
		mtxt_cancle = (TextView) findViewById(R.id.mtxt_cancle);
		mtxt_sure = (TextView) findViewById(R.id.mtxt_sure);
	}

	/**
	 * @Description:初始化数据
	 * @return void
	 */
	private void initData() {
		setListen();
		ScreenInfo screenInfo = new ScreenInfo(this);
		View timepickerview = findViewById(R.id.mlinear_time);
		wheelMain = new WheelMain(timepickerview,true);
		wheelMain.screenheight = screenInfo.getHeight();
		wheelMain.initDateTimePicker(0, 0, 0);
	}

	/**
	 * @Description:设置监听
	 * @return void
	 */
	private void setListen() {
		mtxt_cancle.setOnClickListener(this);
		mtxt_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 按控件分别处理点击
		switch (v.getId()) {
		case R.id.mtxt_cancle:// 取消
			finish();
			break;
		case R.id.mtxt_sure:// 确定
			// Reuses the intent that started this activity instead of a new one, so any extras the
			// caller sent come back along with "time".
			Intent intent = getIntent();
			intent.putExtra("time", wheelMain.getTime());
			// Callers must test for result code 15, not RESULT_OK.
			setResult(15, intent);
			finish();
			break;
		}
	}
}
