/*
 * Builds a pager with one DocManagerFragment page per entry in title, with a tab strip above it.
 * onCreate runs initView to bind the views, set the title and wire the back button, then initData,
 * which styles the strip and creates the fragments. The strip is attached last, after the adapter
 * has been built for the pager. handleCallBack is empty, so this screen handles no request
 * replies.
 */
package com.tallevo.client.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.adapter.MyPagerAdapter;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.fragment.DocManagerFragment;
import com.tallevo.client.view.LazyViewPage;
import com.tallevo.client.view.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 设计：我的收藏Activity 功能：添加收藏分类TOPTab、收藏ViewPage
 */
public class DocManagerActivity extends BaseFragmentActivity implements View.OnClickListener{

	private PagerSlidingTabStrip tabs;
	private LazyViewPage viewPager;
	private ImageView mimg_left;
	private TextView mtxt_title;
	private ImageView mimg_right;
	private MyPagerAdapter adapter;
	private ArrayList<Fragment> fragments;
	/**
	 * The tab labels; their count sets how many fragments and tabs are created.
	 */
	private String[] title = { "商铺", "仓库", "办公", "住宿" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.collection_fragment);
		initView();
		initData();
	}
	
	private void initView(){
		tabs = (PagerSlidingTabStrip) this.findViewById(R.id.tabs);
		viewPager = (LazyViewPage) this.findViewById(R.id.pager);
		mimg_left=(ImageView) findViewById(R.id.mimg_left);
		mimg_right= (ImageView) findViewById(R.id.mimg_right);
		mimg_right.setVisibility(View.GONE);
		mtxt_title=(TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText("我的收藏");
		mimg_left.setOnClickListener(this);
	}
	

	private void initData() {
		fragments = new ArrayList<Fragment>();
		changeColor();
		initFragments();
	}

	@Override
	public void handleCallBack(Message msg) {
		
	}
	
	private void changeColor() {
		tabs.setIndicatorColor(Color.parseColor("#fe6600"));
		tabs.setUnderlineColor(Color.parseColor("#ffffff"));
		tabs.setDividerColor(Color.parseColor("#ffffff"));
		tabs.setTextColor(Color.parseColor("#999999"));
		// Converts 15sp to pixels for the current display, because setTextSize here takes the
		// computed int.
		int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics());
		tabs.setTextSize(textSize);
	}

	private void initFragments() {

		for (int i = 0; i < title.length; i++) {
			fragments.add(new DocManagerFragment(i + "i", "todo", title[i]));
		}
		// Keeps up to two pages on each side of the current one in memory, so they are not rebuilt
		// on every swipe.
		viewPager.setOffscreenPageLimit(2);
		// The adapter is given the pager itself and is built before tabs.setViewPager, so the
		// pager is set up before the strip reads it.
		adapter = new MyPagerAdapter(getSupportFragmentManager(), title,
				fragments, viewPager);

		// Converts a 4dp gap between pages to pixels for this display.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		tabs.setViewPager(viewPager);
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
