/*
 * Hosts four CityItemFragment pages in a ViewPager below a row of tab headers; all four use query
 * type "2", with data types 1 to 4. Views are looked up through the activity once it is created,
 * which finds them after this fragment's view is attached. Paging and header taps both write
 * currentId, the selected index as a string, and checkHeadView recolours each header by comparing
 * its tag with that id.
 */
package com.tallevo.client.collection.fragment;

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

/**
 * 分类订单列表的Fragment
 */
public class ReceiverFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private LinearLayout headLayout;
    private List<RelativeLayout> headViews = new ArrayList<RelativeLayout>();
    /**
     * Index of the selected page as a string, compared with the header tags; it starts at "0".
     */
    private String currentId = "0";
    private List<CityItemFragment> receiveFragmentList;
    private ReceiveFragmentAdapter fragmentAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the views are wired in onActivityCreated.
        View v = inflater.inflate(R.layout.fragment_city_receive_goods, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        intiFragment();
        TextView tvWaitPay = (TextView) getActivity().findViewById(R.id.receive_all);
        TextView tvWaitevaluate = (TextView) getActivity().findViewById(R.id.receive_complete);
        TextView tvCancel = (TextView) getActivity().findViewById(R.id.receive_expiration);
        tvWaitPay.setText("待支付");
        tvWaitevaluate.setText("已完成");
        tvCancel.setText("取消/过期");

        // The header row and the pager are found through the activity, so they must be in its view
        // tree by this point.
        headLayout = (LinearLayout) getActivity().findViewById(R.id.receive_head_layout);
        viewPager = (ViewPager) getActivity().findViewById(R.id.receive_view_pager);
        viewPager.addOnPageChangeListener(this);
        fragmentAdapter = new ReceiveFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        initHeadView();
    }


    /**
     * dataType values "1" to "4" become tabIndex 2, 8, 6 and 7 inside each page, and all four
     * pages use query type "2".
     */
    private void intiFragment() {
        receiveFragmentList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String dataType = (i + 1) + "";
            CityItemFragment receiveFragment = new CityItemFragment();
            receiveFragment = receiveFragment.newInstance(dataType, "2");
            receiveFragmentList.add(receiveFragment);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 to 3 map to the same digit as a string. Any other position keeps the
        // previous currentId but still recolours the headers.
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

    public void initHeadView() {
        // Only RelativeLayout children become clickable headers. From each one, its first child is
        // kept for highlighting if it is also a RelativeLayout. Each header needs a non-null tag
        // holding its page index.
        headViews.clear();
        for (int i = 0; i < headLayout.getChildCount(); i++) {
            if (headLayout.getChildAt(i) instanceof RelativeLayout) {
                final RelativeLayout rootView = (RelativeLayout) headLayout.getChildAt(i);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Highlights the header first, then moves the pager, which fires
                        // onPageSelected and recolours again when the page actually changes.
                        currentId = rootView.getTag().toString();//0,1,2,3...
                        checkHeadView();
                        if (!TextUtils.isEmpty(currentId)) {
                            int selectIndex = Integer.parseInt(currentId);
                            viewPager.setCurrentItem(selectIndex);
                        }
                    }
                });
                if (rootView.getChildAt(0) instanceof RelativeLayout) {
                    RelativeLayout relativeLayout = (RelativeLayout) rootView.getChildAt(0);
                    headViews.add(relativeLayout);
                }
            }
        }
    }

    private void checkHeadView() {
        // In the selected header, text children turn orange and other children become visible. In
        // all other headers, text gets the normal colour and non-text children become invisible,
        // keeping their layout space.
        for (int i = 0; i < headViews.size(); i++) {
            RelativeLayout rootView = headViews.get(i);//获取到标题
            if (rootView.getTag().toString().equals(currentId)) {
                for (int m = 0; m < rootView.getChildCount(); m++) {
                    if (rootView.getChildAt(m) instanceof TextView) {//查找TextView
                        TextView contentTextView = (TextView) rootView.getChildAt(m);
                        contentTextView.setTextColor(getResources().getColor(R.color.zall_orange));
                    } else {
                        rootView.getChildAt(m).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                for (int n = 0; n < rootView.getChildCount(); n++) {
                    if (rootView.getChildAt(n) instanceof TextView) {//查找TextView
                        TextView contentTextView = (TextView) rootView.getChildAt(n);
                        contentTextView.setTextColor(getResources().getColor(R.color.font_color_normal));
                    } else {
                        rootView.getChildAt(n).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * ViewPager页面适配器
     */
    public class ReceiveFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Pages come from the prebuilt list, so getItem hands back the same instances and the
         * count always matches that list.
         */
        public ReceiveFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return receiveFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return receiveFragmentList.size();
        }
    }
}
