/*
 * Backs a ListView of special routes, one row per SpecialItem, showing route names, a countdown,
 * the join count, price, car type, progress and a join button. getView reuses rows through a
 * ViewHolder kept in each view's tag, and bindData fills each row. Remaining time is the item's
 * end time minus the seconds since the data was set. Countdown ends go to the listener passed in
 * by the caller. The join button sends users without a member id to login and others to billing
 * with the route's line id and frequency number.
 */
package com.tallevo.client.centralize.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.LoginActivity;
import com.tallevo.client.centralize.entity.SpecialItem;
import com.tallevo.client.centralize.view.CountDownTimeView;
import com.tallevo.client.collection.CollectionBillingActivity;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class SpecialItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<SpecialItem> list;
    /**
     * Wall-clock time the current data was given, by the constructor or the last setData call. End
     * times in the data count from that moment.
     */
    private long initSysTime = 0;
    private CountDownTimeView.OnCountdownEndListener mOnCountdownEndListener;

    /**
     * The list may be null; getCount then reports no rows.
     */
    public SpecialItemAdapter(Context context, List<SpecialItem> list, CountDownTimeView.OnCountdownEndListener mOnCountdownEndListener) {

        this.mContext = context;
        this.list = list;
        this.mOnCountdownEndListener = mOnCountdownEndListener;
        initSysTime = System.currentTimeMillis();
    }

    /**
     * Resets the time baseline along with the list, so end times in the new data count from now;
     * notifyDataSetChanged rebinds the visible rows.
     */
    public void setData(List<SpecialItem> list) {
        this.list = list;
        initSysTime = System.currentTimeMillis();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item across setData.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up only when a row is first inflated; recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_market, parent, false);
            viewHolder.tvSpecialStart = (TextView) convertView.findViewById(R.id.tv_special_market_start);
            viewHolder.tvSpecialEnd = (TextView) convertView.findViewById(R.id.tv_special_market_end);
            viewHolder.tvJoinCount = (TextView) convertView.findViewById(R.id.tv_specila_market_join_count);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_specila_market_price);
            viewHolder.tvCarType = (TextView) convertView.findViewById(R.id.tv_specila_car_type_name);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.my_progress);
            viewHolder.tvPercentage = (TextView) convertView.findViewById(R.id.tv_special_percentage);
            viewHolder.btnStraightway = (Button) convertView.findViewById(R.id.btn_special_straightway);
            viewHolder.countTimer = (CountDownTimeView) convertView.findViewById(R.id.count_timer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SpecialItem specialItem = list.get(position);


        // A null item is not bound.
        if (null != specialItem) {
            bindData(viewHolder, specialItem);
        }

        return convertView;
    }

    private void bindData(ViewHolder viewHolder, final SpecialItem specialItem) {
        viewHolder.tvSpecialStart.setText(specialItem.getStartName());
        viewHolder.tvSpecialEnd.setText(specialItem.getStopName());
        int time = 0;
        try {
            //   时间差
            time = Integer.parseInt(specialItem.getEndTime());
            time -= (int) ((System.currentTimeMillis() - initSysTime) / (long) 1000);

        } catch (Exception e) {
        }
        int arrTime[] = secToTime(time);
        viewHolder.countTimer.setTime(arrTime[0], arrTime[1], arrTime[2]);
        // Every row shares the caller's listener, so it receives the end of every row's timer.
        viewHolder.countTimer.setOnCountdownEndListener(mOnCountdownEndListener);
        viewHolder.countTimer.start();
        viewHolder.tvJoinCount.setText(specialItem.getOrderNum());
        viewHolder.tvPrice.setText(Currency.getInstance(Locale.CHINA).getSymbol() + specialItem.getLastPrice());
        viewHolder.tvCarType.setText(specialItem.getCarTypeName());
        // Progress is an int here; it is used directly for the bar and formatted into the
        // percentage text with a fixed label.
        viewHolder.progressBar.setProgress(specialItem.getProgress());
        viewHolder.tvPercentage.setText(String.format("%s%s%s", "当前进度", specialItem.getProgress(), "%"));
        viewHolder.btnStraightway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // An empty or null member id counts as logged out, so the user is sent to login
                // without any route extras.
                if (TextUtils.isEmpty(UserInfo.memberId)) {
                    intent = new Intent(mContext, LoginActivity.class);
                } else {
                    intent = new Intent(mContext, CollectionBillingActivity.class);
                    intent.putExtra("lineId", specialItem.getLineId());
                    intent.putExtra("frequencyNo", specialItem.getFrequencyNo());
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 倒计时控件的时间为时:分:秒的格式
     *
     * @param time 为多少秒
     * @return 时、分、秒组成的数组
     */
    public int[] secToTime(int time) {
        int[] timeInt;
        // Zero or negative seconds show 00:00:00.
        if (time <= 0) {
            timeInt = new int[]{0, 0, 0};
            return timeInt;
        } else {
            int forTime = time / 60;
            // Under an hour: 3599 s gives {0, 59, 59}.
            if (forTime < 60) {
                //   在一个小时以内
                int s = time % 60;
                timeInt = new int[]{0, forTime, s};
                return timeInt;
            } else {
                //   超过一个小时，最多显示99:59:59
                int h = forTime / 60;
                // For example, 90061 s gives h 25, forTime 1 and time 1. Above 99 hours the result
                // is clamped to {99, 59, 59}.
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

    /**
     * Holds one row's views; stored as the row view's tag and fetched back when the row is
     * recycled.
     */
    class ViewHolder {
        private TextView tvSpecialStart;

        private TextView tvSpecialEnd;

        private TextView tvJoinCount;

        private TextView tvPrice;

        private TextView tvCarType;

        private ProgressBar progressBar;

        private TextView tvPercentage;

        private Button btnStraightway;

        private CountDownTimeView countTimer;

    }
}
