/*
 * Lists logistics companies, one row per LogisticsCompanyBean. Each row shows a photo loaded
 * through Universal Image Loader with a default picture, the name, a badge when advFlg is "1", the
 * route, and prices with fixed prefixes. Five service icons are coloured or grey depending on
 * whether the addService text contains the matching entry of a string array resource. Data is
 * replaced through setDataChange; with the single-argument constructor the count is zero until
 * then. Views are looked up into adapter fields by initView on every getView, so those fields
 * always point at the row currently being bound.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.bean.LogisticsCompanyBean;
import com.tallevo.client.util.ImageURL;

import java.util.List;

public class LogisticsCompanyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<LogisticsCompanyBean> mData;
    private ImageView ivAddServiceReceive;
    private ImageView ivAddServiceSend;
    private ImageView ivAddServiceQshd;
    private ImageView ivAddServiceBjys;
    private ImageView ivAddServiceDaishou;
    /**
     * select and nomal pair by index with the addServices entries, so entry i lights select[i] or
     * greys nomal[i]; the three arrays must stay in the same order.
     */
    private int[] select = {R.drawable.ic_shanmen, R.drawable.ic_songhuo, R.drawable.ic_qianshou, R.drawable.ic_baojia, R.drawable.ic_daishou};
    private int[] nomal = {R.drawable.ic_shanmen_gray, R.drawable.ic_songhuo_gray, R.drawable.ic_qianshou_gray, R.drawable.ic_baojia_gray, R.drawable.ic_daishou_gray};
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private String[] addServices;
    private ImageView imgLogisticsPhoto;
    private TextView txtCompanyName;
    private ImageView imgjinpaituijian;
    private TextView txtStartAddress;
    private TextView txtStopAddress;
    private TextView txtTransDay;
    private TextView txtHeavyPrice;
    private TextView txtStratingPrice;
    private TextView txtLightPrice;

    public LogisticsCompanyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        addServices = context.getResources().getStringArray(R.array.addservice);
        // Shows the default picture while loading and on failure, caches in memory and decodes as
        // RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_pic) // 设置图片在下载期间显示的图片
                .imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
                .showImageOnFail(R.drawable.icon_default_pic) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();// 设置图片的解码类型
    }

    /**
     * Same set-up as the other constructor, but starts with the given list.
     */
    public LogisticsCompanyAdapter(Context context, List<LogisticsCompanyBean> mData2) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        addServices = context.getResources().getStringArray(R.array.addservice);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_pic) // 设置图片在下载期间显示的图片
                .imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
                .showImageOnFail(R.drawable.icon_default_pic) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();// 设置图片的解码类型
        this.mData = mData2;
    }

    /**
     * Replaces the list reference and redraws; a null list is allowed because getCount then
     * returns 0.
     */
    public void setDataChange(List<LogisticsCompanyBean> data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the recycled row when one is passed in and inflates only otherwise.
            convertView = inflater.inflate(R.layout.logistics_company_item, null);
        }
        // Must run before any field is used, since until then the fields still refer to the
        // previously bound row.
        initView(convertView);
        String url = mData.get(position).getMemberPicUrl();
        if (TextUtils.isEmpty(url)) {
            imgLogisticsPhoto.setImageResource(R.drawable.icon_default_pic);
        } else {
            // The same 80 value goes through AppUtil.dp2px for both sides, so a square size is
            // requested from ImageURL.convertUrl.
            int height = AppUtil.dp2px(context, 80);
            int width = AppUtil.dp2px(context, 80);
            String convertUrl = ImageURL.convertUrl(url, width, height);
            imageLoader.displayImage(convertUrl, imgLogisticsPhoto, options);
        }
        txtCompanyName.setText(mData.get(position).getCompanyName());
        if ("1".equals(mData.get(position).getAdvFlg())) {
            imgjinpaituijian.setVisibility(View.VISIBLE);
        } else {
            imgjinpaituijian.setVisibility(View.GONE);
        }

        txtStartAddress.setText(mData.get(position).getStartAddress());
        txtStopAddress.setText(mData.get(position).getStopAddress());
        txtTransDay.setText("运输时效：" + mData.get(position).getTransDay());
        txtHeavyPrice.setText("重货：" + mData.get(position).getHeavyPrice());
        txtStratingPrice.setText("最低一票：" + mData.get(position).getStartingPrice());
        txtLightPrice.setText("轻货：" + mData.get(position).getLightPrice());
        String addService = mData.get(position).getAddService();
        //收货
        if (!TextUtils.isEmpty(addService) && addService.contains(addServices[0])) {
            ivAddServiceReceive.setImageResource(select[0]);
        } else {
            ivAddServiceReceive.setImageResource(nomal[0]);
        }
        //送货
        if (!TextUtils.isEmpty(addService) && addService.contains(addServices[1])) {
            ivAddServiceSend.setImageResource(select[1]);
        } else {
            ivAddServiceSend.setImageResource(nomal[1]);
        }
        //签收回单
        if (!TextUtils.isEmpty(addService) && addService.contains(addServices[2])) {
            ivAddServiceQshd.setImageResource(select[2]);
        } else {
            ivAddServiceQshd.setImageResource(nomal[2]);
        }
        // Index 3 follows the same pattern, using select[3] and nomal[3].
        if (!TextUtils.isEmpty(addService) && addService.contains(addServices[3])) {
            ivAddServiceBjys.setImageResource(select[3]);
        } else {
            ivAddServiceBjys.setImageResource(nomal[3]);
        }
        //代收
        if (!TextUtils.isEmpty(addService) && addService.contains(addServices[4])) {
            ivAddServiceDaishou.setImageResource(select[4]);
        } else {
            ivAddServiceDaishou.setImageResource(nomal[4]);
        }
        return convertView;
    }

    /**
     * Re-reads every row view into the shared fields, one findViewById per view on each call.
     */
    private void initView(View convertView) {
        imgLogisticsPhoto = (ImageView) convertView.findViewById(R.id.iv_logistics_photo);
        txtCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
        imgjinpaituijian = (ImageView) convertView.findViewById(R.id.iv_jinpaituijian);
        txtStartAddress = (TextView) convertView.findViewById(R.id.tv_start_address);
        txtStopAddress = (TextView) convertView.findViewById(R.id.tv_stop_address);
        txtTransDay = (TextView) convertView.findViewById(R.id.tv_trans_day);
        txtHeavyPrice = (TextView) convertView.findViewById(R.id.tv_heavy_price);
        txtStratingPrice = (TextView) convertView.findViewById(R.id.tv_starting_price);
        txtLightPrice = (TextView) convertView.findViewById(R.id.tv_light_price);
        ivAddServiceReceive = (ImageView) convertView.findViewById(R.id.item_province_list_iv_receive);
        ivAddServiceSend = (ImageView) convertView.findViewById(R.id.item_province_list_iv_send);
        ivAddServiceQshd = (ImageView) convertView.findViewById(R.id.item_province_list_iv_qianshou);
        ivAddServiceBjys = (ImageView) convertView.findViewById(R.id.item_province_list_iv_baojia);
        ivAddServiceDaishou = (ImageView) convertView.findViewById(R.id.item_province_list_iv_daishou);
    }
}
