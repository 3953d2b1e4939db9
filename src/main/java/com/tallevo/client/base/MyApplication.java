/*
 * Sets up the app process and keeps app-wide state. onCreate configures the image loader, bug
 * reporting, push, share-platform keys and the device ID, then publishes the static instance and
 * configures the update checker. The activity list is filled by BaseFragmentActivity and lets
 * callers find, finish or clear screens by simple class name. The update flow runs in two steps:
 * the checker calls requestVerison for a raw JSON string, then the parser maps that string into an
 * Update.
 */
package com.tallevo.client.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.ace.common.utils.AppUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.socialize.PlatformConfig;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.bean.InsuranceBean;
import com.tallevo.client.bean.UpdateParam;
import com.tallevo.communication.Interim;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.business.UpdateWorker;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyApplication extends Application {

    public static String getTag="1";
    public static String wechat_tag="wxpay_logistics";


    /**
     * Iterating and calling finish() inside the loops is fine here, because removal only happens
     * later in each activity's onDestroy and not during the loop.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    private String BUGTAGS_BETA_KEY = "BUGTAGS_BETA_KEY_PLACEHOLDER";
    //正式版的key
    private String BUGTAGS_LIVE_KEY = "BUGTAGS_LIVE_KEY_PLACEHOLDER";
    /**
     * Assigned near the end of onCreate, so getMyApplication returns null to anything that runs
     * earlier.
     */
    private static MyApplication myApplication;
    private InsuranceBean mInsuranceBean;

    @Override
    public void onCreate() {
        super.onCreate();
        // 创建默认的ImageLoader配置参数
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration
                .createDefault(this);
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(configuration);
        // Replaces the default configuration above: 3 loader threads in FIFO order, a 2 MB LRU
        // memory cache, and a 50 MB disk cache capped at 100 files named by hash code.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .memoryCacheExtraOptions(480, 800)
                // max width, max height，即保存的每个缓存文件的最大长宽
                .diskCacheExtraOptions(480, 800, null)
                // 设置缓存的详细信息
                .threadPoolSize(3)
                // 线程池内加载的数量
                .threadPriority(4)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                // You can pass your own memory cache
                // implementation你可以通过自己的内存缓存实现
                .memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
                // 缓存的文件数量
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(this)).imageDecoder(
                        new BaseImageDecoder(false))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                // 最后的设置
                .writeDebugLogs() // Remove for releaseapp
                .build();// 开始构建
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().destroy();
        // Universal Image Loader ignores init when it is already configured, so the destroy call
        // just above is what lets this custom configuration take effect.
        ImageLoader.getInstance().init(config);

        // Version name and code go into the Bugtags options so that crash reports carry the
        // installed build.
        String versionName = AppUtil.getVersionName(this);
        int versionCode = AppUtil.getVersionCode(this);

        BugtagsOptions options = new BugtagsOptions.Builder().
                trackingLocation(true).//是否获取位置
                trackingCrashLog(true).//是否收集crash
                trackingConsoleLog(true).//是否收集控制台log
                trackingUserSteps(true).//是否跟踪用户操作步骤
                crashWithScreenshot(true).//crash时是否获取屏幕快照
                versionName(versionName).
                versionCode(versionCode).
                build();

            Bugtags.start(BUGTAGS_LIVE_KEY, this, 0, options);

        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(false);
        // 初始化 JPush*
        JPushInterface.init(this);
        PlatformConfig.setWeixin("WEIXIN_APP_ID_PLACEHOLDER", "WEIXIN_APP_SECRET_PLACEHOLDER");
        PlatformConfig.setQQZone("QQ_APP_ID_PLACEHOLDER", "QQ_APP_KEY_PLACEHOLDER");
        /**设备ID*/
        Interim.deviceCode = AppUtil.getDeviceId(this);
        // Seeds uid with the same device ID as Interim.deviceCode; BaseFragmentActivity may later
        // overwrite it from saved instance state.
        UserInfo.uid = AppUtil.getDeviceId(this);
        // Must be set before initUpdateVerisonConfig, because requestVerison reads the version
        // code through myApplication.
        myApplication=this;
        initUpdateVerisonConfig();
    }

    public static MyApplication getMyApplication() {
        return myApplication;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Compares simple class names, so every tracked instance with that name is finished, not just
     * the first; an unmatched name does nothing.
     */
    public void closedActivity(String ActivityName) {
        for (Activity activity : activityList) {
            if (activity.getClass().getSimpleName().equals(ActivityName)) {
                activity.finish();
            }
        }
    }

    /**
     * Stops at the first matching simple class name and returns true, or false when the list is
     * empty or has no match.
     */
    public Boolean findActivity(String ActivityName) {
        for (Activity activity : activityList) {
            if (activity.getClass().getSimpleName().equals(ActivityName)) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, which comes before onCreate, so classes in secondary dex
        // files can load during the rest of startup.
        MultiDex.install(this);
    }

    /**
     * Finishes every tracked activity except MainActivity instances, which fall into the empty
     * branch and stay open.
     */
    public void exit() {
        for (Activity activity : activityList) {
            if(activity instanceof MainActivity){

            }else{
                activity.finish();
            }
        }
    }

    /**
     * Sends one blocking Retrofit call with call.execute() and returns the response body as text.
     * For version code 42, the form sent is appPlatform "Android", appClient "0", appLocalVersion
     * "42", wrapped in a BaseEntity and serialized by Gson.
     */
    private String requestVerison(){

        Retrofit retrofit=RetrofitClient.getInstance();
        MemberService memberService=retrofit.create(MemberService.class);


        int versionCode = AppUtil.getVersionCode(myApplication);

        JsonObject js=new JsonObject();
        //APP平台
        js.addProperty("appPlatform","Android");
        //APP客户端
        js.addProperty("appClient","0");
        //本地APP版本号
        js.addProperty("appLocalVersion",String.valueOf(versionCode));
        BaseEntity body=new BaseEntity();
        body.setForm(js);
        Gson gson=new Gson();
        String json=gson.toJson(body);
        Call<JsonObject> call=memberService.getVersionInfo(json);
        // Stays empty if execute() throws IOException, so the parser then receives an empty
        // string.
        String result="";
        try {
            Response<JsonObject> response=call.execute();
            JsonObject jsonObject=response.body();
           result =jsonObject.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Registers the global update settings: the worker's check returns requestVerison's string,
     * and that string is the input the jsonParser below turns into an Update.
     */
    private void initUpdateVerisonConfig(){

        UpdateConfig.getConfig()
                .url("url")
                .checkWorker(
                        new UpdateWorker() {
                            @Override
                            protected String check(CheckEntity entity) throws Exception {//重写获取后台版本
                                return requestVerison();
                            }
                        }
                )
                .jsonParser(new UpdateParser() {
                    @Override
                    public Update parse(String response) {
                        // The Update is returned in every case; its fields are filled only when
                        // the response parses to non-null data.
                        Update update=new Update(response);

                        UpdateParam mUpdateParam=null;
                        try{
                            // The anonymous TypeReference keeps the generic type so fastjson
                            // builds UpdateParam for data; any parse exception leaves mUpdateParam
                            // null.
                            BaseCallModel<UpdateParam> jsonObject = JSON.parseObject(response, new TypeReference<BaseCallModel<UpdateParam>>() {});
                            mUpdateParam =jsonObject.getData();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if(mUpdateParam!=null){
                            update.setUpdateUrl(mUpdateParam.getUpdateApkUrl());//文件下载地址
                            update.setVersionCode(mUpdateParam.getVersionCode());//版本CODE
                            update.setVersionName(mUpdateParam.getVersionName());//版本名称
                            update.setUpdateContent(mUpdateParam.getUpdateContent());//更新内容

                            // TextUtils.equals handles null, so only the exact string "1" makes
                            // the update forced; "0", null or any other value gives false.
                            if(TextUtils.equals("1",mUpdateParam.getForced())){
                                update.setForced(true);//是否强制执行 1 强制   0不强制
                            }else {
                                update.setForced(false);
                            }
                            update.setIgnore(false);//是否可以忽略此版本
                        }
                        return update;
                    }
                });
    }
}
