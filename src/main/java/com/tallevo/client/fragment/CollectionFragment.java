/*
 * Builds the favourites screen: a title bar with its side icons hidden, above a tab strip and a
 * pager that holds one DocManagerFragment per category title. onCreateView inflates the layout and
 * finds the views. It then styles the tabs and creates the pages, and the tab strip is bound to
 * the pager only after the adapter has been built.
 */
package com.tallevo.client.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.adapter.MyPagerAdapter;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.view.LazyViewPage;
import com.tallevo.client.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class CollectionFragment extends BaseFragment{
	private ImageView mimg_left, mimg_right;
	private TextView mtxt_title;
	/**
	 * The order of this array fixes each page's id: index 0 becomes "0i", and so on up to "3i" for
	 * the fourth title.
	 */
	private String[] title = { "商铺", "仓库", "办公", "住宿" };
	private ArrayList<Fragment> fragments;
	private MyPagerAdapter adapter;
	private PagerSlidingTabStrip tabs;
	private LazyViewPage viewPager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.collection_fragment, container,false);
		initView(view);
		initData();
		return view;
	}
	
	private void initView(View view) {
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		viewPager = (LazyViewPage) view.findViewById(R.id.pager);
		mimg_left = (ImageView) view.findViewById(R.id.mimg_left);
		mimg_right = (ImageView) view.findViewById(R.id.mimg_right);
		mimg_left.setVisibility(View.GONE);
		mimg_right.setVisibility(View.GONE);
		mtxt_title = (TextView) view.findViewById(R.id.mtxt_title);
		mtxt_title.setText("我的收藏");
	}
	
	private void initData() {
		fragments = new ArrayList<Fragment>();
		changeColor();
		initFragments();
	}
	
	private void changeColor() {
		tabs.setIndicatorColor(Color.parseColor("#fe6600"));
		tabs.setUnderlineColor(Color.parseColor("#ffffff"));
		tabs.setDividerColor(Color.parseColor("#ffffff"));
		tabs.setTextColor(Color.parseColor("#999999"));
		// 15sp is converted to pixels using the screen metrics; at a scaled density of 2 this
		// gives 30.
		int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
		tabs.setTextSize(textSize);
	}
	
	private void initFragments() {
		for (int i = 0; i < title.length; i++) {
			// Each page gets its index plus "i" as its task id, which DocManagerFragment maps to
			// the favourite type it requests.
			fragments.add(new DocManagerFragment(i + "i", "todo", title[i]));
		}
		viewPager.setOffscreenPageLimit(0);
		adapter = new MyPagerAdapter(getChildFragmentManager(), title,
				fragments, viewPager);
		// 4dp is converted to pixels through the display density, for example 12 at a density of
		// 3, and becomes the gap between pages.
		int pageMargin = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		tabs.setViewPager(viewPager);
	}
	
	@Override
	public void handleCallBack(Message msg) {
		
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	
	}

}
