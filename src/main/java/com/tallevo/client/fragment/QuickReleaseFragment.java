/*
 * Shows a bare title-bar screen: onCreateView inflates the layout, hides both side icons and sets
 * a fixed title text.
 */
package com.tallevo.client.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseFragment;

public class QuickReleaseFragment extends BaseFragment{
	private ImageView mimg_left, mimg_right;
	private TextView mtxt_title;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.quickrelease_fragment, container,false);
		initView(view);
		return view;
	}
	
	private void initView(View view) {
		mimg_left = (ImageView) view.findViewById(R.id.mimg_left);
		mimg_right = (ImageView) view.findViewById(R.id.mimg_right);
		mimg_left.setVisibility(View.GONE);
		mimg_right.setVisibility(View.GONE);
		mtxt_title = (TextView) view.findViewById(R.id.mtxt_title);
		mtxt_title.setText("我的发布");
	}
	
	/**
	 * Does nothing, so any message passed here is dropped; the fragment starts no requests of its
	 * own.
	 */
	@Override
	public void handleCallBack(Message msg) {
		
	}
	
}
