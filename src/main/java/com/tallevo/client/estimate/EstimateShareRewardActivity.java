/*
 * Shows the share screen for a reward packet identified by the "shareId" Intent extra. onCreate
 * sets up the views and then calls getShareRewardsData. When that request succeeds, it stores
 * sharePacketsBean and loads the packet's background image. The four share buttons all route to
 * onClick, which ignores taps until that data exists. After that, onClick builds a share action
 * for SMS, WEIXIN, WEIXIN_CIRCLE or QQ from the packet's titles and URL.
 */
package com.tallevo.client.estimate;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.tallevo.client.R;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.SharePacketsBean;
import com.tallevo.client.view.LoadingDataDialog;

import java.io.UnsupportedEncodingException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EstimateShareRewardActivity extends BaseActivity implements View.OnClickListener {
    private String shareId;
    private LoadingDataDialog mDialog;
    /**
     * Null until the request succeeds. While it is null, all share buttons do nothing.
     */
    private SharePacketsBean sharePacketsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estimate_share_rewards);
        initView();
        getShareRewardsData();
    }

    public void initView() {
        mDialog = new LoadingDataDialog();
        // shareId is read here, before getShareRewardsData sends it as the "id" property.
        shareId = getIntent().getStringExtra("shareId");
        TextView tvtitle = (TextView) findViewById(R.id.mtxt_title);
        tvtitle.setText(getResources().getString(R.string.city_order_complete_share));
        findViewById(R.id.mimg_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.share_tv_phone_messge).setOnClickListener(this);
        findViewById(R.id.share_tv_weixing).setOnClickListener(this);
        findViewById(R.id.share_tv_qq).setOnClickListener(this);
        findViewById(R.id.share_tv_weixing_friends).setOnClickListener(this);
    }

    public void getShareRewardsData() {
        if (mDialog!=null)
            mDialog.startProgressDialog(getThis());
        Retrofit retrofit = RetrofitClient.getInstance();
        //定义请求接口信息
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject js = new JsonObject();
        js.addProperty("id", shareId);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        baseEntity.setForm(js);
        //获取分享红包数据
        Call<BaseCallModel<SharePacketsBean>> cityCall = memberService.checkPacketsUrl(new Gson().toJson(baseEntity));
        cityCall.enqueue(new MyCallback<BaseCallModel<SharePacketsBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<SharePacketsBean>> response) {
                if (mDialog!=null&&mDialog.isShowing()){
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<SharePacketsBean> baseCall = response.body();
                 sharePacketsBean = baseCall.getData();
                // A null payload leaves the default background and keeps sharing disabled.
                if (sharePacketsBean != null ) {
                    setBackground();
                }
            }
            @Override
            public void onFail(String message, int code) {
                // On failure the dialog is only dismissed. No message is shown, and the share
                // buttons stay inert.
                if (mDialog!=null&&mDialog.isShowing()){
                    mDialog.stopProgressDialog();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(sharePacketsBean!=null) {
            switch (v.getId()) {
                case R.id.share_tv_phone_messge:
                    // SMS carries text only: the fixed title resource, then the vice title, a
                    // comma and the share URL.
                    new ShareAction(this).setPlatform(SHARE_MEDIA.SMS)
                            .withText(getResources().getString(R.string.estimate_share_reward_url_title)
                                    + sharePacketsBean.getShareViceTitle() + "," +sharePacketsBean.getShareUrl()).share();
                    break;
                case R.id.share_tv_weixing:
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withText(sharePacketsBean.getShareViceTitle())
                            .withMedia(new UMImage(this, R.drawable.share_zhufuhui))
                            .withTitle(sharePacketsBean.getShareTitle())
                            .withTargetUrl(sharePacketsBean.getShareUrl())
                            .share();
                    break;
                case R.id.share_tv_weixing_friends:
                    // The WEIXIN_CIRCLE share uses the vice title as both text and title. The
                    // WEIXIN share above takes its title from getShareTitle().
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withText(sharePacketsBean.getShareViceTitle())
                            .withMedia(new UMImage(this, R.drawable.share_zhufuhui))
                            .withTitle(sharePacketsBean.getShareViceTitle())
                            .withTargetUrl(sharePacketsBean.getShareUrl())
                            .share();
                    break;
                case R.id.share_tv_qq:
                    String subUrl = sharePacketsBean.getShareUrl();
                    try {
                        // The URL's GBK bytes are read back as UTF-8 to form the target URL. If
                        // either charset is unsupported, the stack trace is printed and no share
                        // starts.
                        String utfUrl = new String(subUrl.getBytes("gbk"), "utf-8");
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                                .withText(sharePacketsBean.getShareViceTitle())
                                .withMedia(new UMImage(this, R.drawable.share_zhufuhui))
                                .withTargetUrl(utfUrl)
                                .withTitle(sharePacketsBean.getShareTitle())
                                .share();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setBackground() {
        String picUrl = sharePacketsBean.getPacketsPicUrl();
        // Only a failure image is set, so nothing shows while loading. Caching is in memory only.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.share_pic_bg)
                .cacheInMemory(Boolean.TRUE).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(picUrl,  (ImageView) findViewById(R.id.estimate_share_reward_iv_bg), options);
    }
}
