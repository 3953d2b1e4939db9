package com.tallevo.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tallevo.client.view.LazyViewPage;

import java.util.ArrayList;

/**
 * Fragment pages (ViewPagerFragmentAdapter) with tab titles. The constructor sets itself as the
 * pager's adapter, so the screens only bind their tab strip to the pager afterwards.
 */
public class MyPagerAdapter extends ViewPagerFragmentAdapter {
	private String[] mTitles;

	public MyPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments,
			LazyViewPage viewPager) {
		super(fm, fragments);
		this.mTitles = titles;
		viewPager.setAdapter(this);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}
}
