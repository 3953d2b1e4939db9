/*
 * Shows intercity orders in a RecyclerView, with one trailing footer row once the list holds at
 * least 15 items. The footer shows a loading icon or a finished icon, depending on the flag set
 * through setLoading. Normal rows take name, phone and address from either the receiver or the
 * sender fields, chosen by queryType. The stage code in orderLocalState decides which of the pay
 * button, pay status, amount and coupon text are shown. Taps on a row or its pay button go to the
 * registered UserItemClickListen with a click type and the row position. queryType and
 * orderLocalState apply to every row and are read at bind time.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.IntercityOrderItemBean;

import java.util.List;

public class InterCityOrderManageAdapter extends RecyclerView.Adapter<InterCityOrderManageAdapter.ViewHolder> {
    /**
     * Click types handed to UserItemClickListen.userClick: GO_PAY_CLICK when the pay button was
     * tapped, NORMAL_CLICK for a tap anywhere else on the row.
     */
    public final static int NORMAL_CLICK = 0;
    public final static int GO_PAY_CLICK = 1;
    /**
     * View types from getItemViewType; TYPE_LOAD_MORE marks only the single footer row after the
     * last order.
     */
    private final static int TYPE_NORMAL = 0;
    private final static int TYPE_LOAD_MORE = 1;

    private LayoutInflater inflater;
    /**
     * Holds the caller's list by reference, so the caller's later changes show here once the
     * adapter is notified.
     */
    private List<IntercityOrderItemBean> orderManageBeans;
    /**
     * Written by setLoading and read by canLoadMore and by the footer holder to pick its icon.
     */
    private boolean loading = false;
    private Context context;
    private InterCityOrderManageAdapter.UserItemClickListen userClickListener;
    /**
     * "1" selects the receiver fields and the receive icon; any other value, including the empty
     * default, selects the sender fields.
     */
    private String queryType = "";//determine whether I receive the site or I send the site item
    /**
     * Stage code from "1" to "7" that update() branches on; starts as "1".
     */
    private String orderLocalState = "1";

    public InterCityOrderManageAdapter(Context context, List<IntercityOrderItemBean> lists) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        orderManageBeans = lists;
    }

    /**
     * Neither this setter nor setOrderLocalState refreshes rows, so the new value shows only on
     * rows bound afterwards unless the adapter is notified.
     */
    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setOrderLocalState(String orderLocalState) {
        this.orderLocalState = orderLocalState;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * True only with at least 15 items and no load running: 15 items with loading false gives
     * true, while 14 items gives false whatever the flag.
     */
    public boolean canLoadMore() {
        return orderManageBeans.size() >= 15 && !loading;
    }

    public void setItemClickListen(InterCityOrderManageAdapter.UserItemClickListen clickListener) {
        this.userClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // At 15 or more items one extra row is counted for the footer, so 20 items give 21 rows;
        // 14 items give 14 rows and no footer.
        return (orderManageBeans.size() >= 15) ? orderManageBeans.size() + 1 : orderManageBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 items getItemCount is 21, so position 20 is TYPE_LOAD_MORE and positions 0 to 19
        // are TYPE_NORMAL.
        return (orderManageBeans.size() >= 15 && position == getItemCount() - 1) ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public InterCityOrderManageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InterCityOrderManageAdapter.ViewHolder holder = null;
        // The default label matches every view type except TYPE_LOAD_MORE, so all other types
        // inflate the order item layout; its place first in the switch does not change matching.
        switch (viewType) {
            default:
                holder = new InterCityOrderManageAdapter.NormalViewHolder(inflater.inflate(R.layout.intercity_order_manage_item, parent, false));
                break;
            case TYPE_LOAD_MORE:
                holder = new InterCityOrderManageAdapter.LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more
                        , parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(InterCityOrderManageAdapter.ViewHolder holder, int position) {
        // Each holder binds itself; the base ViewHolder.update does nothing.
        holder.update(position);
    }


    /**
     * Registers itself as the click listener for both the whole row and the pay button, so onClick
     * tells them apart by view id.
     */
    public class NormalViewHolder extends InterCityOrderManageAdapter.ViewHolder implements View.OnClickListener {
        protected ImageView startStopImage;
        protected TextView userName, userPhone, payState, addressInfo, money, payPerson, goPay, payActivity;

        protected NormalViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userPhone = (TextView) itemView.findViewById(R.id.user_phone);
            payState = (TextView) itemView.findViewById(R.id.pay_state);
            addressInfo = (TextView) itemView.findViewById(R.id.address_info);
            money = (TextView) itemView.findViewById(R.id.money);
            payPerson = (TextView) itemView.findViewById(R.id.pay_person);
            goPay = (TextView) itemView.findViewById(R.id.go_pay);
            goPay.setOnClickListener(this);

            startStopImage = (ImageView) itemView.findViewById(R.id.start_stop_image);
            payActivity = (TextView) itemView.findViewById(R.id.pay_activity);
        }

        @Override
        protected void update(int position) {
            // Indexes the list directly, which holds because the footer only ever sits at position
            // equal to the list size and uses the other holder.
            IntercityOrderItemBean bean = orderManageBeans.get(position);
            if (queryType.equals("1")) {//我收货的订单模块
                startStopImage.setBackgroundResource(R.drawable.intercity_receive);
                if (TextUtils.isEmpty(bean.getReceiver())) {
                    userName.setVisibility(View.GONE);
                } else {
                    userName.setText(bean.getReceiver());
                    userName.setVisibility(View.VISIBLE);
                }
                userPhone.setText(bean.getReceiverTel());
                addressInfo.setText(bean.getStopAddress());
            } else {//我发货的订单模块
                startStopImage.setBackgroundResource(R.drawable.intercity_send);
                if (TextUtils.isEmpty(bean.getSenderName())) {
                    userName.setVisibility(View.GONE);
                } else {
                    userName.setText(bean.getSenderName());
                    userName.setVisibility(View.VISIBLE);
                }
                userPhone.setText(bean.getSenderTel());
                addressInfo.setText(bean.getStartAddress());
            }
            //处理控件的显示情况
            if (orderLocalState.equals("1")) {//待报价
                // In every state branch from "1" to "7", goPay and payState are set on each path,
                // because recycled holders would otherwise keep the previous row's visibility. For
                // any other code these controls are left as they were.
                goPay.setVisibility(View.INVISIBLE);
                payState.setVisibility(View.INVISIBLE);
                money.setText(context.getString(R.string.intercity_freight_wait_money, "待报价"));
            } else if (orderLocalState.equals("2")) {//待发货
                if (bean.getPayPerson().equals("4")) {//1-发货人付2-收货人付，4-待支付
                    if (bean.getPayStatus().equals("1")) {//待发货、（待）支付状态为已支付时
                        goPay.setVisibility(View.INVISIBLE);
                        payState.setVisibility(View.VISIBLE);
                        payState.setText(bean.getPayStatusStr());
                    } else {//待发货、（待）支付状态为未支付时
                        goPay.setVisibility(View.VISIBLE);
                        payState.setVisibility(View.INVISIBLE);
                    }
                } else {
                    goPay.setVisibility(View.INVISIBLE);
                    payState.setVisibility(View.INVISIBLE);
                }
                money.setText(context.getString(R.string.intercity_freight_money, bean.getOrderAmount()));
            } else if (orderLocalState.equals("3")) {//待取货、已取货
                if (bean.getPayPerson().equals("4")) {//1-发货人付2-收货人付，4-待支付
                    goPay.setVisibility(View.INVISIBLE);
                    payState.setVisibility(View.VISIBLE);
                    payState.setText(bean.getPayStatusStr());
                } else {
                    goPay.setVisibility(View.INVISIBLE);
                    payState.setVisibility(View.INVISIBLE);
                }
                money.setText(context.getString(R.string.intercity_freight_money, bean.getOrderAmount()));
            } else if (orderLocalState.equals("4")) {//已中转
                // In this state only payStatus matters and the pay button is never shown: "0"
                // hides the status text and any other value shows it.
                if (bean.getPayStatus().equals("0")) {//已中转（待）支付状态为未支付时
                    goPay.setVisibility(View.INVISIBLE);
                    payState.setVisibility(View.INVISIBLE);
                } else {//已中转（待）支付状态为已支付或已退款时
                    goPay.setVisibility(View.INVISIBLE);
                    payState.setVisibility(View.VISIBLE);
                    payState.setText(bean.getPayStatusStr());
                }
                // An empty amount, or one that parses to zero or less, shows the placeholder label
                // instead: "0" gives the placeholder and "12.5" gives the formatted amount.
                if (TextUtils.isEmpty(bean.getOrderAmount()) || Double.parseDouble(bean.getOrderAmount()) <= 0) {
                    money.setText(context.getString(R.string.intercity_freight_wait_money, "未报价"));
                } else {
                    money.setText(context.getString(R.string.intercity_freight_money, bean.getOrderAmount()));
                }
            } else if (orderLocalState.equals("5")) {//配送中、收货人配送中、待签收
                // Payer codes "3" and "4" hide the amount and both pay controls. Otherwise
                // payStatus "1" shows the status text, and any other status shows the pay button.
                if (bean.getPayPerson().equals("3") || bean.getPayPerson().equals("4")) {//1-发货人付2-收货人付3-免费，4-待支付
                    goPay.setVisibility(View.INVISIBLE);
                    payState.setVisibility(View.INVISIBLE);
                    money.setVisibility(View.INVISIBLE);
                } else {
                    if (bean.getPayStatus().equals("1")) {//待支付状态为已支付时
                        goPay.setVisibility(View.INVISIBLE);
                        payState.setVisibility(View.VISIBLE);
                        payState.setText(bean.getPayStatusStr());
                    } else {//待支付状态为未支付时
                        goPay.setVisibility(View.VISIBLE);
                        payState.setVisibility(View.INVISIBLE);
                    }
                    // The amount is made visible again here because a recycled holder may still be
                    // hidden from the branch above.
                    money.setVisibility(View.VISIBLE);
                    money.setText(context.getString(R.string.intercity_freight_money, bean.getOrderAmount()));
                }
            } else if (orderLocalState.equals("6")) {//已签收/未取回、（已）完成
                if (bean.getPayPerson().equals("3") || bean.getPayPerson().equals("4")) {//1-发货人付2-收货人付，4-待支付
                    goPay.setVisibility(View.INVISIBLE);
                    payState.setVisibility(View.INVISIBLE);
                    money.setVisibility(View.INVISIBLE);
                } else {//付款方为未支付或已支付
                    // With a real payer, status "0" shows the amount with no status text; any
                    // other status shows the status text as well.
                    if (bean.getPayStatus().equals("0")) {
                        goPay.setVisibility(View.INVISIBLE);
                        payState.setVisibility(View.INVISIBLE);
                        money.setVisibility(View.VISIBLE);
                    } else {
                        goPay.setVisibility(View.INVISIBLE);
                        payState.setVisibility(View.VISIBLE);
                        payState.setText(bean.getPayStatusStr());
                        money.setVisibility(View.VISIBLE);
                    }
                    money.setText(context.getString(R.string.intercity_freight_money, bean.getOrderAmount()));
                }
            } else if (orderLocalState.equals("7")) {//待出发
                // In this state the pay button is shown on every row, whatever the payer or pay
                // status.
                goPay.setVisibility(View.VISIBLE);
                payState.setVisibility(View.INVISIBLE);
                money.setText(context.getString(R.string.intercity_freight_money, bean.getOrderAmount()));
            }
            //处理付款活动文字
            if (orderLocalState.equals("2") || orderLocalState.equals("5") || orderLocalState.equals("1") || orderLocalState.equals("7")) {
                // Coupon text is shown only in stages 1, 2, 5 and 7, and only when non-empty. On
                // the receive side it needs payer code "1" or "4", and on the send side payer code
                // "2". For example, queryType "1", payer "4" and a non-empty coupon string show
                // it; every other combination hides it with GONE.
                if (queryType.equals("1")) {//收货
                    if (bean.getPayPerson().equals("1") || bean.getPayPerson().equals("4")) {
                        if (TextUtils.isEmpty(bean.getLineCouponAmountStr())) {
                            payActivity.setVisibility(View.GONE);
                        } else {
                            payActivity.setVisibility(View.VISIBLE);
                            payActivity.setText(bean.getLineCouponAmountStr());
                        }
                    } else {
                        payActivity.setVisibility(View.GONE);
                    }
                } else {//发货
                    if (bean.getPayPerson().equals("2")) {
                        if (TextUtils.isEmpty(bean.getLineCouponAmountStr())) {
                            payActivity.setVisibility(View.GONE);
                        } else {
                            payActivity.setVisibility(View.VISIBLE);
                            payActivity.setText(bean.getLineCouponAmountStr());
                        }
                    } else {
                        payActivity.setVisibility(View.GONE);
                    }

                }
            } else {
                payActivity.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
            // when there is no payer text.
            if (!TextUtils.isEmpty(bean.getPayPersonStr())) {
                payPerson.setText(bean.getPayPersonStr());
                payPerson.setVisibility(View.VISIBLE);
            } else {
                payPerson.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back when the holder is not currently laid out, and such clicks
            // are dropped.
            int position = getLayoutPosition();
            int clickType = 0;
            if (position == RecyclerView.NO_POSITION) return;
            // Only positions inside the data list are reported to the listener.
            if (position <= orderManageBeans.size() - 1) {
                // A tap on any view other than go_pay, which here is the row itself, keeps
                // clickType 0, which is NORMAL_CLICK.
                switch (v.getId()) {
                    case R.id.go_pay:
                        clickType = InterCityOrderManageAdapter.GO_PAY_CLICK;
                        break;
                }
                if (userClickListener != null) {
                    userClickListener.userClick(clickType, position);
                }
            }
        }
    }

    /**
     * Footer row; update shows exactly one of its two icons, chosen by the adapter's loading flag.
     */
    public class LoadMoreViewHolder extends InterCityOrderManageAdapter.ViewHolder {
        protected View iconFinish;
        protected View iconLoading;

        protected LoadMoreViewHolder(View itemView) {
            super(itemView);
            iconFinish = itemView.findViewById(R.id.item_load_more_icon_finish);
            iconLoading = itemView.findViewById(R.id.item_load_more_icon_loading);
        }

        @Override
        protected void update(int position) {
            iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            iconFinish.setVisibility(!loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Common base so onBindViewHolder can call update on either holder type; its update does
     * nothing by default.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(View itemView) {
            super(itemView);
        }

        protected void update(int position) {
        }
    }

    /**
     * clickType is NORMAL_CLICK or GO_PAY_CLICK; position is the holder's layout position, always
     * below the list size.
     */
    public interface UserItemClickListen {
        void userClick(int clickType, int position);
    }
}
