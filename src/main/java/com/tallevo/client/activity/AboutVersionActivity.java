/*
 * Shows the app's about screen: a title bar with a back arrow, the installed version name, and
 * four rows for checking for updates, rating the app in a market app, opening the welcome guide
 * and opening system messages. onCreate binds the views in initView before initData fills the
 * version text, because initData writes into tv_version, which only exists after binding. Every
 * row click first logs an analytics event and then acts. A page-view event is logged in onStart,
 * so it fires each time the screen becomes visible.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ace.common.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.util.UpdateAppUtil;

/*
 * 
 * 关于  页面
 */
public class AboutVersionActivity extends BaseActivity implements View.OnClickListener  {
    /**
     * Message code that handler reacts to; any other code is ignored.
     */
    private static final int UPDATE_VERSION = 1;
    private TextView mtxt_title,tv_version;
    private ImageView  im_left,mimg_right;
    private RelativeLayout versionUpdate,versionGrader,welcomePage,sysMessage;
    
    private Context mContext;
    
    // 已是最新版本提示
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UPDATE_VERSION:
                ToastUtil.show(mContext, "已是最新版本");
                break;
            default:
                break;
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.services_aboutversion_layout);
        mContext = this;
        
        initView();
        initData();
    }
    
    private void initData() {
    	tv_version.setText(getVersion());
	}

	@Override
    protected void onStart() {
    	super.onStart();
    	// onStart also runs when the user comes back from the market, guide or message screen, so
    	// this counts every return as well as the first open.
    	MobclickAgent.onEvent(this, EventId.ASSISTANT_ABOUT_VERSON_PAGE_UV);
    }

    /*
     * 
     * UI
     */
    private void initView() {
    	mimg_right = (ImageView)findViewById(R.id.mimg_right);
    	mimg_right.setVisibility(View.GONE);
        mtxt_title = (TextView)findViewById(R.id.mtxt_title);
        im_left = (ImageView)findViewById(R.id.mimg_left);
        mtxt_title.setText(getResources().getString(R.string.about_version));
        im_left.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        tv_version = (TextView)findViewById(R.id.version_num);
        versionUpdate = (RelativeLayout)findViewById(R.id.rl_version_update);
        versionGrader = (RelativeLayout)findViewById(R.id.rl_version_grader);
        welcomePage = (RelativeLayout)findViewById(R.id.rl_version_welcome);
        sysMessage = (RelativeLayout)findViewById(R.id.rl_version_sysmessage);
        
        versionUpdate.setOnClickListener(this);
        versionGrader.setOnClickListener(this);
        welcomePage.setOnClickListener(this);
        sysMessage.setOnClickListener(this);
        
    }
    
    @Override
    public void onClick(View v) {
    	// A single Intent per click; only the welcome and system-message branches use it, by
    	// setting a target class on it.
    	Intent intent = new Intent();
    	switch (v.getId()) {
		case R.id.rl_version_update:
			MobclickAgent.onEvent(mAppContext, EventId.ASSISTANT_VERSON_UPDATA_CLICK);
			UpdateAppUtil.checkVersionUpdateWithHint(AboutVersionActivity.this);
			break;
		case R.id.rl_version_grader:
			MobclickAgent.onEvent(mAppContext, EventId.ASSISTANT_VERSON_SCORE_CLICK);
			 // If no installed app handles the market URI, startActivity throws; the catch shows a
			 // toast instead of letting the click crash the screen.
			 try {   
                 // Built from this app's own package name, so the market opens this app's listing.
                 Uri uri = Uri.parse("market://details?id=" + getPackageName());   
                 Intent intentTemp = new Intent(Intent.ACTION_VIEW, uri);  
                 intentTemp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
                 startActivity(intentTemp);   
             } catch (Exception e) {   
                 Toast.makeText(mAppContext, "您的手机没有找到应用市场", Toast.LENGTH_SHORT).show();   
             }   
			break;
		case R.id.rl_version_welcome:
			MobclickAgent.onEvent(mAppContext, EventId.ASSISTANT_VERSON_GUIDE_CLICK);
			intent.setClass(mAppContext, ServicesWelcomeActivity.class);
	    	startActivity(intent);
			break;
		case R.id.rl_version_sysmessage:
			MobclickAgent.onEvent(mAppContext, EventId.ASSISTANT_VERSON_INFORMATION_CLICK);
			intent.setClass(mAppContext, ServicesVistionMessageActivity.class);
	    	startActivity(intent);
			break;
		}
    }

    /*
     * 获取版本名
     */
    public String getVersion() {  
    	String temp = "";
        try {  
            PackageManager packageManager =getPackageManager();  
            
            // Flag 0 asks for no extra package data. The catch below covers a failed lookup or any
            // other error and falls back to the "no version" string.
            PackageInfo packInfo=packageManager.getPackageInfo(getPackageName(), 0);  
            String version = packInfo.versionName;
            // The label prefix comes from a string resource. For example, with versionName "2.1"
            // the text is that prefix followed directly by "2.1", with nothing added in between.
            temp = getResources().getString(R.string.version_name) + version;
        } catch (Exception e) {  
            e.printStackTrace();  
            temp = getResources().getString(R.string.version_not_name);
        }  
		return temp;  
    } 
}
