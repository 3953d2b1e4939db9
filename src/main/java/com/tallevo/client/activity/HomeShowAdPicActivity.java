/*
 * Runs a start-up advert screen: ads arrive as a serializable list in the "list" extra, fill a
 * ViewPager, and a row of gray dots with a sliding red marker tracks the page. With exactly one
 * ad, a Runnable on the Handler counts down once per second on screen and opens MainActivity at
 * zero. With any number of ads, a leftward swipe on the last page posts message 1, which opens
 * MainActivity once. The skip view also opens MainActivity, and each exit path removes the pending
 * Runnable so it cannot fire after the screen has gone. Leaving the screen posts a close event on
 * the default EventBus.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ace.core.indicator.PageIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tallevo.client.R;
import com.tallevo.client.adapter.ViewStartPageAdAdapter;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.bean.EventBusBean;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 显示广告图片的界面
 */
public class HomeShowAdPicActivity extends BaseActivity implements View.OnClickListener {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ViewPager autoStartAd;
    private TextView tv_time;
    private RelativeLayout tv_pass;
    /**
     * Seconds left. onCreate overwrites this default of 2 only when the ad list is non-null and
     * non-empty.
     */
    int countdown = 2;// 倒计时剩余秒数
    private long firstTime;
    private List<AdvertBean> mListStartPage;
    /**
     * Touch coordinates recorded at ACTION_DOWN and ACTION_UP, used to work out the swipe
     * direction.
     */
    private int x1;
    private int y1 = 0;
    private int x2 = 0;
    private int y2 = 0;
    private PageIndicator indicatorHomeAdvert;
    private LinearLayout rogary;
    private View rored;
    /**
     * Pixel gap between neighbouring dots. It is measured lazily on the first scroll callback and
     * stays 0 until then.
     */
    private int pointsDistance = 0;
    /**
     * Dot size in pixels, set in initPoints and reused for the red marker's layout params.
     */
    private int width;
    private int height;
    private List<AdvertBean> mlist;
    /**
     * Last selected page, updated by onPageSelected. It starts at 0.
     */
    private int index;
    ViewStartPageAdAdapter viewPageBnnerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_ad_layout);
        mlist = (List<AdvertBean>) getIntent().getSerializableExtra("list");
        // One ad is shown for 3 seconds, and several get two seconds per ad, so three ads give 6.
        // A null or empty list keeps the default of 2.
        if (mlist != null && mlist.size() == 1) {
            countdown = 3;
        } else if (mlist != null && mlist.size() > 1) {
            countdown = mlist.size() * 2;
        }
        // initview must run before initPoints, because the dots are added into the container it
        // looks up.
        initview();
        initPoints();
    }

    private void initPoints() {
        width = (int) getResources().getDimension(R.dimen.dot);
        height = (int) getResources().getDimension(R.dimen.dot);
        if (mlist != null) {
            for (int i = 0; i < mlist.size(); i++) {
                View points = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                // Each ad gets one gray dot, and a right margin equal to the dot width spaces them
                // apart.
                params.setMargins(0, 0, width, 0);
                points.setBackgroundResource(R.drawable.ro_gary);
                points.setLayoutParams(params);
                rogary.addView(points);
            }
        }
    }


    private void initview() {
        tv_time = (TextView) findViewById(R.id.tv_adtime);
        tv_pass = (RelativeLayout) findViewById(R.id.tv_pass);
        autoStartAd = (ViewPager) findViewById(R.id.view_ad);
        indicatorHomeAdvert = (PageIndicator) findViewById(R.id.ad_indicator);
        rogary = (LinearLayout) findViewById(R.id.RoGary);
        rored = findViewById(R.id.RoRed);
        // A list of zero or one ad hides the dot row. A null list falls to the else branch and
        // shows an empty row.
        if (mlist != null && mlist.size() <= 1) {
            rogary.setVisibility(View.GONE);
        } else {
            rogary.setVisibility(View.VISIBLE);
        }
        tv_pass.setOnClickListener(this);
        viewPageBnnerAdapter = new ViewStartPageAdAdapter(this, mlist);
        autoStartAd.setAdapter(viewPageBnnerAdapter);
        autoStartAd.setCurrentItem(0);

        autoStartAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean b = false;
                // Swipe detection acts only on the last page, where index equals size - 1. With
                // one ad, that is page 0.
                if (mlist != null && index == mlist.size() - 1) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x1 = (int) motionEvent.getX();
                            y1 = (int) motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            x2 = (int) motionEvent.getX();
                            y2 = (int) motionEvent.getY();
                            int disx = x2 - x1;
                            int disy = y2 - y1;
                            // A left-dominant swipe qualifies. For example, down at (300,100) and
                            // up at (120,130) gives disx -180 and disy 30, so the message is
                            // queued and the up event is consumed. Returning false in every other
                            // case leaves normal paging to the ViewPager.
                            if (disx < 0 && Math.abs(disx) > Math.abs(disy)) {
                                handler.sendEmptyMessageDelayed(1, 100);
                                b = true;
                            } else {
                                b = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
                return b;
            }
        });

        autoStartAd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The gap is read from the laid-out positions of the first two dots, which needs
                // at least two dots, hence size > 1.
                if (pointsDistance == 0 && mlist != null && mlist.size() > 1) {
                    pointsDistance = rogary.getChildAt(1).getLeft() - rogary.getChildAt(0).getLeft();
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                // The marker follows the finger: with a 20 px gap, position 1 and offset 0.5 give
                // a 30 px margin.
                params.leftMargin = (int) (pointsDistance * position + pointsDistance * positionOffset);
                rored.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown runs only for a single ad; otherwise the timer text is hidden. After a
        // pause it restarts from the remaining count.
        if (mlist != null && mlist.size() == 1) {
            tv_time.setText(countdown + " ");
            handler.postDelayed(runnable, 1000);
        } else {
            tv_time.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
        // 通知关闭启动页
        EventBus.getDefault().post(new EventBusBean("close_startpagefragment"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pass:
                handler.removeCallbacks(runnable);
                gotoMain();
                break;
        }
    }

    /***
     * 跳转到主页面
     */
    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Guards message 1, so repeated swipes on the last page start MainActivity only once.
     */
    private boolean isFirstRun = true;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (isFirstRun) {
                        handler.removeCallbacks(runnable);
                        gotoMain();
                        isFirstRun = false;
                    }
                    break;
            }
        }
    };

    Runnable runnable = new Runnable() {
        public void run() {
            // The Runnable reposts itself before decrementing, so at zero the already queued
            // repost must be removed before leaving. For one ad, "3" shows on resume, then 2 and
            // 1, and MainActivity opens at 0, about three seconds later.
            handler.postDelayed(this, 1000);// 1秒
            countdown--;
            if (mlist != null&&mlist.size()==1) {
                tv_time.setText(countdown + " ");
            }
            if (countdown == 0) {
                handler.removeCallbacks(runnable);
                gotoMain();
            }
        }
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // The first back press only stamps the time and is consumed. A second press within one
            // second removes the countdown and finishes without opening MainActivity, then falls
            // through to super.
            if (secondTime - firstTime > 1000) { // 如果两次按键时间间隔大于1秒
                firstTime = secondTime;// 更新firstTime
                return true;
            } else {
                handler.removeCallbacks(runnable);
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
