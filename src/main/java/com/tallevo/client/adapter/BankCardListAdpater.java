/*
 * Backs a RecyclerView of bound bank cards and adds a trailing load-more row once the list holds
 * at least Constant.PER_PAGE_COUNT entries. getItemCount and getItemViewType apply the same rule,
 * onCreateViewHolder picks the holder type, and onBindViewHolder lets each holder fill itself
 * through update. Card rows show a bank logo, name and last four digits. They forward whole-row
 * taps to the listener from setItemClickListen, with the position in the view's tag, and open a
 * shared DeleteDialog for unbinding using the handler from setHandler. The loading flag, set from
 * outside, drives both canLoadMore and the footer's icons.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.bean.BankCardListBean;
import com.tallevo.client.view.DeleteDialog;

import java.util.List;

public class BankCardListAdpater
		extends
		RecyclerView.Adapter<BankCardListAdpater.ViewHolder> {
	private List<BankCardListBean> data;
	private LayoutInflater inflater;
	private Context context;
	private static final int TYPE_NORMAL = 0;
	private static final int TYPE_LOAD_MORE = 1;
	/**
	 * True while a page request is running; setLoading does not refresh any row, so the footer
	 * shows a new value only once it is rebound.
	 */
	private boolean loading = false;
	private View.OnClickListener clickListener;
	/**
	 * One dialog is created per adapter and shared by every card row.
	 */
	private DeleteDialog deleteDialog;
	private Handler handler;

	public BankCardListAdpater(Context context, List<BankCardListBean> data) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
		deleteDialog = new DeleteDialog(context);
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	/**
	 * 是否允许滚动加载
	 */
	public boolean canLoadMore() {
		// Paging is offered only when the list has reached a full page and no request is running.
		return data.size() >= Constant.PER_PAGE_COUNT && !loading;
	}

	public void setItemClickListen(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getItemCount() {
		// Example: with n items where n is at least PER_PAGE_COUNT, the count is n + 1 and the
		// extra last position is the load-more row. Below a full page there is no footer.
		return data.size() >= Constant.PER_PAGE_COUNT ? data.size() + 1 : data
				.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Uses the same full-page test as getItemCount; if the two disagreed, the footer position
		// would be bound as a card and data.get would run past the end.
		return data.size() >= Constant.PER_PAGE_COUNT && position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		ViewHolder holder;
		switch (type) {
		case TYPE_LOAD_MORE:
			holder = new LoadMoreViewHolder(inflater.inflate(
					R.layout.activity_item_load_more, viewGroup, false));
			break;
		default:
			holder = new NormalViewHolder(inflater.inflate(
					R.layout.item_bankcard_listview, viewGroup, false));
			break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		viewHolder.update(position);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		protected ViewHolder(View itemView) {
			super(itemView);

		}

		/**
		 * The base holder does nothing; each subclass fills its own views here.
		 */
		protected void update(int position) {

		}
	}

	public class NormalViewHolder extends ViewHolder implements View.OnClickListener {
		private ImageView logoIv;
		private TextView bankNameTv;
		private TextView bankAccountNumberTv;
		private Button btUnbind; // 解绑
		

		protected NormalViewHolder(View itemView) {
			super(itemView);
			// The holder listens on the whole row and relays the tap to clickListener in onClick.
			itemView.setOnClickListener(this);
			logoIv = (ImageView) itemView.findViewById(R.id.item_bankcard_listview_bankLogo);
			bankNameTv = (TextView) itemView.findViewById(R.id.item_bankcard_listview_bankName);
			bankAccountNumberTv = (TextView) itemView.findViewById(R.id.item_bankcard_listview_cardNumber);
			btUnbind = (Button) itemView.findViewById(R.id.item_bankcard_listview_bt_unbind);
		}

		@Override
		protected void update(int position) {
			// position is below data.size() here, because the footer position gets a
			// LoadMoreViewHolder instead.
			final BankCardListBean bean = data.get(position);
			if(null!=bean){
				setBankLogo(logoIv,bean.getBankName());
				bankNameTv.setText(bean.getBankName());
				String bankAccountNumber = bean.getBankAccountNumber();
				// The label is set only when the number is longer than four characters, and it
				// shows the last four: "123456789" gives 6789.
				if(bankAccountNumber.length()>4){
					bankAccountNumber = bankAccountNumber.substring(bankAccountNumber.length()-4, bankAccountNumber.length());
					bankAccountNumberTv.setText("尾号 "+bankAccountNumber+"储蓄卡");
				}
				btUnbind.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 解除绑定
						deleteDialog.setSendMeg(bean.getBankBindId());
						deleteDialog.startProgressDialog(handler, "您是否要解绑该银行卡");
					}
				});
			}
		}

		@Override
		public void onClick(View arg0) {
			if (clickListener != null) {
				// getLayoutPosition returns NO_POSITION while layout is pending, and such taps are
				// dropped. The index travels in the view's tag because View.OnClickListener has no
				// position argument.
				int index = getLayoutPosition();
				if (index != RecyclerView.NO_POSITION) {
					arg0.setTag(index);
					clickListener.onClick(arg0);
				}
			}
		}
	}

	/**
	 * 设置银行图标
	 */
	private void setBankLogo(ImageView iv, String bankName) {
		// Matches the exact bank name string; an unmatched or null name leaves whatever image the
		// view already had.
		if ("汉口银行".equals(bankName)) {
			iv.setImageResource(R.drawable.hankou);
		} else if ("中国建设银行".equals(bankName)) {
			iv.setImageResource(R.drawable.jianshe);
		} else if ("中国农业银行".equals(bankName)) {
			iv.setImageResource(R.drawable.nongye);
		} else if ("中国工商银行".equals(bankName)) {
			iv.setImageResource(R.drawable.gongshang);
		} else if ("招商银行".equals(bankName)) {
			iv.setImageResource(R.drawable.zhaoshang);
		} else if ("浦发银行".equals(bankName)) {
			iv.setImageResource(R.drawable.pufa);
		} else if ("广发银行".equals(bankName)) {
			iv.setImageResource(R.drawable.guangfa);
		} else if ("中国银行".equals(bankName)) {
			iv.setImageResource(R.drawable.zhongguo);
		} else if ("交通银行".equals(bankName)) {
			iv.setImageResource(R.drawable.jiaotong);
		} else if ("华夏银行".equals(bankName)) {
			iv.setImageResource(R.drawable.huaxia);
		} else if ("中国邮政储蓄".equals(bankName)) {
			iv.setImageResource(R.drawable.youzheng);
		}
	}

	public class LoadMoreViewHolder extends ViewHolder {
		protected View iconLoading, iconFinish;

		protected LoadMoreViewHolder(View itemView) {
			super(itemView);
			iconFinish = itemView.findViewById(R.id.item_load_more_icon_finish);
			iconLoading = itemView
					.findViewById(R.id.item_load_more_icon_loading);
		}

		@Override
		protected void update(int position) {
			// Exactly one of the two icons is visible: the loading one while loading is true, the
			// finish one otherwise.
			iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
			iconFinish.setVisibility(loading ? View.GONE : View.VISIBLE);
		}
	}
}
