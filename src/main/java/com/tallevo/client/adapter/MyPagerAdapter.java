package com.tallevo.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tallevo.client.view.LazyViewPage;

import java.util.ArrayList;

/**
 * Fragment pages with tab titles. The constructor sets itself as the pager's adapter, so the
 * screens only bind their tab strip to the pager afterwards.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
	private String[] mTitles;
	private ArrayList<Fragment> mFragments;

	public MyPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments,
			LazyViewPage viewPager) {
		super(fm);
		this.mTitles = titles;
		this.mFragments = fragments;
		viewPager.setAdapter(this);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}
}
