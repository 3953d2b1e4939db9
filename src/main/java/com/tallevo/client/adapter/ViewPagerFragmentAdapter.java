/*
 * Gives the ViewPager the fragment at each position from the caller's list. A null list means zero
 * pages.
 */
package com.tallevo.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * Holds the caller's list itself, so each page's fragment is whatever sits at that index when
	 * the pager asks.
	 */
	private List<Fragment> mFragments;

	public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments == null ? 0 : mFragments.size();
	}
}
