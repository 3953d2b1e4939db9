/*
 * Feeds a RecyclerView with one special route's details: a route address card, a progress card
 * with a countdown, a title row, one row per joined order, and an optional "show all" row.
 * Positions are fixed: 0, 1 and 2 are the three header rows, order rows follow from 3, and the
 * expand row sits right after the last order row only while isShowMore is true. getItemViewType,
 * getItemCount and onBindViewHolder all derive positions from infoList. That list starts as the
 * first five orders and is replaced by the full list when the expand row is clicked. When a bound
 * countdown ends, the adapter posts an EventBus event.
 */
package com.tallevo.client.centralize.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.activity.AmapActivity;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.SpecialDetailBean;
import com.tallevo.client.centralize.view.CountDownTimeView;
import com.tallevo.client.util.ImageURL;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class SpecialDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CountDownTimeView.OnCountdownEndListener {
    /**
     * Number of order rows shown before the list is expanded; with more orders than this, an
     * expand row is added.
     */
    private static final int DEFAULT_NUM = 5;//默认显示参团人数
    public static final int TYPE_NORMAL = 0;//正常类型
    public static final int TYPE_ADDRESS = 1;//头布局
    public static final int TYPE_PROCESS = 2;//头布局
    public static final int TYPE_TITLE = 3;//头布局
    public static final int TYPE_MORE = 4;//尾部展开部分

    private LayoutInflater mInflater;
    private Context context;
    private DisplayImageOptions options;

    private SpecialDetailBean bean;
    /**
     * Monotonic start point for the countdown: the bean's end time is read as seconds counted from
     * when this adapter was built, and elapsedRealtime is not moved by changes to the wall clock.
     */
    private final long createdAt = SystemClock.elapsedRealtime();
    /**
     * Order rows currently shown; never null after the constructor, and at most DEFAULT_NUM
     * entries until the expand row is clicked.
     */
    private List<SpecialDetailBean.OrderInfosBean> infoList;
    /**
     * True only while the orders are truncated; it adds one row to getItemCount for the expand
     * button.
     */
    private boolean isShowMore = true;

    public SpecialDetailAdapter(Context context, SpecialDetailBean bean) {
        super();
        this.context = context;
        this.bean = bean;
        // A null order list becomes an empty list so the size arithmetic in the other methods
        // works.
        infoList = bean.getOrderInfos();
        if (null == infoList)
            infoList = new ArrayList<>();
        // subList keeps the first five orders. For example, 8 orders give 5 order rows plus the
        // expand row, 9 items in all; 3 orders give 6 items and no expand row.
        if (infoList.size() > DEFAULT_NUM)
            infoList = infoList.subList(0, DEFAULT_NUM);
        else
            isShowMore = false;
        mInflater = LayoutInflater.from(context);
        // Shared by every photo load: a placeholder while loading and on failure, memory caching,
        // and RGB_565 decoding, which uses half the memory of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_pic)    // 在ImageView加载过程中显示图片
                .showImageOnFail(R.drawable.icon_default_pic)        // 图片加载失败时显示图片
                .cacheInMemory(true)                                // 加载图片时会在内存中加载缓存
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)                //加载图片的解码类型
                .build();
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("DevTag", "getItemViewType is:" + position);
        // Example with 5 shown orders: positions 0 to 2 are headers, 3 to 7 are orders, and 8 is
        // the expand row. The TYPE_MORE check only matters while isShowMore is true, since
        // otherwise getItemCount stops before that position.
        if (position == 0)
            return TYPE_ADDRESS;
        if (position == 1)
            return TYPE_PROCESS;
        if (position == 2)
            return TYPE_TITLE;
        if (position == infoList.size() + 3)
            return TYPE_MORE;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("DevTag", "onCreateViewHolder: viewType is:" + viewType);
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            // The default branch comes first but is only reached for TYPE_NORMAL or an unknown
            // type; every other type has its own case.
            default:
                view = mInflater.inflate(R.layout.item_special_detail, parent, false);
                holder = new NormalViewHolder(view);// 创建 普通行 的ViewHolder
                break;
            case TYPE_TITLE:
                view = mInflater.inflate(R.layout.item_special_detail_list_title, parent, false);
                holder = new ListTitleViewHolder(view);// 创建 团队标题 的ViewHolder
                break;
            case TYPE_ADDRESS:
                view = mInflater.inflate(R.layout.item_special_detail_address, parent, false);
                holder = new AddressViewHolder(view);// 创建 地址 的ViewHolder
                break;
            case TYPE_PROCESS:
                view = mInflater.inflate(R.layout.item_special_detail_progress, parent, false);
                holder = new ProcessViewHolder(view);// 创建 进度 的ViewHolder
                break;
            case TYPE_MORE:
                view = mInflater.inflate(R.layout.item_special_detail_more, parent, false);
                holder = new ListMoreViewHolder(view);// 创建 显示更多 的ViewHolder
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("DevTag", "onBindViewHolder: position is:" + position);
        if (holder instanceof AddressViewHolder) {
            AddressViewHolder mAddressViewHolder = (AddressViewHolder) holder;
            mAddressViewHolder.tvStartName.setText(bean.getStartName());
            mAddressViewHolder.tvStartAddress.setText("(" + bean.getStartAddress() + ")");
            mAddressViewHolder.tvStopName.setText(bean.getStopName());
            mAddressViewHolder.tvStopAddress.setText("(" + bean.getStopAddress() + ")");
            mAddressViewHolder.ivToMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole bean goes along as an extra, so it must stay Serializable or
                    // Parcelable for this putExtra call to compile.
                    Intent intent = new Intent(context, AmapActivity.class);
                    intent.putExtra("address_type", "2");
                    intent.putExtra("line_info", bean);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof ProcessViewHolder) {
            ProcessViewHolder mProcessViewHolder = (ProcessViewHolder) holder;
            int time = 0;
            // A missing or non-numeric end time leaves time at 0, so the timer shows 00:00:00.
            try {
                time = new Integer(bean.getEndTime());
            } catch (Exception e) {
            }
            // Remaining seconds are the end time minus the seconds since construction, so a rebind
            // after scrolling resumes at the right value. For example, an end time of 3700 bound
            // 100 s later gives 3600, which secToTime turns into {1, 0, 0}.
            int arrTime[] = secToTime(time - (int) ((SystemClock.elapsedRealtime() - createdAt) / 1000));
            mProcessViewHolder.countTimer.setTime(arrTime[0], arrTime[1], arrTime[2]);
            // The adapter itself is the listener, so onEnd fires for whichever bound timer
            // finishes.
            mProcessViewHolder.countTimer.setOnCountdownEndListener(this);
            mProcessViewHolder.countTimer.start();
            mProcessViewHolder.tvJoinCount.setText(bean.getOrderNum());
            mProcessViewHolder.tvPrice.setText(Currency.getInstance(Locale.CHINA).getSymbol() + bean.getLastPrice());
            mProcessViewHolder.tvCarType.setText(bean.getCarTypeName());
            // getProgress is a string here; it is parsed to an int for the bar and shown unchanged
            // in the percentage text.
            mProcessViewHolder.progressBar.setProgress(Integer.parseInt(bean.getProgress()));
            String s = context.getString(R.string.special_detail_progress);
            mProcessViewHolder.tvPercentage.setText(s + bean.getProgress() + "%");
        } else if (holder instanceof ListTitleViewHolder) {
            ListTitleViewHolder mListTitleViewHolder = (ListTitleViewHolder) holder;
            String s = String.format(context.getString(R.string.special_detail_people_num), bean.getOrderNum());
            mListTitleViewHolder.tvTitle.setText(s);
        } else if (holder instanceof ListMoreViewHolder) {
            ListMoreViewHolder mListMoreViewHolder = (ListMoreViewHolder) holder;
            mListMoreViewHolder.tvShowAll.setText(context.getString(R.string.special_detail_show_all));
            mListMoreViewHolder.tvShowAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the truncated list for the full order list and drops the expand row;
                    // notifyDataSetChanged makes the RecyclerView recompute the count and rebind
                    // every row.
                    infoList = bean.getOrderInfos();
                    isShowMore = false;
                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof NormalViewHolder) {
            NormalViewHolder mNormalViewHolder = (NormalViewHolder) holder;
            // The last order row hides its separator line; with 5 shown orders, that is position
            // 7.
            if (position == infoList.size() + 2)
                mNormalViewHolder.cutLine.setVisibility(View.GONE);
            else
                mNormalViewHolder.cutLine.setVisibility(View.VISIBLE);
            // Order rows start after the three header rows, so position 3 maps to index 0.
            int p = position - 3;
            mNormalViewHolder.tvMobile.setText(infoList.get(p).getMobile());
            mNormalViewHolder.tvInfo.setText(infoList.get(p).getOrderDetail());
            mNormalViewHolder.tvTime.setText(infoList.get(p).getPayTime());
            String url = infoList.get(p).getPhoto();
            if (null != url && url.length() > 0) {
                // A URL with no dot is loaded unchanged. Otherwise ImageURL.convertUrl gets a 23
                // dp square size in pixels, and its result is loaded. A null or empty URL starts
                // no load.
                if (url.lastIndexOf(".") == -1) {
                    ImageLoader.getInstance().displayImage(url, mNormalViewHolder.ivPhoto, options);
                } else {
                    String tempUrl = ImageURL.convertUrl(url, AppUtil.dp2px(context, 23), AppUtil.dp2px(context, 23));
                    ImageLoader.getInstance().displayImage(tempUrl, mNormalViewHolder.ivPhoto, options);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Logs the bean's full order count; the count actually returned comes from infoList.
        Log.e("DevTag", "getItemCount is:" + (bean.getOrderInfos() == null ? 0 : bean.getOrderInfos().size()));
        // Three header rows plus one row per shown order, plus one more for the expand row while
        // it is shown.
        return isShowMore ? infoList.size() + 4 : infoList.size() + 3;
    }

    /**
     * 倒计时控件的时间为时:分:秒的格式
     *
     * @param time 为多少秒
     * @return 时、分、秒组成的数组
     */
    public int[] secToTime(int time) {
        int[] timeInt;
        // Zero or negative seconds, such as an end time already passed, show 00:00:00.
        if (time <= 0) {
            timeInt = new int[]{0, 0, 0};
            return timeInt;
        } else {
            int forTime = time / 60;
            // Under an hour: 125 s gives forTime 2 and s 5, so the result is {0, 2, 5}.
            if (forTime < 60) {
                //   在一个小时以内
                int s = time % 60;
                timeInt = new int[]{0, forTime, s};
                return timeInt;
            } else {
                //   超过一个小时，最多显示99:59:59
                int h = forTime / 60;
                // Above 99 hours the display is capped at 99:59:59; for example, 400000 s gives h
                // 111 and returns {99, 59, 59}. Otherwise 7384 s gives h 2, forTime 3 and time 4.
                if (h > 99) {
                    h = 99;
                    forTime = 59;
                    time = 59;
                } else {
                    forTime = forTime % 60;
                    time = time - h * 3600 - forTime * 60;
                }
                timeInt = new int[]{h, forTime, time};
                return timeInt;
            }
        }
    }

    @Override
    public void onEnd(CountDownTimeView cv) {
        // Only posts a string-tagged event on the default EventBus; the adapter does nothing else
        // when time runs out.
        EventBus.getDefault().post(new EventBusBean("special_time_over"));
    }

    /**
     * 展开更多的布局
     */
    static class ListMoreViewHolder extends RecyclerView.ViewHolder {
        private TextView tvShowAll;
        private ViewGroup llMore;

        public ListMoreViewHolder(View itemView) {
            super(itemView);
            tvShowAll = (TextView) itemView.findViewById(R.id.special_detail_tv_show_all);
            llMore = (ViewGroup) itemView.findViewById(R.id.ll_special_detail_more);
        }
    }

    /**
     * 团队人数的标题布局
     */
    static class ListTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public ListTitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.special_detail_tv_list_title);
        }
    }

    /**
     * 团队详情布局
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private TextView tvMobile;
        private TextView tvInfo;
        private TextView tvTime;
        private View cutLine;

        /**
         * Views are looked up once per inflated row, so binding does not repeat the findViewById
         * calls.
         */
        public NormalViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.item_special_detail_iv_photo);
            tvMobile = (TextView) itemView.findViewById(R.id.item_special_detail_tv_mobile);
            tvInfo = (TextView) itemView.findViewById(R.id.item_special_detail_tv_info);
            tvTime = (TextView) itemView.findViewById(R.id.item_special_detail_tv_time);
            cutLine = itemView.findViewById(R.id.item_special_detail_cut_line);
        }
    }

    /**
     * 进度布局
     */
    static class ProcessViewHolder extends RecyclerView.ViewHolder {
        private TextView tvJoinCount;
        private TextView tvPrice;
        private TextView tvCarType;
        private ProgressBar progressBar;
        private CountDownTimeView countTimer;
        private TextView tvPercentage;

        public ProcessViewHolder(View itemView) {
            super(itemView);
            tvJoinCount = (TextView) itemView.findViewById(R.id.tv_specila_market_join_count);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_specila_market_price);
            tvCarType = (TextView) itemView.findViewById(R.id.tv_specila_car_type_name);
            progressBar = (ProgressBar) itemView.findViewById(R.id.my_progress);
            countTimer = (CountDownTimeView) itemView.findViewById(R.id.count_timer);
            tvPercentage = (TextView) itemView.findViewById(R.id.tv_special_percentage);
        }
    }

    /**
     * 地址模块的布局
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {
        private TextView tvStartName;
        private TextView tvStartAddress;
        private TextView tvStopName;
        private TextView tvStopAddress;
        private ImageView ivToMap;

        public AddressViewHolder(View itemView) {
            super(itemView);
            tvStartName = (TextView) itemView.findViewById(R.id.special_detail_tv_start_name);
            tvStartAddress = (TextView) itemView.findViewById(R.id.special_detail_tv_start_address);
            tvStopName = (TextView) itemView.findViewById(R.id.special_detail_tv_stop_name);
            tvStopAddress = (TextView) itemView.findViewById(R.id.special_detail_tv_stop_address);
            ivToMap = (ImageView) itemView.findViewById(R.id.special_detail_iv_map);
        }
    }
}
