/*
 * Acts as the logistics home screen: an auto-scrolling advert carousel and two tiles that lead to
 * the city or the province logistics screens. onCreate binds views in initView, then initData sets
 * the title, sends the advert request and registers the click listeners. When the advert list
 * comes back non-empty in handleCallBack, initViewpage attaches it to the pager and its indicator.
 * The tiles check ZallTokenContext.TOKEN_STATE at click time and send the user to LoginActivity
 * unless it equals 3.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.ZallTokenContext;
import com.tallevo.client.adapter.ViewPageBeanAdater;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.model.AdvertMode;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.indicator.PageIndicator;
import com.tallevo.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mimg_left;
	private ImageView mimg_right;
	private AutoScrollViewPager autoViewPager;

	private TextView mtxt_title;

	// ViewPager bar
	public PageIndicator mIndicator;
	/**
	 * Tile that opens CityLogisticsActivity once TOKEN_STATE is 3.
	 */
	private ImageView mimg_sn;// 板块一
	/**
	 * Tile that opens ProvinceLogisticsActivity once TOKEN_STATE is 3.
	 */
	private ImageView mimg_shennei;// 板块二
	private LinearLayout mlin_fwzl;// 板块三
	private LinearLayout mlin_zfbz;// 板块四

	private Button mbut_search;// 查询按钮
	/**
	 * Filled only from a successful advert response; stays null if the request fails.
	 */
	private List<AdvertBean> mAdvertBean;// 轮播广告

	private TextView mtxtStartCity;// 开始城市

	private TextView mtxtStartAdd;// 开始地址

	private TextView mtxtEndCity;// 结束城市

	private TextView mtxtEndAdd;// 结束地址

	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private ImageView img_see;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logistics_activity);
		initView();
		initData();
	}
	
	/**
	 * Replaces the shared StringManager.INSTANCE.CHOOSEIMAGE with a new empty list every time this
	 * screen starts, including on return from the screens opened from here.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		StringManager.INSTANCE.CHOOSEIMAGE =  new ArrayList<>();
	}

	// 获取广告
	private void requestViewpageData() {

		// Requests the adverts for picPage "06" and picPosition "01"; the reply goes to
		// handleCallBack through handler.
		JsonObject handshakeData = new JsonObject();
		handshakeData.addProperty("picPage", "06");
		handshakeData.addProperty("picPosition", "01");
		AdvertMode taskNumModel = null;
		taskNumModel = new AdvertMode(URLConstant.ADVERT, handshakeData);
		HttpDataRequest.request(taskNumModel, handler);

	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		mlin_fwzl = (LinearLayout) findViewById(R.id.mlin_fwzl);
		mlin_zfbz = (LinearLayout) findViewById(R.id.mlin_zfbz);
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mimg_right = (ImageView) findViewById(R.id.mimg_right);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mIndicator = (PageIndicator) findViewById(R.id.shopdetail_indicator);
		autoViewPager = (AutoScrollViewPager) findViewById(R.id.shopdetail_vp_pic);
		mbut_search = (Button) findViewById(R.id.mbut_search);
		mimg_sn = (ImageView) findViewById(R.id.mimg_sn);
		mimg_shennei = (ImageView) findViewById(R.id.mimg_shennei);

		// The start and end blocks reuse the same child ids, so each lookup is scoped to its block
		// (minc_start or minc_end) to get the right view.
		mtxtStartCity = (TextView) findViewById(R.id.minc_start).findViewById(
				R.id.mtxt_city);
		mtxtStartAdd = (TextView) findViewById(R.id.minc_start).findViewById(
				R.id.mtxt_add);
		mtxtEndCity = (TextView) findViewById(R.id.minc_end).findViewById(
				R.id.mtxt_city);
		mtxtEndAdd = (TextView) findViewById(R.id.minc_end).findViewById(
				R.id.mtxt_add);
		img_see = (ImageView) findViewById(R.id.minc_start).findViewById(
				R.id.img_right);
		
		ImageView img_end= (ImageView) findViewById(R.id.minc_end).findViewById(
				R.id.img_right);
		// 8 is the value of View.GONE, so the end block's right arrow is hidden.
		img_end.setVisibility(8);

		View mrel = findViewById(R.id.minc_end);
		mrel.setOnClickListener(this);

		mlin_fwzl.setOnClickListener(this);
		mlin_zfbz.setOnClickListener(this);
	}

	public void initData() {
		mimg_right.setVisibility(View.GONE);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		mtxt_title.setText(getResources().getString(R.string.wlsy));// 标题
		requestViewpageData();// 广告
		setListen();// 监听

	}

	private void setListen() {
		mimg_left.setOnClickListener(this);
		mbut_search.setOnClickListener(this);
		mimg_sn.setOnClickListener(this);
		mimg_shennei.setOnClickListener(this);

	}

	/**
	 * Handle request success callback
	 */
	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		// Only msg.what 0 is handled; for a failed request the carousel is simply left empty.
		switch (msg.what) {
		case 0:
			if (baseModel instanceof AdvertMode) {
				// Unchecked cast: AdvertMode's result is taken to be a List of AdvertBean.
				mAdvertBean = (List<AdvertBean>) baseModel.getResult();
				if (mAdvertBean != null && mAdvertBean.size() > 0) {
					initViewpage();
				}

			}
			break;
		}
	}

	/**
	 * Must run after mAdvertBean is set; the adapter is built from that list, the pager rotates
	 * every 3000 ms starting at page 0, and the indicator is bound last, after the pager has its
	 * adapter.
	 */
	private void initViewpage() {
		autoViewPager.setAdapter(new ViewPageBeanAdater(this, mAdvertBean));
		autoViewPager.setInterval(3000);
		autoViewPager.startAutoScroll();
		autoViewPager.setCurrentItem(0);
		mIndicator.setViewPager(autoViewPager);
	}

	@Override
	public void onClick(View v) {
		// The default Intent is only used by the setClass branches; the login branches replace it
		// with a new explicit Intent.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;
		case R.id.mimg_sn:
			// The token state is read at click time, so a login done on LoginActivity takes effect
			// the next time a tile is tapped.
			if (ZallTokenContext.TOKEN_STATE != 3) {
				intent = new Intent(this,
						LoginActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(this, CityLogisticsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.mimg_shennei:
			if (ZallTokenContext.TOKEN_STATE != 3) {
				intent = new Intent(this,
						LoginActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(this, ProvinceLogisticsActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}

	}
}
