/*
 * Hosts two order lists in a ViewPager under a tab header, both in receive mode (queryType "2")
 * with tab codes "5" and "6". Swiping a page and tapping a header tab both set currentId and call
 * checkHeadView to recolor the header, and a tap also moves the pager. Views are found through the
 * activity once it is created, and each header tab's tag doubles as its pager index.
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

public class IntercityReceiveGoodsFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private List<Fragment> receiveFragmentList;

    private LinearLayout headLayout;

    /**
     * Selected page as a string, compared with header tags; "0" is the first page.
     */
    private String currentId = "0";

    private ReceiveFragmentAdapter fragmentAdapter;


    private List<RelativeLayout> headViews = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intercity_receive_goods, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView finds views through getActivity, so it waits until the activity's view
        // hierarchy, including this fragment's view, is available.
        initView();
    }

    private void initView() {
        intiFragment();
        headLayout = getActivity().findViewById(R.id.receive_head_layout);
        viewPager = getActivity().findViewById(R.id.receive_view_pager);
        viewPager.addOnPageChangeListener(this);
        // The child fragment manager makes the two list pages belong to this fragment.
        fragmentAdapter = new ReceiveFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        initHeadView();
    }

    /**
     * Builds the pages in pager order: tab "5" at position 0 and tab "6" at position 1.
     */
    private void intiFragment() {
        receiveFragmentList = new ArrayList<>();

        IntercityItemFragment noOrderFragment = new IntercityItemFragment();
        noOrderFragment = IntercityItemFragment.newInstance("5","2");
        receiveFragmentList.add(noOrderFragment);

        IntercityItemFragment waybillFragment = new IntercityItemFragment();
        waybillFragment = IntercityItemFragment.newInstance("6","2");
        receiveFragmentList.add(waybillFragment);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 map to tags; any other position keeps the previous currentId.
        switch (position) {
            case 0:
                currentId = "0";
                break;
            case 1:
                currentId = "1";
                break;
        }
        checkHeadView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each RelativeLayout child of the header gets a click handler that parses its tag as the
     * pager index, so tag "1" selects the second page. Its first child, if a RelativeLayout, is
     * kept for highlighting, and its tag must use the same values.
     */
    public void initHeadView() {
        for (int i = 0; i < headLayout.getChildCount(); i++) {
            if (headLayout.getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout rootView = (RelativeLayout) headLayout.getChildAt(i);

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting currentId before checkHeadView updates the highlight at once;
                        // setCurrentItem then calls onPageSelected when the page changes, which
                        // highlights again.
                        currentId = rootView.getTag().toString();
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

    /**
     * The matching tab gets orange text and its other children visible; the rest get normal text
     * and INVISIBLE children, which keep their space so the header does not shift.
     */
    private void checkHeadView() {
        for (int i = 0; i < headViews.size(); i++) {
            RelativeLayout rootView = headViews.get(i);
            if (rootView.getTag().toString().equals(currentId)) {
                for (int m = 0; m < rootView.getChildCount(); m++) {
                    if (rootView.getChildAt(m) instanceof TextView) {
                        TextView contentTextView = (TextView) rootView.getChildAt(m);
                        contentTextView.setTextColor(getResources().getColor(R.color.zall_orange));
                    } else {
                        rootView.getChildAt(m).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                for (int n = 0; n < rootView.getChildCount(); n++) {
                    if (rootView.getChildAt(n) instanceof TextView) {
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
     * Serves the prebuilt fragments from receiveFragmentList, so intiFragment must fill it before
     * the adapter is set.
     */
    public class ReceiveFragmentAdapter extends FragmentPagerAdapter {

        public ReceiveFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return receiveFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return receiveFragmentList.size();
        }
    }
}
