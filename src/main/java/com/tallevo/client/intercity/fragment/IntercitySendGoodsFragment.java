/*
 * Hosts four item fragments in a ViewPager and keeps a row of clickable header tabs in step with
 * the visible page. Setup runs from onActivityCreated, which builds the fragment list, finds the
 * header layout and pager through the activity, attaches the adapter and then wires the header
 * clicks. Page swipes and header clicks both write currentId, a string page index that is compared
 * with the header views' tags. checkHeadView then restyles every header from that value.
 */
package com.tallevo.client.intercity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.client.R;

import java.util.ArrayList;
import java.util.List;

public class IntercitySendGoodsFragment extends Fragment implements
		ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private List<IntercityItemFragment> sendFragmentList;
	private SendFragmentAdapter fragmentAdapter;
	private LinearLayout headLayout;
	/**
	 * Selected page index as a string, "0" to "3", starting on the first page; it must equal a
	 * header tag string for that header to be highlighted.
	 */
	private String currentId = "0";
	/**
	 * Inner layouts of the header items, filled by initHeadView; checkHeadView calls getTag() on
	 * each, so every one needs a tag.
	 */
	private List<RelativeLayout> headViews = new ArrayList<RelativeLayout>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_intercity_send_goods,
				container, false);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	/**
	 * Order matters: the fragment list must exist before the adapter is set, because getCount
	 * reads it, and headLayout must be found before initHeadView walks its children.
	 */
	private void initView() {
		intiFragment();
		headLayout = (LinearLayout) getActivity().findViewById(
				R.id.send_head_layout);
		viewPager = (ViewPager) getActivity()
				.findViewById(R.id.send_view_pager);
		viewPager.addOnPageChangeListener(this);

		fragmentAdapter = new SendFragmentAdapter(getChildFragmentManager());
		viewPager.setAdapter(fragmentAdapter);

		initHeadView();
	}

	/**
	 * 初始化Fragment
	 */
	private void intiFragment() {
		sendFragmentList = new ArrayList<IntercityItemFragment>();
		// Page position i gets data type i + 1, so positions 0 to 3 load types "1" to "4"; the
		// second argument is "1" for all of them.
		for (int i = 0; i < 4; i++) {
			String dataType = i + 1 + "";
			IntercityItemFragment itemFragment = new IntercityItemFragment();
			itemFragment = IntercityItemFragment.newInstance(dataType, "1");
			sendFragmentList.add(itemFragment);
		}
	}

	// //////////////viewPager监听///////////////
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Positions outside 0 to 3 leave currentId unchanged, but the headers are still restyled.
		switch (position) {
		case 0:
			currentId = "0";
			break;
		case 1:
			currentId = "1";
			break;
		case 2:
			currentId = "2";
			break;
		case 3:
			currentId = "3";
			break;
		}

		checkHeadView();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	// ////////////// viewPager End ///////////////

	// //////////// 头部View ///////////////

	/**
	 * 初始化头部View及点击事件
	 */
	public void initHeadView() {
		for (int i = 0; i < headLayout.getChildCount(); i++) {
			if (headLayout.getChildAt(i) instanceof RelativeLayout) {
				final RelativeLayout rootView = (RelativeLayout) headLayout
						.getChildAt(i);
				rootView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The outer item's tag drives navigation: a tag of "2" sets currentId to
						// "2", restyles the headers and calls setCurrentItem(2), which also
						// reaches onPageSelected if the page changes.
						currentId = rootView.getTag().toString();
						checkHeadView();
						// 点击之后 跳转到现在的位置
						if (!TextUtils.isEmpty(currentId)) {
							int selectIndex = Integer.parseInt(currentId);
							viewPager.setCurrentItem(selectIndex);
						}
					}
				});
				// Only a RelativeLayout first child is tracked for highlighting, so its tag must
				// carry the same index as the outer item's tag.
				if (rootView.getChildAt(0) instanceof RelativeLayout) {
					RelativeLayout relativeLayout = (RelativeLayout) rootView
							.getChildAt(0);
					headViews.add(relativeLayout);
				}
			}
		}
	}

	private void checkHeadView() {

		for (int i = 0; i < headViews.size(); i++) {
			RelativeLayout rootView = headViews.get(i);
			// On the selected header, text turns orange and other children, such as an indicator,
			// become visible; on the others, text returns to the normal colour and those children
			// go INVISIBLE, which keeps their layout space.
			if (rootView.getTag().toString().equals(currentId)) {
				for (int m = 0; m < rootView.getChildCount(); m++) {
					if (rootView.getChildAt(m) instanceof TextView) {
						TextView contentTextView = (TextView) rootView
								.getChildAt(m);
						contentTextView.setTextColor(getResources().getColor(
								R.color.zall_orange));
					} else {
						rootView.getChildAt(m).setVisibility(View.VISIBLE);
					}
				}
			} else {
				for (int n = 0; n < rootView.getChildCount(); n++) {
					if (rootView.getChildAt(n) instanceof TextView) {
						TextView contentTextView = (TextView) rootView
								.getChildAt(n);
						contentTextView.setTextColor(getResources().getColor(
								R.color.font_color_normal));
					} else {
						rootView.getChildAt(n).setVisibility(View.INVISIBLE);
					}
				}
			}
		}

	}

	// ////////////// 头部View End ///////////////

	public class SendFragmentAdapter extends FragmentPagerAdapter {

		public SendFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged treat every page as changed.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instances built in intiFragment, so list index and page position are the
			// same.
			return sendFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return sendFragmentList.size();
		}
	}
}
