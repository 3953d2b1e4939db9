/*
 * Runs the launch screen: it loads the saved city code into two static fields and fires
 * asynchronous requests that cache area data, bottom menu images and a home-page ad in
 * preferences. Unless opened with a notification type, it also prefetches the launch ad images
 * while a two-second timer runs. When the timer finishes it reads the shared flag tagLoad and the
 * ad list mAdvertBean, which the ad callbacks fill, and picks the next screen: the welcome screen
 * after a version change, city selection when no city is saved, the ad screen if the last ad image
 * loaded, or the main screen. The ad-screen and main-screen jumps go through handler messages
 * handled in handleCallBack.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.PreferencesUtils;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AdMainImgBean;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.HomeNavigatBean;
import com.tallevo.client.bean.ProvinceCity;
import com.tallevo.client.util.ImageURL;
import com.tallevo.client.util.PoiSingleton;
import com.tallevo.communication.Interim;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 启动页面
 */
public class StartPageActivity extends BaseActivity {

    /**
     * Written by the launch-ad code and read when the timer finishes; true leads to the ad screen
     * and false to the main screen, and it also decides the value stored under
     * isIntoWelcomePagetag.
     */
    private Boolean tagLoad = false; // 标记广告是否加载完成
    /**图片加载器 */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /** 图片加载的参数配置 */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true) // 设置是否缓存在磁盘上
            .cacheInMemory(true) // 设置是否使用内存缓存
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /** 广告列表信息 */
    List<AdvertBean> mAdvertBean;

    /** 广告图图片 */
    private String strPicAd;
    /** 广告图 */
    private List<AdMainImgBean> ListAdMain;
    /** 文字导航栏列表 */
    private List<HomeNavigatBean> ListHomeMenu;

    /**
     * Shared by the city-selection jump in the timer and the ad-screen jump in handleCallBack;
     * goMain and the welcome jump build their own local intents instead.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_startpage);
        initData();
    }

    /**
     * Returns the extras this activity was launched with, which can be null; goMain copies them
     * onto the main-screen intent, so a notification_type extra is passed on unchanged.
     */
    private Bundle getBundle() {
        Intent intent = getIntent();
        return intent.getExtras();
    }

    /**
     * Sends the locally stored area version as areaVersion and replaces the cached province list
     * only when the server reports a newer version with a non-empty list; a failed call is ignored
     * and leaves the cache as it was.
     */
    private void reqeustCacheCityData() {
        int currentVersion = PreferencesUtils.getInt(mActivity,
                "config_area_version_code_key");

        Retrofit mRetrofit = RetrofitClient.getInstance();
        final MemberService memberService = mRetrofit.create(MemberService.class);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        final JsonObject js = new JsonObject();
        js.addProperty("areaVersion",currentVersion);
        baseEntity.setForm(js);
        Call<BaseCallModel<ProvinceCity>> call = memberService.getCityList(baseEntity);
        call.enqueue(new MyCallback<BaseCallModel<ProvinceCity>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<ProvinceCity>> response) {
                BaseCallModel<ProvinceCity> baseBody = response.body();
                ProvinceCity provinceCity = baseBody.data;
                int serverVersion = provinceCity.getAreaVersion();
                List<ProvinceCity.ProvinceEntity> listProvince = provinceCity.getProvince();
                // For example, stored version 3 and server version 5 with provinces saves 5 and
                // the list as JSON; a server version of 3, or an empty list, leaves both keys
                // unchanged, so the next launch sends 3 again.
                if (currentVersion < serverVersion) {
                    if (listProvince != null && listProvince.size() > 0) {
                        PreferencesUtils.putInt(StartPageActivity.this.mActivity, "config_area_version_code_key", serverVersion);
                        PreferencesUtils.putString(StartPageActivity.this.mActivity, "config_area_data_key", JSON.toJSONString(listProvince));
                    }
                }
            }

            @Override
            public void onFail(String message, int failCode) {

            }
        });
    }

    private void initData() {
        // The saved city code is copied into both static fields before any request is built,
        // because requestBottom, requestHomeAd and requestViewpageData read UserInfo.mCityCode
        // while building their bodies; an empty string means no city was chosen yet.
        UserInfo.mCityCode = PreferencesUtils.getString(getThis(),
                "selected_city_code", "");
        Interim.mCityCode = PreferencesUtils.getString(getThis(),
                "selected_city_code", "");
        reqeustCacheCityData();
        requestBottom();//底部
        PoiSingleton.getInstance().getPoiAddressInfo();
        //请求中间广告
        if (!TextUtils.isEmpty(PreferencesUtils.getString(getThis(), "selected_city_code", ""))) {
            requestHomeAd();
        }
        // With a non-empty notification_type extra the screen skips the timer and the launch-ad
        // request and reaches the main screen after 1000 ms through message 88; with no extras, or
        // no such value, it runs the normal timer path.
        if(null != getIntent().getExtras()){
            if(!TextUtils.isEmpty(getIntent().getExtras().getString("notification_type"))){
                handler.sendEmptyMessageDelayed(88, 1000);
            }else{
                timer.start();  // 开启计时器
                requestViewpageData();// 请求轮播广告图
            }
        }else{
            timer.start();  // 开启计时器
            requestViewpageData();// 请求轮播广告图
        }
    }

    /*
     * 循环加载广告
     */
    private boolean isimageloader(List<AdvertBean> main) {
        // Queues one asynchronous load per ad, sized to the device screen; the loop resets tagLoad
        // to false for every ad but the last, and only the last ad's listener changes it on
        // completion or cancel.
        for (int i = 0; i < main.size(); i++) {
            String imgUrl = ImageURL.convertUrl(main.get(i).getPicUrl(),
                    AppUtil.deviceWidth(getThis()),
                    AppUtil.deviceHeight(getThis()));

            // With three ads, indices 0 and 1 take this branch and only log, while index 2 takes
            // the else branch whose listener can set tagLoad.
            if (i < main.size() - 1) {
                tagLoad = false;
                imageLoader.loadImage(imgUrl, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        Log.i("test", "----onLoadingStarted");
                        /**
                         * onLoadingStarted：当图片下载即将开始时回调 。
                         * onLoadingFailed：当图片加载失败时回调 。
                         * onLoadingComplete：当图片加载完成后回调 。
                           onLoadingCancelled：当加载过程被用户取消后回调 。
                         */
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        Log.i("test", "----onLoadingFailed");

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        Log.i("test", "----onLoadingCancelled");
                    }

                });
            } else {
                imageLoader.loadImage(imgUrl, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        Log.i("test", "----onLoadingStarted");
                        /**
                         * onLoadingStarted：当图片下载即将开始时回调 。
                         * onLoadingFailed：当图片加载失败时回调 。
                         * onLoadingComplete：当图片加载完成后回调 。
                           onLoadingCancelled：当加载过程被用户取消后回调 。
                         */
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        Log.i("test", "----onLoadingFailed");

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {  //最后一张图片加载成功
                        tagLoad = true;
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        Log.i("test", "----onLoadingCancelled");
                        tagLoad = false;
                    }

                });
            }
        }
        // Returns whatever tagLoad holds when the loop ends; the last image's completion callback
        // may set the field to true afterwards, and the timer reads the field itself rather than
        // this return value.
        return tagLoad;
    }

    /**
     *  请求启动页广告图
     *
     */
    private void requestViewpageData() {
        // Posts a JSON string holding form {sysPlatform: "1"} and the current city code; a
        // non-empty row list is kept in mAdvertBean and handed to isimageloader, while a missing
        // or empty list sets tagLoad to false so the timer will not pick the ad screen; failures
        // change nothing.
        Retrofit mRetrofit = RetrofitClient.getInstance();
        final MemberService memberService = mRetrofit.create(MemberService.class);
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("sysPlatform", "1");
        BaseEntity<JsonObject> json=new BaseEntity<JsonObject>();
        json.setForm(handshakeData);
        json.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String jsonBean = gson.toJson(json);
        Call<BaseCallModel<BaseBeanRows<AdvertBean>>> call = memberService.getDisposedAdImage(jsonBean);
        call.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<AdvertBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<AdvertBean>>> response) {
                BaseCallModel<BaseBeanRows<AdvertBean>>  baseCallModel = response.body();
                BaseBeanRows<AdvertBean> rows = baseCallModel.getData();
                mAdvertBean = (rows == null ? null : rows.getRows());
                if (null != mAdvertBean && mAdvertBean.size()>0) {
                    tagLoad = isimageloader(mAdvertBean);
                }else{
                    tagLoad = false;
                }
            }

            @Override
            public void onFail(String message, int code) {

            }
        });
    }

    /**定时器*/
    private CountDownTimer timer = new CountDownTimer(2000, 1000) {

        // Counts 2000 ms with a tick every 1000 ms; the ticks do nothing and all decisions happen
        // in onFinish, by which time the ad requests may or may not have answered.
        public void onTick(long millisUntilFinished) {

        }

        public void onFinish() {
            // Stores "1" when the last launch ad image had loaded and "2" otherwise, whichever
            // screen is opened next.
            if (tagLoad) {
                PreferencesUtils.putString(getThis(), "isIntoWelcomePagetag", "1");
            } else {
                PreferencesUtils.putString(getThis(), "isIntoWelcomePagetag", "2");
            }

            // A stored version code below the installed one means the app version went up since it
            // was last stored: stored 10 and installed 11 opens the welcome screen and stores 11,
            // so the next launch takes the else branch.
            if (PreferencesUtils.getInt(getThis(), "app_versioncode") < AppUtil.getVersionCode(getThis())) {
                //版本升级
                Bundle b = new Bundle();
                b.putSerializable("list", ( Serializable ) mAdvertBean);

                Intent intent = new Intent();
                intent.setClass(getThis(), WelcomeActivity.class);
                startActivity(intent);

                PreferencesUtils.putInt(getThis(), "app_versioncode", AppUtil.getVersionCode(getThis()));
                finish();
            } else {
                String cityName = PreferencesUtils.getString(getThis(),
                        "selected_city_code", "");
                // The variable holds the saved city code, not a name; with none saved the user
                // goes to city selection before any ad or main screen.
                if(TextUtils.isEmpty(cityName)) {
                    intent = new Intent(getThis(), CitySelectActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Messages 1 and 2 are handled in handleCallBack, which opens the ad screen or
                    // the main screen.
                    if(tagLoad){
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            }
            timer.cancel();
        }
    };

    /**
     * 获取广告图
     */
    private void requestHomeAd() {
        // Asks for the home-page middle ad for the current city and uses only the first row: its
        // URL and skipType are stored when the URL is non-empty and isStart is 1; otherwise
        // strPicAd becomes an empty string, as it does for an empty list or a failed call, while
        // skipType keeps its old value.
        Retrofit mRetrofit = RetrofitClient.getInstance();
        MemberService memberService = mRetrofit.create(MemberService.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("picPage", "01");// 01 首页
        jsonObject.addProperty("picPosition", "07");// 07 中间
        jsonObject.addProperty("cityCode", UserInfo.mCityCode);
        BaseEntity<JsonObject> entity=new BaseEntity<JsonObject>();
        entity.setForm(jsonObject);
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson=new Gson();
        String json=gson.toJson(entity);
        Call<BaseCallModel<BaseBeanRows<AdMainImgBean>>> call = memberService.getWindowAdvertList(json);
        call.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<AdMainImgBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<AdMainImgBean>>> response) {
                BaseCallModel<BaseBeanRows<AdMainImgBean>> baseCallModel = response.body();
                BaseBeanRows<AdMainImgBean> rows  = baseCallModel.getData();
                ListAdMain = (rows == null ? null : rows.getRows());
                if (null != ListAdMain && ListAdMain.size() > 0) {
                    strPicAd = ListAdMain.get(0).getPicUrl();
                    String skipType = ListAdMain.get(0).getSkipType();
                    int isStart = (ListAdMain.get(0).getIsStart());
                    if (!TextUtils.isEmpty(strPicAd) && isStart==1) {
                        PreferencesUtils.putString(getThis(), "strPicAd", strPicAd);
                        PreferencesUtils.putString(getThis(), "skipType", skipType);
                    } else {
                        PreferencesUtils.putString(getThis(), "strPicAd", "");
                    }
                } else {
                    PreferencesUtils.putString(getThis(), "strPicAd", "");
                }
            }

            @Override
            public void onFail(String message, int code) {
                PreferencesUtils.putString(getThis(), "strPicAd", "");
            }
        });
    }

    /**
     * 获取底部菜单按钮
     */
    private void requestBottom() {

        // Caches the bottom menu as comma-joined image paths under menupic and strmenupic; a
        // missing or empty list stores empty strings under those keys, and a failed call writes
        // empty strings under homepic and strhomepic.
        Retrofit mRetrofit = RetrofitClient.getInstance();
        MemberService memberService = mRetrofit.create(MemberService.class);
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("sysPlatform", "1");
        BaseEntity<JsonObject> json=new BaseEntity<JsonObject>();
        json.setForm(handshakeData);
        json.setCityCode(UserInfo.mCityCode);
        Gson gson=new Gson();
        String jsonBean =gson.toJson(json);
        Call<BaseCallModel<BaseBeanRows<HomeNavigatBean>>> call = memberService.DisposedmenuImage(jsonBean);
        call.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<HomeNavigatBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<HomeNavigatBean>>> response) {
                BaseCallModel<BaseBeanRows<HomeNavigatBean>> baseCallModel = response.body();
                // Unlike the other callbacks here, a null body is tolerated and treated the same
                // as an empty list.
                BaseBeanRows<HomeNavigatBean> rows = baseCallModel == null ? null:baseCallModel.getData();
                ListHomeMenu = (rows == null ? null : rows.getRows());

                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer strBuffer = new StringBuffer();

                if (null != ListHomeMenu && ListHomeMenu.size() > 0) {
                    for (int i = 0; i < ListHomeMenu.size(); i++) {
                        // Commas go between items but not after the last one: paths a, b and c
                        // become "a,b,c", and a single item is stored with no comma.
                        if (i < ListHomeMenu.size() - 1) {
                            stringBuffer.append(ListHomeMenu.get(i).getImagePath()).append(",");
                            strBuffer.append(ListHomeMenu.get(i).getImageName()).append(",");
                        } else {
                            stringBuffer.append(ListHomeMenu.get(i).getImagePath());
                            strBuffer.append(ListHomeMenu.get(i).getImageName());
                        }
                    }
                    PreferencesUtils.putString(getThis(), "menupic", stringBuffer.toString());
                    PreferencesUtils.putString(getThis(), "strmenupic", stringBuffer.toString());
                } else {
                    PreferencesUtils.putString(getThis(), "menupic", "");
                    PreferencesUtils.putString(getThis(), "strmenupic", "");
                }
            }

            @Override
            public void onFail(String message, int code) {
                PreferencesUtils.putString(getThis(), "homepic", "");
                PreferencesUtils.putString(getThis(), "strhomepic", "");
            }
        });
    }

    /**
     * Message 1 opens the ad screen with the ad list and keeps this activity alive, registering it
     * with EventBus so a close_startpagefragment event can finish it later; messages 2 and 88 both
     * go to the main screen and finish this activity.
     */
    @Override
    public void handleCallBack(Message msg) {
        switch (msg.what){
            case 1:
                intent = new Intent(getThis(),HomeShowAdPicActivity.class);
                intent.putExtra("list", ( Serializable ) mAdvertBean);
                EventBus.getDefault().register(this);
                startActivity(intent);
                break;
            case 2:
                goMain();
                break;
            case 88:
                goMain();
                break;
        }
    }

    /**
     * Finishing right after starting MainActivity removes the launch screen from the back stack.
     */
    private void goMain(){
        Intent intent = new Intent(getThis(),MainActivity.class);
        if(null != getBundle()){
            intent.putExtras(getBundle());
        }
        startActivity(intent);
        finish();
    }

    /**
     * Called by EventBus on the main thread for posted EventBusBean events once this activity is
     * registered in handleCallBack; only the close_startpagefragment id finishes the screen.
     */
    public void onEventMainThread(EventBusBean event) {
        if("close_startpagefragment".equals(event.getId())){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops onFinish from opening another screen after this activity is
        // being destroyed.
        timer.cancel();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
