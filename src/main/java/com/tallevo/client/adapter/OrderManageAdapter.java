/*
 * Feeds a RecyclerView of orders, one row per OrderManageBean, plus a load-more footer once the
 * list holds at least a full page. Each row's holder fills addresses, states, amount and payment
 * text from its bean. It picks which action buttons appear from the pay status, order status,
 * order type and the query type given to setQueryType. Clicks are turned into one of the click
 * constants and sent with the row index to the UserItemClickListen listener. The loading flag is
 * shared between canLoadMore and the footer, which shows either a spinner or a finished icon.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.bean.OrderManageBean;

import java.util.List;

public class OrderManageAdapter extends RecyclerView.Adapter<OrderManageAdapter.ViewHolder>
{
    /**
     * View types: ordinary order rows and the single footer row at the end.
     */
    private static final int TYPE_NORMAL = 0x00;
    private static final int TYPE_LOAD_MORE = 0x01;

    /**
     * Operation codes passed to userClick. They tell the listener which action a tap means.
     */
    public static final int DELETE_CLICK = 0x00;
    public static final int AGAIN_CLICK = 0x01;
    public static final int NORMAL_CLICK = 0x02;
    public static final int CANCEL_CLICK = 0x03;
    public static final int EVALUATION_CLICK = 0x04;
    public static final int PAY_CLICK = 0x05;


    public static interface UserItemClickListen
    {
        void userClick(int operationType, int position);
    }

    private LayoutInflater inflater;

    private Context context;

    private List<OrderManageBean> orderManageBeans;

    private UserItemClickListen userClickListener;

    /**
     * True while a page load is running. It blocks canLoadMore and switches the footer to its
     * spinner.
     */
    private boolean loading = false;
    /**
     * When this is "2", update hides both action buttons on every row.
     */
    private String queryType = "";

    public void setQueryType(String queryType){
    	
    	this.queryType = queryType;
    }
    
    
    /**
     * Only stores the flag. The footer shows the new state only when it is bound again.
     */
    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    /**
     * True only when at least one full page is loaded and no load is running. A list shorter than
     * PER_PAGE_COUNT means there is nothing more to fetch.
     */
    public boolean canLoadMore()
    {
        return orderManageBeans.size() >= Constant.PER_PAGE_COUNT && !loading;
    }

    public OrderManageAdapter(Context context, List<OrderManageBean> lists)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        orderManageBeans = lists;
    }

    public void setItemClickListen(UserItemClickListen clickListener)
    {
        this.userClickListener = clickListener;
    }

    @Override public int getItemCount()
    {
        // One extra slot is added for the footer when the list reaches a full page. With a page
        // size of 10 and 10 orders, the count is 11.
        int count = orderManageBeans.size() >= Constant.PER_PAGE_COUNT ? orderManageBeans.size() + 1 : orderManageBeans.size();
        System.out.println("getItemCount =====>" + count);
        return count;
    }

    @Override public int getItemViewType(int position)
    {
        System.out.println("getItemViewType =====>" + position);
        // Only the last slot is the footer, and only when the count includes one. In the example
        // with 10 orders, position 10 is TYPE_LOAD_MORE and positions 0 to 9 are normal rows.
        return orderManageBeans.size() >= Constant.PER_PAGE_COUNT && position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ViewHolder holder = null;
        switch (viewType)
        {
            // Any type other than the footer gets an order-row holder.
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, parent, false));
                break;
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.order_mange_recyclerview_item, parent, false));
                break;
        }
        return holder;
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Each holder subclass overrides update, so binding goes to either the order row or the
        // footer without checking the type here.
        holder.update(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        protected ViewHolder(View itemView)
        {
            super(itemView);
        }

        /**
         * Does nothing by default. The subclasses put their own binding here.
         */
        protected void update(int position)
        {
        }
    }

    public class NormalViewHolder extends ViewHolder implements View.OnClickListener
    {

        protected TextView startAddress;
        protected TextView endAddress;
        protected TextView orderState;
        protected TextView carState;
        protected TextView time;
        protected TextView totalMoney;
        protected TextView deleteOrder;
        protected TextView estimateOrder;
        protected TextView againOrder;
        protected TextView payState;
        protected ImageView middleWay;

        protected NormalViewHolder(View itemView)
        {
            super(itemView);
            // The row itself and three buttons share this listener, and onClick tells them apart
            // by view id. The row's id falls to the default case.
            itemView.setOnClickListener(this);
            startAddress = (TextView) itemView.findViewById(R.id.start_address);
            endAddress = (TextView) itemView.findViewById(R.id.end_address);
            orderState = (TextView) itemView.findViewById(R.id.order_state);
            carState = (TextView) itemView.findViewById(R.id.car_state);
            time = (TextView) itemView.findViewById(R.id.time);
            totalMoney = (TextView) itemView.findViewById(R.id.total_money);
            deleteOrder = (TextView) itemView.findViewById(R.id.delete_order);
            deleteOrder.setOnClickListener(this);
            estimateOrder = (TextView) itemView.findViewById(R.id.estimate_order);
            estimateOrder.setOnClickListener(this);
            againOrder = (TextView) itemView.findViewById(R.id.again_order);
            againOrder.setOnClickListener(this);
            payState = (TextView) itemView.findViewById(R.id.pay_state);
            middleWay = (ImageView) itemView.findViewById(R.id.middle_way);
        }

        @Override protected void update(int position)
        {
            OrderManageBean item = orderManageBeans.get(position);
            startAddress.setText(item.getStartAddress());
            endAddress.setText(item.getStopAddress());
            orderState.setText(item.getOrderStatusStr());
            carState.setText(item.getOrderTypeStr());
            time.setText(item.getAgreeTime());
            totalMoney.setText("费用: ￥ " + item.getTotalAmount());
            String payMessage = "";
            // Pay status "0" to "3" each map to a string resource. Any other value leaves the text
            // empty, so the row shows "()".
            if("0".equals(item.getPayStatus())){
            	payMessage = context.getResources().getString(R.string.not_paid);
            } else if("1".equals(item.getPayStatus())){
            	payMessage = context.getResources().getString(R.string.already_paid);
            } else if("2".equals(item.getPayStatus())){
            	payMessage = context.getResources().getString(R.string.refunding);
            } else if("3".equals(item.getPayStatus())){
            	payMessage = context.getResources().getString(R.string.refunded);
            }
            payState.setText("(" + payMessage + ")");
            String orderState = item.getOrderStatus();
            // Hidden first so it only appears in the evaluable branch further down. A recycled row
            // might have shown it before.
            estimateOrder.setVisibility(View.GONE);
            if("2".equals(queryType)){
            	deleteOrder.setVisibility(View.INVISIBLE);
            	againOrder.setVisibility(View.INVISIBLE);
            } else if("0".equals(item.getPayStatus()) && item.getOrderStatus().equals("1") && !item.getOrderType().equals("3")){			//等待支付
            	deleteOrder.setVisibility(View.VISIBLE);
            	deleteOrder.setText(R.string.goto_pay);
            	deleteOrder.setTextColor(ContextCompat.getColor(context, R.color.zall_orange));
            	deleteOrder.setBackgroundResource(R.drawable.again_bg_shape);
            	againOrder.setVisibility(View.VISIBLE);
            	againOrder.setText(R.string.cancel_order);
            }else {
            	// The normal text color and background are restored here. Otherwise a recycled row
            	// last styled as a pay button would keep that look.
            	deleteOrder.setTextColor(ContextCompat.getColor(context, R.color.font_color_light));
            	deleteOrder.setBackgroundResource(R.drawable.input_bg_shape);
          	// Order states "1", "2" and "3" offer only cancel.
          	if("1".equals(orderState) || "2".equals(orderState) || "3".equals(orderState)){		//取消订单
        	 		deleteOrder.setVisibility(View.INVISIBLE);
        	 		againOrder.setText(R.string.cancel_order);
	             	 againOrder.setVisibility(View.VISIBLE);
        	 	} else if ("4".equals(orderState) || "5".equals(orderState) || "96".equals(orderState)) {
        	  		deleteOrder.setVisibility(View.INVISIBLE);
        	 	   	   againOrder.setVisibility(View.INVISIBLE);
        	 	} else  if ("98".equals(orderState) || "99".equals(orderState)) {
        	 		deleteOrder.setVisibility(View.VISIBLE);
        	 		againOrder.setVisibility(View.VISIBLE);
        	 		againOrder.setText(R.string.again_place_order);
        	 		if(!TextUtils.isEmpty(item.getCanEvaluation()) && item.getCanEvaluation().equals("1")){
        	 			deleteOrder.setVisibility(View.GONE);
        	 			estimateOrder.setVisibility(View.VISIBLE);
        	 		}else{
        	 			deleteOrder.setText(context.getString(R.string.delete_order));
        	 			deleteOrder.setVisibility(View.VISIBLE);
        	 			estimateOrder.setVisibility(View.GONE);
        	 		}
        	 	}
            }
            
            // The midway-unloading icon needs the flag "1" and an order type other than "3". It is
            // reset to GONE otherwise, so recycled rows do not keep it.
            if(item.getHasMidwayUnloading() != null && item.getHasMidwayUnloading().equals("1") && !item.getOrderType().equals("3")){
            	middleWay.setVisibility(View.VISIBLE);
            } else {
            	middleWay.setVisibility(View.GONE);
            }
        }

        @Override public void onClick(View view)
        {
            int operationType = NORMAL_CLICK;
            // getLayoutPosition is NO_POSITION while a row is being laid out or removed. Indexes
            // past the list belong to the footer, so both cases are ignored.
            int index = getLayoutPosition();
            if (index == RecyclerView.NO_POSITION) return;
            if (index > orderManageBeans.size() - 1) return;
            OrderManageBean item = orderManageBeans.get(index);
            switch (view.getId())
            {
                // The same conditions as in update decide what this button means. It is the pay
                // button while waiting for payment and delete otherwise.
                case R.id.delete_order :
                	if("0".equals(item.getPayStatus()) && item.getOrderStatus().equals("1") && !item.getOrderType().equals("3")){			//等待支付
                		operationType = PAY_CLICK;
                 	} else{
                	 operationType = DELETE_CLICK;
                	}
                    break;
                case R.id.again_order :
                	// In the waiting-for-payment case, or for states "1", "2", "3" and "96", this
                	// button means cancel. Any other state means reorder.
                	if("0".equals(item.getPayStatus()) && item.getOrderStatus().equals("1") && !item.getOrderType().equals("3")){
                		operationType = CANCEL_CLICK;
                 	} else{
                		 String orderState = item.getOrderStatus();
                		if(orderState.equals("1") || orderState.equals("2") || orderState.equals("96") || orderState.equals("3")){
                			operationType = CANCEL_CLICK;
                		} else {
                			operationType = AGAIN_CLICK;
                		}
          	    }
                    break;
                case R.id.estimate_order :
                	// A tap counts as evaluation only for state "99" with the evaluation flag "1".
                	// Otherwise it stays NORMAL_CLICK.
                	if(!TextUtils.isEmpty(item.getCanEvaluation()) && item.getCanEvaluation().equals("1") && item.getOrderStatus().equals("99")){
                		operationType = EVALUATION_CLICK;
                	}
                	break;
                default :
                	// Tapping the row itself while the order waits for payment is reported as a
                	// pay action.
                	if("0".equals(item.getPayStatus()) && item.getOrderStatus().equals("1") && !item.getOrderType().equals("3")){
                		operationType = PAY_CLICK;
                	} else{
                		operationType = NORMAL_CLICK;
                	}
                    break;
            }
            // Without a registered listener, clicks are dropped.
            if (userClickListener != null)
            {
                userClickListener.userClick(operationType, index);
            }

        }
    }

    public class LoadMoreViewHolder extends ViewHolder
    {
        protected View iconFinish;
        protected View iconLoading;

        protected LoadMoreViewHolder(View itemView)
        {
            super(itemView);
            iconFinish = itemView.findViewById(R.id.item_load_more_icon_finish);
            iconLoading = itemView.findViewById(R.id.item_load_more_icon_loading);
        }

        @Override protected void update(int position)
        {
            // Exactly one of the two icons is visible, chosen by the shared loading flag at bind
            // time.
            iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            iconFinish.setVisibility(!loading ? View.VISIBLE : View.GONE);
        }

    }
}
