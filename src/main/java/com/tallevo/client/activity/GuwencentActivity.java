/*
 * Shows one adviser's name, category and photo, plus a call button, all read from the launching
 * intent's extras. onCreate builds the image options and binds the views in init, then initData
 * fills them, using fixed text and a fixed number when extras are missing. mobile is set in
 * initData and read later by the click listener when the call icon is tapped.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;

/**
 * 设计：顾问详情 功能：顾问详情
 */
public class GuwencentActivity extends Activity{
	private ImageView im_person;
	private TextView mtxt_title;

	// 顾问类别
	private TextView mtxt_gwtype;
	// 顾问姓名
	private TextView mtxt_gwname;
	// 顾问头像
	private ImageView mimg_photo;
	private TextView mtxt_info;
	// 一键拨打
	private ImageView dh;
	private ListView ll_item;
	// 一键拨打的电话号码
	private String mobile;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guwen_cent_activity);
		init();
		initData();

	}

	private void init() {
		// Shows the placeholder while loading and on failure, keeps images in the memory cache,
		// scales them exactly, and decodes them as RGB_565, which uses 2 bytes per pixel instead
		// of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo)
				///在加载开始显示
				.showImageOnFail(R.drawable.empty_photo)
				//在加载失败显示
				.cacheInMemory(true)
				//要将供应图片缓存在内存中
				.imageScaleType(ImageScaleType.EXACTLY)
				//图片按比例
				.bitmapConfig(Bitmap.Config.RGB_565)
				///解码
				.build();
		
		im_person = (ImageView) findViewById(R.id.mimg_left);
		// 顾问拨打电话
		dh = (ImageView) findViewById(R.id.dh);
		mimg_photo = (ImageView) findViewById(R.id.mimg_photo);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_gwtype = (TextView) findViewById(R.id.mtxt_gwtype);
		mtxt_gwname = (TextView) findViewById(R.id.mtxt_gwname);
		mtxt_title.setText(getResources().getString(R.string.gwzx));
		dh.setOnClickListener(new MyOnClickListener());
		im_person.setOnClickListener(new MyOnClickListener());
	}

	private void initData() {
		getIntent().hasExtra("memberId");

		if (getIntent().hasExtra("realName")) {
			mtxt_gwname.setText(getIntent().getStringExtra("realName"));
		} else {
			mtxt_gwname.setText("示例顾问服务中心");
		}
		// Without serviceType, the category view keeps the text from its layout.
		if (getIntent().hasExtra("serviceType")) {
			mtxt_gwtype.setText(getType(getIntent().getStringExtra(
					"serviceType")));
		}
		if (getIntent().hasExtra("mobile")) {
			mobile = getIntent().getStringExtra("mobile");
		} else {
			mobile = "40000000000";
		}
		// Without headPhoto, the photo view keeps whatever image the layout gives it.
		if (getIntent().hasExtra("headPhoto")) {
			// 顾问头像
			imageLoader.displayImage(getIntent().getStringExtra("headPhoto"),
					mimg_photo, options); 
		}
	}

	private String getType(String string) {
		// Maps the codes "1" to "4" to the four category labels, so "3" gives 办公顾问; any other code
		// gives an empty string.
		return string.equals("1") ? "商业顾问" : string.equals("2") ? "仓库顾问"
				: string.equals("3") ? "办公顾问" : string.equals("4") ? "住宿顾问"
						: "";
	}

	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * One field is reused across taps; each call tap overwrites it.
		 */
		Intent intent = null;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mimg_left:
				GuwencentActivity.this.finish();
				break;
			case R.id.dh:
				// Uses ACTION_CALL with the mobile value chosen in initData, so it dials without
				// asking and needs the CALL_PHONE permission.
				intent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + GuwencentActivity.this.mobile));
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
}
