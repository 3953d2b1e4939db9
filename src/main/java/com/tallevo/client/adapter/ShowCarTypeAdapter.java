/*
 * Shows a list of car types in a RecyclerView, each with an image, a name and a checkbox; tapping
 * an image makes that item the only checked one. Selection lives in an index-to-boolean map that
 * setData rebuilds and that image taps or defaultItem overwrite, and each change rebinds every row
 * so the checkboxes match the map. An image tap also sends a Message to the Handler given at
 * construction, so the owning screen learns which item was chosen. Taps elsewhere on a row go only
 * to the optional OnItemClickListener. Binding reads the map, so setData with a non-empty list
 * must come first.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.bean.CarTypeBean;

import java.util.HashMap;
import java.util.List;

public class ShowCarTypeAdapter extends RecyclerView.Adapter<ShowCarTypeAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private List<CarTypeBean> mData;
    private DisplayImageOptions options = null;
    private Context mContext;
    private View view;
    private Handler handler;

    public ShowCarTypeAdapter(Context mContext, List<CarTypeBean> data,
                              Handler handler) {
        if (options == null) {
            // Loading and failure both show the default picture; images are cached in memory,
            // scaled exactly and decoded as RGB_565 to save memory.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.icon_default_pic)
                    .showImageOnFail(R.drawable.icon_default_pic)
                    .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        mInflater = LayoutInflater.from(mContext);
        this.mData = data;
        this.mContext = mContext;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Every selection is reset to false for the new list; no change notification is sent here, so
     * rows refresh only after a later notify or defaultItem call.
     */
    public void setData(List<CarTypeBean> data) {
        this.mData = data;
        initItemCount();
    }

    // 记录每一项是否被选中
    private HashMap<Integer, Boolean> mMyMap;

    /**
     * Builds a fresh map with one false entry per index, e.g. three items give {0=false, 1=false,
     * 2=false}; a null or empty list leaves the previous map as it was.
     */
    private void initItemCount() {
        if (mData != null && mData.size() > 0) {
            mMyMap = new HashMap<>();
            for (int i = 0; i < mData.size(); i++) {
                mMyMap.put(i, false);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = mInflater.inflate(R.layout.carchoose_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Child views are looked up once per holder, so binding only sets their content.
        viewHolder.tv = (TextView) view.findViewById(R.id.mtxt_cartitle);
        viewHolder.iv = (ImageView) view.findViewById(R.id.mimg_car);
        viewHolder.checkBox = (CheckBox) view.findViewById(R.id.mCheckBox);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        ImageLoader.getInstance().displayImage(mData.get(i).getExplainDsp(),
                holder.iv, options);
        holder.tv.setText(mData.get(i).getCarTypeName());
        // The listener is replaced on every bind, so a recycled holder always reports the position
        // it was last bound to.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG", "i:" + i);
                // Every index is written, so exactly one entry ends up true, e.g. tapping 2 in a
                // list of four gives {0=false, 1=false, 2=true, 3=false}.
                for (int j = 0; j < mData.size(); j++) {
                    if (i == j) {
                        getIsSelected().put(j, true);
                    } else {
                        getIsSelected().put(j, false);
                    }
                }
                // A full rebind is needed so the previously checked row is cleared too, not just
                // the tapped one.
                notifyDataSetChanged();
                // The receiver gets what = 200 and the tapped index in arg1.
                Message message = new Message();
                message.what = 200;
                message.arg1 = i;
                handler.sendMessage(message);
            }
        });
        // The checkbox is reset from the map on each bind, so a recycled holder never keeps
        // another row's check.
        holder.checkBox.setChecked(getIsSelected().get(i));
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Receives a tap on a whole row, with the clicked view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Returns the same map the adapter writes into, so callers see and change live state.
     */
    public HashMap<Integer, Boolean> getIsSelected() {
        return mMyMap;
    }

    public void setmOnItemClickListener(
            OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private int itemPosition = -1;

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        private ImageView iv;
        private TextView tv;
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row forwards to the adapter-level listener; taps on the image are handled
            // by the image's own listener set during binding.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != mOnItemClickListener) {
                // getAdapterPosition is read at click time, so it reflects moves since binding and
                // may be NO_POSITION while the layout is changing.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Selects a position the way an image tap does, but sends no Handler message; a position
     * outside the list leaves every entry false.
     */
    public void defaultItem(int position) {
        itemPosition = position;
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (position == i) {
                    mMyMap.put(i, true);
                } else {
                    mMyMap.put(i, false);
                }
            }
        }
        notifyDataSetChanged();
    }
}
