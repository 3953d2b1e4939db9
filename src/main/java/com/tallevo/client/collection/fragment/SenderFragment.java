/*
 * Shows the sender's orders as four swipeable CityItemFragment pages under a row of tappable
 * header tabs, and keeps the tab highlight and the current page in step. After the layout is
 * inflated, onActivityCreated builds the page list, looks up the header and pager through the
 * activity, attaches the adapter and wires up the tabs. Both a tab tap and a page swipe write the
 * selected index into currentId as a string. checkHeadView then recolors every tab against that
 * index, so the header tags must be the strings "0" to "3", matching the page positions.
 */
package com.tallevo.client.collection.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发货人订单
 */
public class SenderFragment extends Fragment implements OnPageChangeListener
{
	/**
	 * Filled by intiFragment before the adapter exists; page position i holds the fragment whose
	 * data type is i+1.
	 */
	private List<CityItemFragment> sendFragmentList;// 发货人订单列表
	private SendFragmentAdapter fragmentAdapter;

	private LinearLayout headLayout;
	private ViewPager viewPager;

	/**
	 * The selected tab index as a string, compared with header tags; it starts at the first page.
	 */
	private String currentId = "0";

	/**
	 * The inner layouts of each header tab; checkHeadView recolors only these.
	 */
	private List<RelativeLayout> headViews = new ArrayList<RelativeLayout>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_intercity_send_goods, container, false);
	}

	/**
	 * initView runs here rather than in onCreateView because it finds its views through the
	 * activity, not through the returned layout.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView()
	{
		// The list must exist before the adapter is attached, because getCount and getItem read
		// it.
		intiFragment();
		TextView tvWaitPay = (TextView) getActivity().findViewById(R.id.send_all);
		TextView tvWaitevaluate = (TextView) getActivity().findViewById(R.id.send_complete);
		TextView tvCancel = (TextView) getActivity().findViewById(R.id.send_expiration);
		tvWaitPay.setText("待支付");
		tvWaitevaluate.setText("已完成");
		tvCancel.setText("取消/过期");
		headLayout = (LinearLayout) getActivity().findViewById(R.id.send_head_layout);
		viewPager = (ViewPager) getActivity().findViewById(R.id.send_view_pager);
		viewPager.addOnPageChangeListener(this);
		// The child fragment manager makes this fragment, not the activity, the owner of the
		// pages.
		fragmentAdapter = new SendFragmentAdapter(getChildFragmentManager());
		viewPager.setAdapter(fragmentAdapter);
		initHeadView();
	}

	private void intiFragment()
	{
		sendFragmentList = new ArrayList<CityItemFragment>();
		// Builds four pages whose data types run "1" to "4"; for example, i = 2 gives "3". Every
		// page gets "1" as the second argument.
		for (int i = 0; i < 4; i++)
		{
			String dataType = "" + (i + 1);
			new CityItemFragment();
			CityItemFragment itemFragment = CityItemFragment.newInstance(dataType, "1");
			sendFragmentList.add(itemFragment);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		// Positions outside 0 to 3 leave currentId unchanged, but the tabs are still recolored.
		switch (position)
		{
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
	public void onPageScrollStateChanged(int state)
	{
	}

	/**
	 * 初始化各个头部
	 */
	public void initHeadView()
	{
		// Cleared first, so calling this again does not collect each tab twice.
		headViews.clear();
		for (int i = 0; i < headLayout.getChildCount(); i++)
		{
			if (headLayout.getChildAt(i) instanceof RelativeLayout)
			{
				final RelativeLayout rootView = (RelativeLayout) headLayout.getChildAt(i);
				rootView.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						// The outer tab's tag supplies the index, so it must be non-null and parse
						// as an int; for example, "2" selects the third page.
						currentId = rootView.getTag().toString();
						checkHeadView();
						if (!TextUtils.isEmpty(currentId))
						{
							int selectIndex = Integer.parseInt(currentId);// 选中的下标
							// If the page actually changes, onPageSelected fires and recolors
							// again with the same index.
							viewPager.setCurrentItem(selectIndex);
						}
					}
				});
				// Only a RelativeLayout first child is collected for highlighting, so its tag must
				// equal the outer tab's tag for the highlight to follow clicks.
				if (rootView.getChildAt(0) instanceof RelativeLayout)
				{
					RelativeLayout relativeLayout = (RelativeLayout) rootView.getChildAt(0);
					headViews.add(relativeLayout);
				}
			}
		}
	}

	private void checkHeadView()
	{
		for (int i = 0; i < headViews.size(); i++)
		{
			RelativeLayout rootView = headViews.get(i);
			if (rootView.getTag().toString().equals(currentId))
			{
				for (int m = 0; m < rootView.getChildCount(); m++)
				{
					if (rootView.getChildAt(m) instanceof TextView)
					{
						TextView contentTextView = (TextView) rootView.getChildAt(m);
						contentTextView.setTextColor(getResources().getColor(R.color.zall_orange));
					}
					else
					{
						// Non-text children, such as an indicator, are shown only for the selected
						// tab.
						rootView.getChildAt(m).setVisibility(View.VISIBLE);
					}
				}
			}
			else
			{
				for (int n = 0; n < rootView.getChildCount(); n++)
				{
					if (rootView.getChildAt(n) instanceof TextView)
					{
						TextView contentTextView = (TextView) rootView.getChildAt(n);
						contentTextView.setTextColor(getResources().getColor(R.color.font_color_normal));
					}
					else
					{
						// INVISIBLE rather than GONE keeps each hidden child's space, so the
						// header row does not shift when the selection moves.
						rootView.getChildAt(n).setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	/**
	 * 发货人界面可以滑动的layout的适配
	 */
	public class SendFragmentAdapter extends FragmentPagerAdapter
	{
		public SendFragmentAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getItemPosition(Object object)
		{
			// POSITION_NONE makes notifyDataSetChanged treat every page as removed, so the
			// ViewPager rebuilds them all.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position)
		{
			return sendFragmentList.get(position);
		}

		@Override
		public int getCount()
		{
			return sendFragmentList.size();
		}
	}

}
