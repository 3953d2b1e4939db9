/*
 * Runs a swipeable three-image intro, asks through a dialog whether location may be used, and then
 * sends the user on to city selection, an ad screen or the main screen. When the dialog is clicked
 * and both network and GPS are on, a location lookup normalizes and stores the city code. It then
 * starts two async requests: one matches that code against the opened-city list, the other fetches
 * ad images and preloads them. The enter button on the last page, or a left swipe there, leads to
 * intoPage. That method reads adCode, isOpenGPS, isBusinessCity and tagLoad as they stand at that
 * moment, so the route depends on how far the async work has got.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.PreferencesUtils;
import com.ace.core.indicator.PageIndicator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.base.BaseModel;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.bean.CityBean;
import com.tallevo.client.third.amap.LocationTask;
import com.tallevo.client.third.amap.OnLocationGetListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.util.ImageURL;
import com.tallevo.client.util.ParseUtil;
import com.tallevo.client.util.SystemUtil;
import com.tallevo.client.view.BaseDialog;
import com.tallevo.communication.Interim;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WelcomeActivity extends BaseActivity {
    /**
     * 图片轮显
     **/
    private ViewPager autoViewPager;
    /**
     * 小圆点
     **/
    public PageIndicator mIndicator;
    /**
     * 轮显图片数组
     **/
    private int[] imagesId;
    /*** 轮显当前位置 **/
    private int index;
    private Button splashEnter;
    private MyImagePageAdapter adapter;
    /****
     * 关于手指触动屏幕记录手势, 判断是上一个手势还是下一个手势
     ********/
    private int x1 = 0;

    /**
     * Down-point of the gesture, recorded only while the last page is shown, and compared with
     * x2/y2 on ACTION_UP.
     */
    private int y1 = 0;

    private int x2 = 0;

    private int y2 = 0;
    /**
     * 是否为开通城市
     **/
    private boolean isBusinessCity = false;
    /**
     * Null until the ad request succeeds; forwarded as the "list" extra to the ad screen or to
     * city selection.
     */
    private List<AdvertBean> mAdvertBean;
    private String adCode;// 区域码
    private String city;// 城市名称
    /**
     * Becomes true when the last ad image finishes loading; intoPage then opens the ad screen
     * instead of the main screen.
     */
    private Boolean tagLoad = false;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Ad images are cached in memory and on disk, so the next screen can show them without
     * refetching; RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisc(true).cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    private BaseDialog isLocationCityDialog;
    /**
     * Set to true when the dialog is clicked while the network or GPS is unavailable; intoPage
     * then passes an empty "cityCode" instead of "404".
     */
    private boolean isOpenGPS = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_welcome);
        initView();
    }

    /**
     * Wires the pager, indicator and enter button, and shows the location dialog at once, so the
     * lookup can run while the user browses the intro.
     */
    private void initView() {
        autoViewPager = (ViewPager) findViewById(R.id.welcome_vp_pic);
        mIndicator = (PageIndicator) findViewById(R.id.welcome_indicator);
        splashEnter = (Button) findViewById(R.id.welcome_enter);
        isLocationCityDialog = new BaseDialog(this);
        imagesId = getImageId();
        adapter = new MyImagePageAdapter(getThis());
        autoViewPager.setCurrentItem(0);
        autoViewPager.setAdapter(adapter);
        mIndicator.setViewPager(autoViewPager);
        isLocationCityDialog
                .startProgressDialog(
                        "允许卓集送访问您的位置吗?",
                        "卓集送客户端使用您的位置，快速定位城市、收发货地址以及附近的物流公司。", "不允许",
                        "允许");
        isLocationCityDialog.setItemClickListen(new BaseDialog.RightBtnClickListen() {

            @Override
            public void userClick(int userClick) {
                // Location is started only when both checks pass; otherwise adCode stays empty and
                // intoPage goes to city selection.
                if (AppUtil.isNetworkConnected(getThis())
                        && SystemUtil.isOPenGps(getThis())) {
                    initAddress();
                } else {
                    isOpenGPS = true;
                }
            }
        });
        autoViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // Swipe detection is active only on the last page, where a further left swipe
                // means leaving the intro.
                if (index == imagesId.length - 1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x1 = (int) event.getX();
                            y1 = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            x2 = (int) event.getX();
                            y2 = (int) event.getY();
                            int x = x2 - x1;
                            int y = y2 - y1;
                            // A swipe counts as left when the horizontal move is negative and
                            // larger than the vertical one; down at (500,300) and up at (200,320)
                            // gives x=-300, y=20, so it qualifies.
                            if (x < 0 && Math.abs(x) > Math.abs(y)) {
                                // 左滑
                                handler.sendEmptyMessageDelayed(
                                        10, 100);
                                // Consuming the up event keeps the pager from handling it; the 100
                                // ms delayed message 10 reaches handleCallBack, which calls
                                // intoPage.
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                index = arg0;
                // The enter button gets its click handler only once the last page has been
                // selected, so it does nothing on earlier pages.
                if (index == imagesId.length - 1) {
                    splashEnter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            intoPage();
                        }
                    });
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Picks the next screen and finishes this one in every branch, so the intro is never returned
     * to.
     */
    private void intoPage() {
        // An empty adCode means no location was obtained, either because it was never started or
        // because it has not arrived yet.
        if (TextUtils.isEmpty(adCode)) {
            if (isOpenGPS) {
                Intent intent = new Intent();
                intent.setClass(getThis(), CitySelectActivity.class);
                intent.putExtra("cityCode", "");
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.setClass(getThis(), CitySelectActivity.class);
                intent.putExtra("cityCode", "404");
                startActivity(intent);
                finish();
            }
        } else {
            // isBusinessCity is set only by getCityData when the located code matches an opened
            // city; until that reply arrives it stays false.
            if (isBusinessCity) {
                if (tagLoad) {
                    Intent intent = new Intent();
                    intent.setClass(getThis(), HomeShowAdPicActivity.class);
                    intent.putExtra("list", (Serializable) mAdvertBean);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getThis(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                // The located city is not an opened one, so city selection receives its code, its
                // name and any ads already fetched.
                Intent intent = new Intent();
                intent.setClass(getThis(), CitySelectActivity.class);
                intent.putExtra("cityCode", adCode);
                intent.putExtra("cityName", city);// 当前城市名称
                intent.putExtra("list", (Serializable) mAdvertBean);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void handleCallBack(Message msg) {
        if (msg.obj != null) {
            if (msg.obj instanceof BaseModel) {
                BaseModel obj = (BaseModel) msg.obj;

            }
        }
        // Message 10 is posted by the last-page left swipe.
        switch (msg.what) {
            case 10:
                intoPage();
                break;
        }
    }

    /**
     * Asks for ad images for the current city and, when rows come back, starts preloading them.
     */
    private void requestViewpageData() {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("sysPlatform", "1");
        BaseEntity be = new BaseEntity<>();
        be.setForm(handshakeData);
        // Reads the global code that initAddress sets just before calling this method.
        be.setCityCode(UserInfo.mCityCode);
        Gson post = new Gson();
        String json = post.toJson(be);
        Call<BaseCallModel<BaseBeanRows<AdvertBean>>> call = memberService.getDisposedAdImage(json);
        call.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<AdvertBean>>>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<AdvertBean>>> response) {
                BaseCallModel<BaseBeanRows<AdvertBean>> body = response.body();
                BaseBeanRows<AdvertBean> baseBeanRows = body.getData();
                mAdvertBean = baseBeanRows.getRows();
                if (mAdvertBean != null && mAdvertBean.size() > 0) {
                    // The result overwrites tagLoad with the value isimageloader returns, which is
                    // the value tagLoad holds when its loop ends.
                    tagLoad = isimageloader(mAdvertBean);
                }
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });
    }

    /**
     * Fetches the opened-city list and marks the located city as a business city when any entry
     * has an equal code.
     */
    private void getCityData() {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        Call<BaseCallModel<ArrayList<CityBean>>> call = memberService.getOpenedCity();
        call.enqueue(new MyCallback<BaseCallModel<ArrayList<CityBean>>>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel<ArrayList<CityBean>>> response) {
                BaseCallModel<ArrayList<CityBean>> body = response.body();
                ArrayList<CityBean> cityBeans = body.data;
                // A null adCode or an empty list leaves isBusinessCity false.
                if (cityBeans != null && cityBeans.size() > 0 && adCode != null) {
                    for (int i = 0; i < cityBeans.size(); i++) {
                        if (adCode.equals(cityBeans.get(i).getCityCode())) {
                            isBusinessCity = true;
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });
    }

    /**
     * Starts a location lookup; its callback drives all later network work, so nothing is
     * requested until a position arrives.
     */
    private void initAddress() {
        LocationTask task = LocationTask.getInstance(getThis());
        task.setOnLocationGetListener(new OnLocationGetListener() {

            @Override
            public void onLocationGet(PositionEntity entity) {
                adCode = entity.adCode;
                city = entity.city;
                Map<String, String> map = new HashMap<>();
                map.put("area", city);
                // The analytics event logs the city name before the trailing character is
                // stripped.
                MobclickAgent.onEvent(getThis(),
                        EventId.APP_TAKE_LOCATION_AREA_CLICK, map);
                // The raw area code is replaced with the city code from ParseUtil, and the stored
                // value, preferences and globals all use this converted form.
                adCode = ParseUtil.getCityCode(adCode);
                // The last character is dropped only for names longer than two characters, so a
                // two-character name keeps its suffix; a three-character name ending in 市 becomes
                // two characters.
                if (city.length() > 2) {
                    if (city.substring(city.length() - 1, city.length()).equals(
                            "市")) {
                        city = city.substring(0, city.length() - 1);
                    }
                }
                PreferencesUtils.putString(getThis(),
                        "selected_city_code", adCode);
                PreferencesUtils.putString(getThis(),
                        "selected_city", city);
                // The globals must be set before the two requests below, since requestViewpageData
                // reads UserInfo.mCityCode.
                UserInfo.mCityCode = adCode;
                Interim.mCityCode = adCode;
                getCityData();
                requestViewpageData();
            }
        });
        task.startLocate(true);
    }

    /**
     * The page count and the "last page" checks all follow the length of this array, currently 3.
     */
    private int[] getImageId() {
        return new int[]{R.drawable.a1_720, R.drawable.a2_720,
                R.drawable.a3_720};
    }

    /**
     * Each ad URL is sized to the screen; all but the last are loaded with no-op listeners only to
     * fill the caches, and only the last one's listener changes tagLoad.
     */
    private boolean isimageloader(final List<AdvertBean> url) {
        for (int i = 0; i < url.size(); i++) {
            String urls = ImageURL.convertUrl(url.get(i).getPicUrl(),
                    AppUtil.deviceWidth(getThis()),
                    AppUtil.deviceHeight(getThis()));
            // Before each non-last image, tagLoad is reset to false, so a true value can come only
            // from the last image's completion.
            if (i < url.size() - 1) {
                tagLoad = false;
                imageLoader.loadImage(urls, options,
                        new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String arg0, View arg1) {
                            }

                            @Override
                            public void onLoadingFailed(String arg0, View arg1,
                                                        FailReason arg2) {
                            }

                            @Override
                            public void onLoadingComplete(String arg0, View arg1,
                                                          Bitmap arg2) {
                            }

                            @Override
                            public void onLoadingCancelled(String arg0, View arg1) {
                            }
                        });
            } else {
                imageLoader.loadImage(urls, options,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String arg0, View arg1) {
                            }

                            @Override
                            public void onLoadingFailed(String arg0, View arg1,
                                                        FailReason arg2) {
                            }

                            @Override
                            public void onLoadingComplete(String arg0, View arg1,
                                                          Bitmap arg2) {
                                // A failure leaves tagLoad unchanged, while cancellation sets it
                                // back to false.
                                tagLoad = true;
                            }

                            @Override
                            public void onLoadingCancelled(String arg0, View arg1) {
                                tagLoad = false;
                            }
                        });
            }
        }
        // The loads run asynchronously, so this returns whatever tagLoad holds now; the last
        // listener may change it later.
        return tagLoad;
    }

    /**
     * Each page is a bare ImageView built from imagesId, and the view itself serves as the page
     * key.
     */
    private class MyImagePageAdapter extends PagerAdapter {
        private Context mContext;

        public MyImagePageAdapter(Context contexts) {
            mContext = contexts;
        }

        @Override
        public int getCount() {
            // A null array gives zero pages.
            return imagesId != null ? imagesId.length : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the view it added.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(imagesId[position]);
            // Index 0 puts the new view first in the container; the pager positions pages itself.
            container.addView(imageView, 0);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView imageView = (ImageView) object;
            imageView.destroyDrawingCache();
            // Removing the view is required by PagerAdapter for pages that move out of the
            // retained range.
            container.removeView((View) object);
        }
    }
}
