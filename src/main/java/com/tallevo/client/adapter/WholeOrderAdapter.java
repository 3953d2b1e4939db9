/*
 * Binds order-list rows for a RecyclerView. Each bind fills the address, type, status, time and
 * amount text, shows or hides the midway icon, wires four action buttons and then decides which
 * buttons are visible. Button taps do not act on the order themselves. They store an action code
 * in markType and pass the code, the bound item and its position to the single
 * OnMarkClickListener. Visibility depends first on the global query flag and, when that flag is
 * not 2, on the order's status string, pay status, order type and evaluation flag.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.bean.OrderManageBean;

import java.util.List;

public class WholeOrderAdapter extends BaseRecyclerViewAdapter<OrderManageBean, MyRVViewHolder> {
    private List<OrderManageBean> orderManageBeans;
    private Context context;
    private LayoutInflater inflater;
    private int viewId;

    /**
     * Holds the action code of the most recent tap on any row. It starts at -1 and is written just
     * before the listener is called, so all rows share one value rather than keeping one per item.
     */
    int markType = -1;
    /**
     * These codes are the first argument of onSetMarkClick, so a listener compares against them to
     * tell which of the four buttons was tapped.
     */
    public static final int DELETE_CLICK = 0;
    public static final int CANCEL_CLICK = 1;
    public static final int EVALUATION_CLICK = 2;
    public static final int PAY_CLICK = 3;
    /**
     * While this is null, taps still update markType but no one is notified.
     */
    private OnMarkClickListener onMarkClickListener;
    private String queryType;

    public WholeOrderAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.orderManageBeans = datas;
        this.viewId = layoutId;
    }

    @Override
    protected void bindDataToItemView(MyRVViewHolder holder, final OrderManageBean item, final int position) {
        // Views are looked up only for a SparseArrayViewHolder; any other holder type gets no
        // text, listeners or visibility changes.
        if (holder instanceof SparseArrayViewHolder) {
            TextView tvStartAddress = ((SparseArrayViewHolder) holder).getView(R.id.start_address);
            TextView tvEndAddress = ((SparseArrayViewHolder) holder).getView(R.id.end_address);
            ImageView ivMiddleWay = ((SparseArrayViewHolder) holder).getView(R.id.middle_way);
            TextView tvOrderTypeStr = ((SparseArrayViewHolder) holder).getView(R.id.tv_order_type_str);
            TextView tvOrderState = ((SparseArrayViewHolder) holder).getView(R.id.tv_order_state);
            TextView tvTime = ((SparseArrayViewHolder) holder).getView(R.id.tv_time);
            TextView tvTotalMoney = ((SparseArrayViewHolder) holder).getView(R.id.tv_total_money);
            TextView tvCancelOrder = ((SparseArrayViewHolder) holder).getView(R.id.tv_cancle_order);
            TextView tvGotoPay = ((SparseArrayViewHolder) holder).getView(R.id.tv_goto_pay);
            TextView tvDeleteOrder = ((SparseArrayViewHolder) holder).getView(R.id.tv_delete_order);
            TextView tvGotoEvaluation = ((SparseArrayViewHolder) holder).getView(R.id.tv_goto_evaluation);
            LinearLayout llMarkLayout=((SparseArrayViewHolder) holder).getView(R.id.ll_mark_layout);
            tvStartAddress.setText(item.getStartAddress());
            tvEndAddress.setText(item.getStopAddress());
            tvOrderTypeStr.setText(item.getOrderTypeStr());
            tvOrderState.setText(item.getOrderStatusStr());
            tvTime.setText(item.getAgreeTime());
            tvTotalMoney.setText(item.getTotalAmount());
            // Only the exact string "1" shows the midway icon, and null, "0" or any other value
            // hides it. Both branches set visibility explicitly because a reused row may still
            // show the icon from an earlier item.
            if (item.getHasMidwayUnloading() != null) {
                if (item.getHasMidwayUnloading().equals("1")) {
                    ivMiddleWay.setVisibility(View.VISIBLE);
                } else {
                    ivMiddleWay.setVisibility(View.GONE);
                }
            } else {
                ivMiddleWay.setVisibility(View.GONE);
            }
            // Each bind installs new listeners that capture this item and position, replacing
            // those of any earlier item the recycled row showed, so a tap reports the order
            // currently on screen.
            tvCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markType = CANCEL_CLICK;
                    if (onMarkClickListener != null) {
                        onMarkClickListener.onSetMarkClick(markType, item, position);
                    }
                }
            });
            tvDeleteOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markType = DELETE_CLICK;
                    if (onMarkClickListener != null) {
                        onMarkClickListener.onSetMarkClick(markType, item, position);
                    }
                }
            });
            tvGotoEvaluation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markType = EVALUATION_CLICK;
                    if (onMarkClickListener != null) {
                        onMarkClickListener.onSetMarkClick(markType, item, position);
                    }
                }
            });
            tvGotoPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markType = PAY_CLICK;
                    if (onMarkClickListener != null) {
                        onMarkClickListener.onSetMarkClick(markType, item, position);
                    }
                }
            });
            // Runs after the listeners are attached, and the listeners stay on buttons this call
            // hides.
            setButtonShowOrHidden(item, tvCancelOrder, tvGotoPay, tvDeleteOrder, tvGotoEvaluation,llMarkLayout);
        }
    }

    /**
     * 设置按钮的显示隐藏
     *
     * @param item
     * @param tvCancelOrder
     * @param tvGotoPay
     * @param tvDeleteOrder
     * @param tvGotoEvaluation
     */
    private void setButtonShowOrHidden(OrderManageBean item,
                                       TextView tvCancelOrder, TextView tvGotoPay, TextView tvDeleteOrder, TextView tvGotoEvaluation,
                                       LinearLayout llMarkLayout) {
        // When the global Constant.QUERY_TYPE_FLAG is 2, all four action buttons are hidden
        // whatever the order status is.
        if (Constant.QUERY_TYPE_FLAG == 2) {
            tvCancelOrder.setVisibility(View.GONE);
            tvGotoPay.setVisibility(View.GONE);
            tvDeleteOrder.setVisibility(View.GONE);
            tvGotoEvaluation.setVisibility(View.GONE);
        } else {
            // A switch on a String needs a non-null value, so a null getOrderStatus() throws
            // NullPointerException here. Each case sets all four buttons, because a row left
            // partly unset would keep the previous item's buttons.
            switch (item.getOrderStatus()) {
                case "99":
                    // Status "99" always offers delete, and adds evaluation only when
                    // canEvaluation is exactly "1".
                    if ("1".equals(item.getCanEvaluation())) {
                        tvGotoEvaluation.setVisibility(View.VISIBLE);
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        tvCancelOrder.setVisibility(View.GONE);
                        tvGotoPay.setVisibility(View.GONE);

                    } else {
                        tvCancelOrder.setVisibility(View.GONE);
                        tvGotoPay.setVisibility(View.GONE);
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        tvGotoEvaluation.setVisibility(View.GONE);
                    }
                    break;
                // Status "98" offers delete only.
                case "98":
                    tvDeleteOrder.setVisibility(View.VISIBLE);
                    tvCancelOrder.setVisibility(View.GONE);
                    tvGotoPay.setVisibility(View.GONE);
                    tvGotoEvaluation.setVisibility(View.GONE);
                    break;
                case "1":
                    // Pay appears beside cancel only when payStatus is "0" and orderType is not
                    // "3". For example, payStatus "0" with orderType "2" shows cancel and pay,
                    // while payStatus "0" with orderType "3" shows cancel alone, as does payStatus
                    // "1" with any type.
                    if ("0".equals(item.getPayStatus()) && !"3".equals(item.getOrderType())) {
                        tvCancelOrder.setVisibility(View.VISIBLE);
                        tvGotoPay.setVisibility(View.VISIBLE);
                        tvDeleteOrder.setVisibility(View.GONE);
                        tvGotoEvaluation.setVisibility(View.GONE);
                    } else {
                        tvCancelOrder.setVisibility(View.VISIBLE);
                        tvGotoPay.setVisibility(View.GONE);
                        tvDeleteOrder.setVisibility(View.GONE);
                        tvGotoEvaluation.setVisibility(View.GONE);
                    }
                    break;
                // Statuses "2" and "3" share this branch by fall-through and show cancel only.
                case "2":
                case "3":
                    tvCancelOrder.setVisibility(View.VISIBLE);
                    tvGotoPay.setVisibility(View.GONE);
                    tvDeleteOrder.setVisibility(View.GONE);
                    tvGotoEvaluation.setVisibility(View.GONE);
                    break;
                // Statuses "4", "5" and "96" hide every button, which matches the default branch
                // used for any status not listed.
                case "4":
                case "5":
                case "96":
                    tvCancelOrder.setVisibility(View.GONE);
                    tvGotoPay.setVisibility(View.GONE);
                    tvDeleteOrder.setVisibility(View.GONE);
                    tvGotoEvaluation.setVisibility(View.GONE);
                    break;
                default:
                    tvCancelOrder.setVisibility(View.GONE);
                    tvGotoPay.setVisibility(View.GONE);
                    tvDeleteOrder.setVisibility(View.GONE);
                    tvGotoEvaluation.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * mPosition is the adapter position captured when the row was last bound, not one re-read at
     * tap time.
     */
    public interface OnMarkClickListener {
        void onSetMarkClick(int markType, OrderManageBean item, int mPosition);
    }

    /**
     * Replaces any earlier listener, and passing null stops click notifications.
     */
    public void setOnMarkClickListener(OnMarkClickListener onMarkClickListener) {
        this.onMarkClickListener = onMarkClickListener;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }
}
