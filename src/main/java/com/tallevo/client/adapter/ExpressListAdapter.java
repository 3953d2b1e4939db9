/*
 * Shows a paged list of express orders in a RecyclerView and adds a load-more footer after the
 * orders once the list holds at least Constant.PER_PAGE_COUNT of them. Order rows and the footer
 * share a base ViewHolder whose update(position) is called by onBindViewHolder, so each holder
 * type draws itself. An order row's look depends on its status string. Clicks on the row or its
 * two buttons become one of the click codes, passed with the position to the UserItemClickListen.
 * The footer shows a loading or a finished icon from the loading flag, which setLoading changes
 * and canLoadMore also reads.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.bean.ExpressListBean;

import java.util.List;

public class ExpressListAdapter extends RecyclerView.Adapter<ExpressListAdapter.ViewHolder> {
    /**
     * These four values are the operationType handed to UserItemClickListen.userClick.
     */
    public static final int DELETE_CLICK =0;//删除点击
    public static final int PAY_CLICK = 1;//付款点击
    public static final int NORMAL_CLICK = 2;//正常点击
    public static final int CANCEL_CLICK = 3;//取消订单点击

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private Context context;
    /**
     * Stored as passed; every count, view type and bind reads this same list.
     */
    private List<ExpressListBean> orderManageBeans;
    private LayoutInflater inflater;
    /**
     * Drives both the footer icons and canLoadMore; the footer shows a change only when it is
     * bound again.
     */
    private boolean loading = false;
    private UserItemClickListen userClickListener;

    public ExpressListAdapter(Context context, List<ExpressListBean> lists) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.orderManageBeans = lists;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean canLoadMore() {
        // True only when at least a full page is held and no load is in progress; a shorter list
        // means no footer and no further loading.
        return this.orderManageBeans.size() >= Constant.PER_PAGE_COUNT && !loading;
    }

    /**
     * 点击监听
     */
    public void setItemClickListen(UserItemClickListen clickListener) {
        this.userClickListener = clickListener;
    }

    /**
     * view holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Empty in the base so that onBindViewHolder can call update on any holder; each subclass
         * overrides it.
         */
        protected void update(int position) {
        }

        protected ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * normal view holder
     */
    public class NormalViewHolder extends ViewHolder implements View.OnClickListener {

        protected ImageView expressImage;//快递logo
        protected TextView expressName;//快递名字
        protected TextView expressStatus;//订单状态
        protected TextView expressOrderNumber;//订单号
        protected TextView expressTime;//下单时间
        protected TextView freightMoney;//运费
        protected TextView freightMoneyText;
        protected TextView wayBillCount;//运单数量
        protected View wayBillCountImage;
        protected TextView leftTextView;//取消订单
        protected TextView rightTextView;//去付款
        private ColorStateList defaultStatusColors;
        private int defaultLeftVisibility, defaultFreightTextVisibility, defaultFreightVisibility;
        private CharSequence defaultLeftText, defaultRightText, defaultFreightMoney;

        protected NormalViewHolder(View itemView) {
            super(itemView);
            // The row, the left button and the right button all use this one onClick, which tells
            // them apart by view id.
            itemView.setOnClickListener(this);
            freightMoney = (TextView) itemView.findViewById(R.id.freight_money);
            freightMoneyText = (TextView) itemView.findViewById(R.id.express_list_freight);
            expressImage = (ImageView) itemView.findViewById(R.id.express_image);
            expressName = (TextView) itemView.findViewById(R.id.express_name);
            expressStatus = (TextView) itemView.findViewById(R.id.express_status);
            expressOrderNumber = (TextView) itemView.findViewById(R.id.express_order_number);
            expressTime = (TextView) itemView.findViewById(R.id.express_time);
            wayBillCount = (TextView) itemView.findViewById(R.id.way_bill_count);
            wayBillCountImage = itemView.findViewById(R.id.way_bill_count_image);
            leftTextView = (TextView) itemView.findViewById(R.id.left_textview);
            leftTextView.setOnClickListener(this);
            rightTextView = (TextView) itemView.findViewById(R.id.right_textview);
            rightTextView.setOnClickListener(this);
            // The layout's initial status color, button texts and visibilities, restored by the
            // last branch of update for statuses it does not handle.
            defaultStatusColors = expressStatus.getTextColors();
            defaultLeftVisibility = leftTextView.getVisibility();
            defaultLeftText = leftTextView.getText();
            defaultRightText = rightTextView.getText();
            defaultFreightTextVisibility = freightMoneyText.getVisibility();
            defaultFreightVisibility = freightMoney.getVisibility();
            defaultFreightMoney = freightMoney.getText();
        }

        @Override
        protected void update(int position) {
            ExpressListBean expressListBean = orderManageBeans.get(position);
            ImageLoader.getInstance().displayImage(expressListBean.getLogoPath(), expressImage);
            expressName.setText(expressListBean.getShortName());
            expressStatus.setText(expressListBean.getOrderStatusStr());
            String orderNumber = context.getResources().getString(R.string.express_order, expressListBean.getOrderId());
            expressOrderNumber.setText(orderNumber);
            expressTime.setText(expressListBean.getCreateTimeStr());
            // The raw count is set first and is replaced below by the formatted string when it is
            // shown.
            wayBillCount.setText(expressListBean.getMailNum());
            // Statuses "1" and "98" always hide the count; other statuses show it only for a
            // positive number, e.g. "3" is formatted through way_bill_count and shown, while "0"
            // or an empty value hides it.
            if (expressListBean.getOrderStatus().equals("1") || expressListBean.getOrderStatus().equals("98")) {
                wayBillCount.setVisibility(View.INVISIBLE);
                wayBillCountImage.setVisibility(View.INVISIBLE);
            } else {
                if (!TextUtils.isEmpty(expressListBean.getMailNum()) && Integer.parseInt(expressListBean.getMailNum()) > 0) {
                    String DistanceStr = context.getResources().getString(R.string.way_bill_count, expressListBean.getMailNum());
                    wayBillCount.setText(DistanceStr);
                    wayBillCount.setVisibility(View.VISIBLE);
                    wayBillCountImage.setVisibility(View.VISIBLE);
                } else {
                    wayBillCount.setVisibility(View.INVISIBLE);
                    wayBillCountImage.setVisibility(View.INVISIBLE);
                }
            }
            // Status "1" shows the amount when present, plus cancel and pay buttons. "99" and "98"
            // hide the left button and turn the right one into delete, showing the amount only for
            // "99". Other statuses get the layout's initial state.
            if (expressListBean.getOrderStatus().equals("1")) {
                if (!TextUtils.isEmpty(expressListBean.getOrderAmount())) {
                    freightMoneyText.setVisibility(View.VISIBLE);
                    freightMoney.setVisibility(View.VISIBLE);
                    // The amount gets a yen sign and a space in front, so "12.5" shows as "¥
                    // 12.5".
                    freightMoney.setText("\u00a5 " + expressListBean.getOrderAmount());
                } else {
                    freightMoneyText.setVisibility(View.INVISIBLE);
                    freightMoney.setVisibility(View.INVISIBLE);
                }


                // A status "1" order gets orange status text and a visible cancel button, and its
                // right button offers payment.
                expressStatus.setTextColor(ContextCompat.getColor(context,R.color.orange_color));
                leftTextView.setVisibility(View.VISIBLE);
                leftTextView.setText(context.getString(R.string.express_list_cancle_order));
                rightTextView.setText(context.getString(R.string.express_list_go_pay));
            } else if (expressListBean.getOrderStatus().equals("99") || expressListBean.getOrderStatus().equals("98")) {
                // GONE rather than INVISIBLE, so the left button takes no space in these rows.
                leftTextView.setVisibility(View.GONE);
                rightTextView.setText(context.getString(R.string.express_list_delete_order));
                if (expressListBean.getOrderStatus().equals("99")) {
                    expressStatus.setTextColor(ContextCompat.getColor(context, R.color.zall_grad));
                    freightMoneyText.setVisibility(View.VISIBLE);
                    freightMoney.setVisibility(View.VISIBLE);
                    freightMoney.setText("\u00a5 " + expressListBean.getOrderAmount());
                } else {
                    expressStatus.setTextColor(ContextCompat.getColor(context, R.color.font_color_light));
                    freightMoneyText.setVisibility(View.INVISIBLE);
                    freightMoney.setVisibility(View.INVISIBLE);
                }

            } else {
                // Without this reset a reused holder would keep the colors, texts and visibilities
                // set for an earlier row with status "1", "98" or "99".
                expressStatus.setTextColor(defaultStatusColors);
                leftTextView.setVisibility(defaultLeftVisibility);
                leftTextView.setText(defaultLeftText);
                rightTextView.setText(defaultRightText);
                freightMoneyText.setVisibility(defaultFreightTextVisibility);
                freightMoney.setVisibility(defaultFreightVisibility);
                freightMoney.setText(defaultFreightMoney);
            }
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition is -1 while the holder has no position; the upper bound keeps the
            // index inside orderManageBeans.
            int position = getLayoutPosition();
            if (position != -1 && position <= orderManageBeans.size() - 1) {
                // A click on the row itself keeps NORMAL_CLICK; only the two buttons change the
                // code.
                int clickType = NORMAL_CLICK;
                switch (view.getId()) {
                    case R.id.left_textview:
                        clickType = CANCEL_CLICK;
                        break;
                    case R.id.right_textview:
                        // Status "1" maps to PAY_CLICK; every other status, including those that
                        // keep the layout's default label, maps to DELETE_CLICK.
                        if (orderManageBeans.get(position).getOrderStatus().equals("1")) {
                            clickType = PAY_CLICK;
                        } else {
                            clickType = DELETE_CLICK;
                        }
                        break;
                }
                // With no listener set, the click is dropped.
                if (userClickListener != null) {
                    userClickListener.userClick(clickType, position);
                }
            }
        }
    }


    /**
     * load more view holder
     */
    public class LoadMoreViewHolder extends ViewHolder {

        protected View iconFinish;
        protected View iconLoading;

        protected LoadMoreViewHolder(View itemView) {
            super(itemView);
            iconFinish = itemView.findViewById(R.id.item_load_more_icon_finish);
            iconLoading = itemView.findViewById(R.id.item_load_more_icon_loading);
        }

        @Override
        protected void update(int position) {
            // Exactly one icon is visible: the loading icon while loading is true, the finish icon
            // otherwise.
            iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            iconFinish.setVisibility(!loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The footer takes one extra slot when the list holds at least a page, e.g. 25 orders with
        // PER_PAGE_COUNT at most 25 give 26 items with the footer last; fewer orders than a page
        // give no footer.
        return this.orderManageBeans.size() >= Constant.PER_PAGE_COUNT ? this.orderManageBeans.size() + 1 : this.orderManageBeans
                .size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is only the last slot, and only when getItemCount added it; position equal to
        // the list size then maps to TYPE_LOAD_MORE.
        return this.orderManageBeans.size() >= Constant.PER_PAGE_COUNT && position == getItemCount() - 1 ? TYPE_LOAD_MORE
                : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // Any type other than TYPE_LOAD_MORE falls through to an order row.
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, parent, false));
                break;
            case TYPE_NORMAL:
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.express_list_recyclerview_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position);
    }

    /**
     * 点击监听接口
     */
    public interface UserItemClickListen {
        /**
         * operationType is one of the four click constants, and itemPosition is the row's layout
         * position in orderManageBeans.
         */
        public void userClick(int operationType, int itemPosition);
    }
}
