/*
 * Fills a grid of service tiles from ServicesItem entries. Each tile shows an icon resource and a
 * name, plus a dot when the item's message count is non-zero, and one fixed position also gets a
 * numeric badge. getView inflates a tile and runs the view lookups in findView only for new tiles.
 * initDatas then rebinds every field it touches, so a reused tile carries nothing over from its
 * previous position.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.ServicesItem;

import java.util.List;

/**
 * 全部服务界面数据适配器
 * @ClassName: ServicesGridViewAdapterAll
 */
public class ServicesGridViewAdapterAll extends BaseAdapter {

    private List<ServicesItem> mData;
    private LayoutInflater inflater;
    private Context context;

    public ServicesGridViewAdapterAll(List<ServicesItem> mData, Context context) {
        super();
        this.mData = mData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // mData must not be null; its size sets the number of tiles.
        return mData.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.services_gv_item, parent,
                    Boolean.FALSE);
            // findView also stores the holder as the view's tag, which the else branch reads back
            // on reuse.
            findView(holder, convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initDatas(holder, position);
        return convertView;
    }

    private void findView(ViewHolder holder, View convertView) {
        holder.itemImage = (ImageView) convertView
                .findViewById(R.id.itemImage);
        holder.itemName = (TextView) convertView.findViewById(R.id.itemName);
        holder.dotMessage = convertView.findViewById(R.id.dot_message);
        holder.tvHint = (TextView) convertView.findViewById(R.id.tv_hint);
        holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
        // Captures the layout's own background while the tile is fresh, before initDatas can
        // replace it, so it can be put back when the tile is reused at another position.
        holder.rlItemBg = holder.rlItem.getBackground();
        holder.rlMessage = (RelativeLayout) convertView.findViewById(R.id.rl_item_message);
        holder.itemNum = (TextView) convertView.findViewById(R.id.tv_message_num);
        holder.img_hd = (ImageView) convertView.findViewById(R.id.img_hd);
        convertView.setTag(holder);
    }

    private void initDatas(ViewHolder holder, final int position) {
        ServicesItem bean = mData.get(position);
        holder.itemImage.setBackgroundResource(bean.getIcon());
        holder.itemName.setText(bean.getStrItem());
        // The dot appears for any count other than exactly zero.
        if(bean.getMessageNum() == 0){
            holder.dotMessage.setVisibility(View.GONE);
        } else {
            holder.dotMessage.setVisibility(View.VISIBLE);
        }
        // Only the tile at position 6 shows the number. For example, a count of 3 there shows the
        // badge with the text 3, while the same count at any other position shows only the dot.
        if(position == 6 && bean.getMessageNum() != 0){
            holder.rlMessage.setVisibility(View.VISIBLE);
            holder.itemNum.setText(bean.getMessageNum()+"");
        } else {
            holder.rlMessage.setVisibility(View.GONE);
        }
        // Positions 10 and 11 get a white background here. Other positions get back the
        // background the layout gave them.
        if (position==10 || position==11){
            holder.rlItem.setBackgroundResource(R.color.white);
        } else {
            holder.rlItem.setBackgroundDrawable(holder.rlItemBg);
        }
    }

    /**
     * Holds the views found once per tile, together with the background drawable saved from the
     * layout.
     */
    public class ViewHolder {
        private ImageView itemImage,img_hd;
        private TextView itemName,tvHint,itemNum;
        private View dotMessage;
        private RelativeLayout rlItem,rlMessage;
        private Drawable rlItemBg;
    }


}
