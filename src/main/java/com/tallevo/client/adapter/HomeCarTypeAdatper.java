/*
 * Lists car types: each row shows the type's picture through ImageLoader, its name, starting
 * distance and price, loading, standard and detail explanation. Rows are reused through
 * convertView, but their seven views are looked up again on every getView call. setData swaps the
 * list and refreshes, and a null list gives zero rows.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.bean.CarTypeBean;

import java.util.List;

public class HomeCarTypeAdatper extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<CarTypeBean> mData;
    private Context mContext;
    private TextView tvCarTypeName;
    private ImageView imgCarTypePic;
    private LinearLayout llHomeCityDispatch;
    private TextView tvCarTypeUnit;

    private TextView tvCarTypePrice;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public HomeCarTypeAdatper(List<CarTypeBean> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);

        // While loading or after a failure the picture shows home_default_car; images are cached
        // in memory and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.home_default_car)
                .showImageOnFail(R.drawable.home_default_car)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setData(List<CarTypeBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Only a missing convertView is inflated; a reused one is refilled below, because
            // every shown field is set on every call.
            convertView = inflater.inflate(R.layout.item_car_type,null);
        }
        ImageView tvCarTypeIcon = (ImageView) convertView.findViewById(R.id.iv_car_type_icon);
        TextView tvCarTypeName = (TextView) convertView.findViewById(R.id.tv_car_type_name);
        TextView tvMinKm = (TextView) convertView.findViewById(R.id.car_type_min_km);
        TextView tvMinPrice = (TextView) convertView.findViewById(R.id.car_type_min_price);
        TextView tvCarTypeRule = (TextView) convertView.findViewById(R.id.car_type_rule);
        TextView tvLoadage = (TextView) convertView.findViewById(R.id.tv_loadage);
        TextView tvKmPrice = (TextView) convertView.findViewById(R.id.tv_kilometre_price);

        // The picture URL comes from getHomePageCarImage and is shown with the options built in
        // the constructor.
        imageLoader.displayImage(mData.get(position).getHomePageCarImage(), tvCarTypeIcon,options);
        tvCarTypeName.setText(mData.get(position).getCarTypeName());
        // Numbers get literal unit suffixes appended, so a start distance of 5 shows as "5公里" and
        // a start amount of 30 as "30元".
        tvMinKm.setText(mData.get(position).getStartDistance() + "公里");
        tvMinPrice.setText(mData.get(position).getStartAmount() + "元");
        // Each of these three lines is a fixed label joined as a plain string with the bean's
        // value.
        tvLoadage.setText("载重量:  " + mData.get(position).getLoading());
        tvCarTypeRule.setText("规    格:  " + mData.get(position).getStandard());
        tvKmPrice.setText("超公里:  " + mData.get(position).getDetailExplain());

        return convertView;
    }
}
