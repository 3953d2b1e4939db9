/*
 * Shows an update prompt for the UpdateResponse passed in the "updateInfo" intent extra. The
 * button installs the file the Umeng agent has already downloaded for that update, or starts a
 * download if there is none. onCreate binds the views and the click listener before initData runs,
 * since initData fills the text and the button label. Pressing back does nothing.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;

import java.io.File;

public class MyUpdateDialogActivity extends BaseActivity  implements View.OnClickListener{

	/**
	 * Set when the update is already downloaded; onClick installs it when set and otherwise starts
	 * a download.
	 */
	private File updateFile;
	private boolean isDownload = false;
	private Button btnUpdateOk;
	private TextView updateContent;
	private Context mContext;
	private UpdateResponse updateInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myupdate_dialog);
		mContext = this;
		initView();
		setListener();
		updateInfo = (UpdateResponse) getIntent().getSerializableExtra("updateInfo");
		initData();
	}
	
	private void initData() {
		
		// Gives the downloaded file for this update, or null; the result picks both the status
		// line and the button label.
		updateFile = UmengUpdateAgent.downloadedFile(mContext, updateInfo);
		if (updateFile != null) {
			isDownload = true;
		} else {
			isDownload = false;
		}
		String btnText = mContext.getResources().getString(R.string.UMUpdateNow);
		// The text is the version line, a status line, a blank line and then the update log.
		StringBuffer sb = new StringBuffer();
		sb.append("最新版本：");
		sb.append(updateInfo.version);
		sb.append("\r\n");
		if (isDownload) {
			sb.append("最新版本已下载，请安装！");
			btnText = mContext.getResources().getString(R.string.UMInstallNow);
		} else {
			sb.append("发现新版本，请更新！");
			btnText = mContext.getResources().getString(R.string.UMUpdateNow);
		}
		
		sb.append("\r\n");
		sb.append("\r\n");

		sb.append(updateInfo.updateLog);
		updateContent.setText(sb.toString());
		btnUpdateOk.setText(btnText);
	}

	private void initView() {
		btnUpdateOk = (Button) findViewById(R.id.umeng_update_id_ok);
		updateContent = (TextView) findViewById(R.id.umeng_update_content);
	}

	private void setListener() {
		btnUpdateOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.umeng_update_id_ok:// 更新
			if (updateFile != null) {
				UmengUpdateAgent.startInstall(mContext, updateFile);
			} else {
				UmengUpdateAgent.startDownload(mContext, updateInfo);
			}
			 
			break;
		default:
			break;
		}
	}

	// 去屏蔽返回键
	@Override
	public void onBackPressed() {
	}
}
