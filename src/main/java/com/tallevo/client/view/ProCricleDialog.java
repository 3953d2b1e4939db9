/*
 * Shows a full-screen cancelable dialog with a FitChart ring and a seconds counter.
 * startProgressDialog resets the counter, creates dig_handler and sets the chart to a 0..360 range
 * with one full orange value. It then starts a thread running run(), which posts the elapsed
 * seconds once a second while isruning is true. stopProgressDialog and setCancelable clear
 * isruning and call setCancle on the chart, which ends the ticking.
 */
package com.tallevo.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.cricledialog.FitChart;
import com.tallevo.client.cricledialog.FitChartValue;

import java.util.ArrayList;
import java.util.Collection;

public class ProCricleDialog implements Runnable {
	private Dialog progressDialog;
	private FitChart fitChart;
	private TextView mtxt_digtime;
	private Handler dig_handler;
	private Context mcontext;
	private boolean isruning;
	private Handler mhandler;
	int start = 0;
	private int time=0;
	@SuppressWarnings("deprecation")
	public void startProgressDialog(Context context,Handler handle) {
		mcontext=context;
		progressDialog = new Dialog(context,  R.style.addload_dialog);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = LayoutInflater.from(context).inflate(
				R.layout.procricle_dialog, null);
		time=0;
		// Bound to the calling thread's Looper, so startProgressDialog must run on a thread that
		// has one, such as the main thread; ticks from the worker thread are handled there.
		dig_handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				mtxt_digtime.setText(msg.arg1+"秒");
			}
		};
		isruning=true;
		fitChart = (FitChart) v.findViewById(R.id.fitChart);
		mtxt_digtime=(TextView) v.findViewById(R.id.mtxt_digtime);
		fitChart.setMinValue(0f);
		fitChart.setMaxValue(360f);
		// The caller's handler goes to the chart, not to this class.
		fitChart.setHandler(handle);
		// Static field, so the 90000 ms duration applies to every FitChart from this point on.
		FitChart.ANIMATION_DURATION=90000;
		Resources resources = mcontext.getResources();  
        Collection<FitChartValue> values = new ArrayList<FitChartValue>();
		values.add(new FitChartValue(360f,resources.getColor(R.color.zall_orange)));
		fitChart.setValues(values);
		
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		int weight=dm.widthPixels;
		int height=dm.heightPixels;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(weight, height);
		progressDialog.setContentView(v, p);
		progressDialog.setCancelable(true);
		progressDialog.show();
		new Thread(this).start();
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			mhandler = null;
			isruning=false;
			fitChart.setCancle();
		}
	}
	
	//判断dialog是否显示
	public boolean isShowing(){
		return progressDialog!=null;
	}

	/**
	 * Besides setting the flag, it stops the counter and the chart even when able is true.
	 */
	public void setCancelable(boolean able) {
		progressDialog.setCancelable(able);
		isruning=false;
		fitChart.setCancle();
	}

	@Override
	public void run() {
		try {
			// The first message carries 0 at once, then 1, 2 and so on each second; the loop exits
			// at its next check, up to a second after the flag is cleared.
			while(isruning){
				Message msg=new Message();
				msg.arg1=time;
				dig_handler.sendMessage(msg);
				time++;
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
}
