/*
 * Shows a full-screen, swipeable preview of the images passed in the intent extra weburls, opening
 * at the extra position. A stored string read through AppUtil.getStringValue decides how that
 * extra is read: when non-empty it is a list of URL strings, otherwise a list of UpLoadBitMap
 * whose web URLs are used. Either way one PhotoView per entry is built into listViews, loaded
 * asynchronously by ImageLoader, and handed to MyPageAdapter. A page listener keeps the
 * 'current/total' counter in step with swipes.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.UpLoadBitMap;
import com.tallevo.client.util.Log;
import com.tallevo.client.view.PhotoView;
import com.tallevo.client.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 浏览大图
 *
 */
public class GalleryActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager vpGallery;
    private MyPageAdapter adapter;
    private ArrayList<View> listViews = null;
    private ImageView ivLeft;
    private TextView vpText;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private List<UpLoadBitMap> allBmpLists = new LinkedList<UpLoadBitMap>();
    private List<String> urlList = new ArrayList<String>();
    private Activity context;
    private String fromTAg = "";
    private int totalSize = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gallery);
        context = GalleryActivity.this;
        initView();
        initListen();
        // initData must come after initView because it writes the counter into vpText and attaches
        // the adapter to vpGallery.
        initData();
    }

    private void initView() {
        vpGallery = (ViewPager) findViewById(R.id.vp_gallery);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        TextView txtTitle = (TextView) findViewById(R.id.mtxt_title);
        vpText = (TextView) findViewById(R.id.vp_text);
        txtTitle.setText("图片预览");
    }

    private void initListen() {
        ivLeft.setOnClickListener(this);
        vpGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                vpText.setText((position + 1) + "/" + totalSize);
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }

    private void initData() {
        fromTAg = AppUtil.getStringValue(context, "from_property_detailkey");
        // Built before any view is created because each displayImage call uses these options. They
        // set a default picture while loading and on failure, memory caching, and RGB_565 bitmaps.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_pic)
                .showImageOnFail(R.drawable.icon_default_pic).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
        Intent intent = getIntent();
        // In both branches position indexes the list directly, so it must lie within its bounds.
        // The counter shows it 1-based, e.g. position 0 of 4 images displays 1/4.
        if (!TextUtils.isEmpty(fromTAg)) {
            urlList = (List<String>) intent.getSerializableExtra("weburls");
            int position = intent.getIntExtra("position", 0);
            Log.e("TAG", "=position==" + position);
            // If the extra is missing, listViews stays null and the adapter reports zero pages.
            if (urlList != null) {
                initListViews(urlList.get(position), urlList);
                totalSize = urlList.size();
                int pos = position + 1;
                Log.e("TAG", "==pos=" + pos);
                vpText.setText(pos + "/" + totalSize);
            }
        } else {
            allBmpLists = (List<UpLoadBitMap>) intent.getSerializableExtra("weburls");
            int position = intent.getIntExtra("position", 0);
            if (allBmpLists != null) {
                initUpLoadBitMapViews(allBmpLists.get(position).getWebUrl(), allBmpLists);
                totalSize = allBmpLists.size();
                int pos = position + 1;
                vpText.setText(pos + "/" + totalSize);
            }
        }
        adapter = new MyPageAdapter(listViews);
        vpGallery.setAdapter(adapter);
        vpGallery.setPageMargin(10);
        vpGallery.setCurrentItem(intent.getIntExtra("position", 0));
    }

    /**
     * 初始化view
     */
    private void initListViews(final String path, final List<String> list) {
        if (listViews == null) {
            listViews = new ArrayList<View>();
        }
        for (int i = 0; i < list.size(); i++) {
            PhotoView img = new PhotoView(this);
            img.setBackgroundColor(0xff000000);
            imageLoader.displayImage(list.get(i), img, options);
            // Pages from URL strings are sized to the device width from AppUtil, while
            // initUpLoadBitMapViews uses FILL_PARENT for both dimensions.
            img.setLayoutParams(new ViewGroup.LayoutParams(AppUtil.deviceWidth(context), ViewGroup.LayoutParams.FILL_PARENT));
            listViews.add(img);
        }
    }

    private void initUpLoadBitMapViews(final String path, final List<UpLoadBitMap> list) {
        if (listViews == null) {
            listViews = new ArrayList<View>();
        }
        for (int i = 0; i < list.size(); i++) {
            PhotoView img = new PhotoView(this);
            img.setBackgroundColor(0xff000000);
            imageLoader.displayImage(list.get(i).getWebUrl(), img, options);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            listViews.add(img);
        }
    }

    /**
     * Pages are the prebuilt views themselves: instantiateItem adds the view for a position to the
     * container and returns that same view, which lets isViewFromObject compare by identity. size
     * is read only when a list is passed in, so later changes to the list are not counted until
     * setListViews is called again.
     */
    class MyPageAdapter extends PagerAdapter {

        private ArrayList<View> listViews;

        private int size;

        public MyPageAdapter(final ArrayList<View> listViews) {// 构造函数
            // 初始化viewpager的时候给的一个页面
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(final ArrayList<View> listViews) {// 用来添加数据
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        @Override
        public int getCount() {// 返回数量
            return size;
        }

        @Override
        public int getItemPosition(final Object object) {
            // Returning POSITION_NONE makes the pager treat every page as removed on a data change
            // and rebuild them all.
            return POSITION_NONE;
        }

        /**
         * This and instantiateItem both cast the container to ViewPagerFixed, so the pager in the
         * layout must be that type. Here a wrong type throws, while instantiateItem swallows the
         * exception and still returns the view.
         */
        @Override
        public void destroyItem(final View arg0, final int arg1, final Object arg2) {// 销毁view对象
            ((ViewPagerFixed) arg0).removeView(listViews.get(arg1 % size));
        }

        @Override
        public void finishUpdate(final View arg0) {

        }

        @Override
        public Object instantiateItem(final View arg0, final int arg1) {// 返回view对象
            try {
                ((ViewPagerFixed) arg0).addView(listViews.get(arg1 % size), 0);

            } catch (Exception e) {
            }
            return listViews.get(arg1 % size);
        }

        @Override
        public boolean isViewFromObject(final View arg0, final Object arg1) {
            return arg0 == arg1;
        }

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

            default:
                break;
        }
    }

}
