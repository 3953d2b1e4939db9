/*
 * Shows a full-screen guide overlay with a transparent background that closes through its close
 * view or the back key. onCreate sets up the window and writes false to preferences under
 * GUIDE_PRE_KEY. Because onCreate runs when the dialog is first shown, the flag is written at that
 * point, not when the overlay is closed.
 */
package com.tallevo.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ace.common.utils.PreferencesUtils;
import com.tallevo.client.R;

public class MapGuideDialog extends Dialog{
	
	private Context mContext;
	
	public MapGuideDialog(Context context) {
		super(context);
		mContext=context;
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_map_guide);
		final Window window = getWindow();
		window.getAttributes().gravity = Gravity.CENTER;
		setCanceledOnTouchOutside(false);

		// MATCH_PARENT on both axes makes the window cover the whole screen.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		
		
		findViewById(R.id.tv_close_guide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		PreferencesUtils.putBoolean(mContext, GUIDE_PRE_KEY, false);
	}
	
	/**
	 * The preference key that onCreate sets to false.
	 */
	public static final String GUIDE_PRE_KEY = "send_order_map_guide";
}
