/*
 * Holds three on/off switches for sound, vibration and keeping the screen on. Only the screen-on
 * switch is stored: its state is read from the "wakeLock" preference when the screen opens and
 * written back on each toggle. The sound and vibration switches only show a toast with their new
 * state. The back icon closes the screen through a separate listener class.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.client.R;
import com.tallevo.client.util.SharedPrefHelper;
import com.tallevo.client.view.ToggleButton;

/**
 * 通用设置
 */
public class MySetingActvity extends Activity{

	/**头部控件*/
	private ImageView im_people,mimg_right;
	private TextView mtxt_title;
	private ToggleButton group_s,group_z,group_ld;//音效，震动，屏幕常亮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.seting_activity_my);
		init();
	}
	private void init() {
		mimg_right=(ImageView) findViewById(R.id.mimg_right);
		// The right icon is set to GONE, which removes it from the title bar and frees its space.
		mimg_right.setVisibility(View.GONE);
		
		mtxt_title=(TextView) findViewById(R.id.mtxt_title);
		im_people=(ImageView) findViewById(R.id.mimg_left);
		mtxt_title.setText(getResources().getString(R.string.qd_tysz));
		
		group_s=(ToggleButton) findViewById(R.id.group_s);
		group_z=(ToggleButton) findViewById(R.id.group_z);
		group_ld=(ToggleButton) findViewById(R.id.group_ld);
		
		// The switch is synced with the stored value before setListen attaches the toggle
		// listeners, so setting this initial state shows no toast.
		boolean lock= SharedPrefHelper.getInstance(getApplication()).getBoolean("wakeLock");
		if(lock){			
			group_ld.setToggleOn();
		}else{
			group_ld.setToggleOff();
		}
		im_people.setOnClickListener(new MyOnClickListener());
		setListen();
	}
	
	private void setListen(){
        group_s.setOnToggleChanged(new ToggleButton.OnToggleChanged(){
            public void onToggle(boolean on){
                String str="开";
                if(!on){
                	str="关";
                }
                Toast.makeText(MySetingActvity.this, "声音"+str, Toast.LENGTH_LONG).show();
            }
        });
        group_z.setOnToggleChanged(new ToggleButton.OnToggleChanged(){
            public void onToggle(boolean on){
            	 String str="开";
                 if(!on){
                 	str="关";
                 }
                Toast.makeText(MySetingActvity.this, "震动"+str, Toast.LENGTH_LONG).show();
            }
        });
        group_ld.setOnToggleChanged(new ToggleButton.OnToggleChanged(){
            public void onToggle(boolean on){
                String str="开";
                // This writes true first and then overwrites it with false when the switch is off,
                // so the stored value always ends equal to on.
                SharedPrefHelper.getInstance(getApplication()).putBoolean("wakeLock", true);
                if(!on){
                	str="关";
                	SharedPrefHelper.getInstance(getApplication()).putBoolean("wakeLock", false);
                }
                Toast.makeText(MySetingActvity.this, "屏幕常亮"+str, Toast.LENGTH_LONG).show();
            }
        });
        
    }
	/**
	 * Only the back icon is given this listener; any other id falls through and does nothing.
	 */
	public class MyOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mimg_left:
				finish();
				break;

			default:
				break;
			}
		}
	}

}
