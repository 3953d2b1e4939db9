/*
 * Shows an incoming-order prompt: it reads the optional "orderId" extra, starts the shared
 * text-to-speech controller and speaks an announcement, then wires the accept and close controls.
 * Accepting passes the same order id on to the logistics order detail screen, and closing behaves
 * like Back. Speech stops whenever the screen pauses, so leaving by either path silences it.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.third.xftts.TTSController;

/**
 * 物流任务接受界面
 */
public class AffirmBizActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private Button btnAffirm;
	private ImageView btnCancel;
	private TTSController ttsManager;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_affirmbiz);
		// If the extra is absent, orderId stays null and the detail screen receives a null
		// "orderId".
		if (getIntent().hasExtra("orderId")) {
			orderId = getIntent().getStringExtra("orderId");
		}
		ttsManager = TTSController.getInstance(this.mAppContext);
		ttsManager.init();
		ttsManager.startSpeaking();
        playText();
		initView();
		setLisenter();
	}

	private void playText() {
		String textShow = "卓服汇给您带生意来了，赶快接单啦!";
		ttsManager.playText(textShow);
	}

	private void initView() {
		btnAffirm = (Button) findViewById(R.id.affirmbiz_btn_affirm);
		btnCancel = (ImageView) findViewById(R.id.affirmbiz_cancel);
	}

	private void setLisenter() {
		btnAffirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.affirmbiz_btn_affirm:
			Intent intent = new Intent(this, LogisticsOrderDetailActivity.class);
			intent.putExtra("orderId", this.orderId);
			// Finishing first removes this prompt from the back stack, so Back from the detail
			// screen does not return here.
			finish();
			startActivity(intent);
			break;
		case R.id.affirmbiz_cancel:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TTSController.getInstance(mAppContext).stopSpeaking();
	}
}
