/*
 * Fills a list of express companies, each row showing a logo loaded through ImageLoader, a short
 * name and a slogan. A row is inflated once and its views are kept in a ViewHolder stored as the
 * view's tag. setData swaps the backing list, and a null list gives a count of zero.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.tallevo.client.bean.ExpressCompanyBean;
import com.tallevo.client.util.ImageURL;

import java.util.ArrayList;

public class ExpressCompanyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ExpressCompanyBean> expressCompanyList = new ArrayList<ExpressCompanyBean>();

    private DisplayImageOptions options;

    public ExpressCompanyAdapter(Context context) {
        this.context = context;
        // While loading or after a failure the logo shows icon_default_pic; images are cached in
        // memory and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_pic)
                .showImageOnFail(R.drawable.icon_default_pic).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return expressCompanyList == null ? 0 : expressCompanyList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and looked up; a recycled convertView brings its holder back
        // through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_express_company_choosed, parent,
                    Boolean.FALSE);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.express_company_logo);
            holder.name = (TextView) convertView.findViewById(R.id.express_company_name);
            holder.text = (TextView) convertView.findViewById(R.id.express_company_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initViews(holder, position);
        return convertView;
    }

    private void initViews(ViewHolder holder, int position) {
        String url = expressCompanyList.get(position).getLogoPath();
        // A null or empty path makes no load call, so the logo view keeps whatever it showed
        // before.
        if (null != url && url.length() > 0) {
            // A path with no dot anywhere is displayed as given; a path with a dot first goes
            // through ImageURL.convertUrl with 45 dp in pixels for both sizes.
            if (url.lastIndexOf(".") == -1) {
                ImageLoader.getInstance().displayImage(url, holder.logo, options);
            } else {
                url = ImageURL.convertUrl(url,AppUtil.dp2px(context,45), AppUtil.dp2px(context,45));
                ImageLoader.getInstance().displayImage(url, holder.logo, options);
            }
        }
        holder.name.setText(expressCompanyList.get(position).getShortName());
        holder.text.setText(expressCompanyList.get(position).getSlogan());
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged itself.
     */
    public void setData(ArrayList<ExpressCompanyBean> expressCompanyList) {
        this.expressCompanyList = expressCompanyList;
    }


    private class ViewHolder {
        private ImageView logo;
        private TextView name;
        private TextView text;
    }
}
