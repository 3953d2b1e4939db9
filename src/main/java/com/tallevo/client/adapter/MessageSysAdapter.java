/*
 * Lists system messages in a RecyclerView, each row showing creation time and content. A load-more
 * footer is appended once the list reaches PER_PAGE_COUNT items. Item count, view type and holder
 * choice follow the same size rule, so whenever the footer exists it is the last row. Binding goes
 * through each holder's update. Three views in a message row share one click listener, which
 * receives the clicked view with the row position in its tag. Paging state is set by the caller
 * through setLoading and read through canLoadMore.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.bean.MessageSysBean;

import java.util.List;

public class MessageSysAdapter extends RecyclerView.Adapter<MessageSysAdapter.ViewHolder>
{

	private final static int TYPE_NORMAL = 0;
	private final static int TYPE_LOAD_MORE = 1;
	/**
	 * Read by the footer when it is bound; changing it does not refresh the list.
	 */
	private boolean loading = false;
	private Context context;
	private List<MessageSysBean> mListMessage;

	private LayoutInflater inflater;
	private View.OnClickListener clickListener;

	public  MessageSysAdapter(Context context,List<MessageSysBean> mListMessage) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mListMessage = mListMessage;
	}


	public void setLoading(boolean b)
	{
		loading = b;
	}

	public void setItemClickListen(View.OnClickListener onClickListen) {
		clickListener = onClickListen;
	}

	/**
	 * For example, a list at the page size with no load running returns true; a shorter list or a
	 * running load returns false.
	 */
	public boolean canLoadMore() {
		return mListMessage.size() >= Constant.PER_PAGE_COUNT && !loading;
	}

	public void setDataChange(List<MessageSysBean> mList) {
		this.mListMessage = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// A list below PER_PAGE_COUNT has no footer row. At or above it, one row is added, so 15
		// items that meet the threshold make 16 rows.
		if (mListMessage.size() >= Constant.PER_PAGE_COUNT) {
			return mListMessage.size() + 1;
		} else {
			return mListMessage.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The size check repeats getItemCount's rule, so the last position is a footer only when
		// that extra row exists.
		if (mListMessage.size() >= Constant.PER_PAGE_COUNT && position == getItemCount() - 1) {
			return TYPE_LOAD_MORE;
		} else {
			return TYPE_NORMAL;
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int typeIndex) {
		ViewHolder holder = null;

		switch (typeIndex) {
			case TYPE_LOAD_MORE:
				holder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, viewGroup, false));
				break;
			case TYPE_NORMAL:
			default:
				holder = new NormalViewHolder(inflater.inflate(R.layout.services_sysmess_item, viewGroup, false));
				break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// No type check is needed here; each holder subclass's update handles its own kind of row.
		holder.update(position);
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{

		protected ViewHolder(View itemView) {
			super(itemView);
		}

		protected void update(int index) {
		}

	}

	public class NormalViewHolder extends ViewHolder implements
			View.OnClickListener {
		//消息
		protected TextView message_info;

		protected TextView messageTime;
		//查看
		protected TextView mess_click;
		//进入查看
		protected TextView mess_click_where;
		protected LinearLayout ll_click;

		protected NormalViewHolder(View itemView) {
			super(itemView);

			message_info = (TextView) itemView.findViewById(R.id.sys_order_info);
			mess_click = (TextView) itemView.findViewById(R.id.sys_click);
			mess_click_where = (TextView) itemView.findViewById(R.id.sys_click_where);
			messageTime = (TextView) itemView.findViewById(R.id.order_message_time);
			ll_click = (LinearLayout) itemView.findViewById(R.id.ll_click_where);
			// All three views forward to this holder's onClick, and the listener receives the
			// clicked view itself. The listener can therefore tell the targets apart while the tag
			// carries the row.
			ll_click.setOnClickListener(this);
			mess_click.setOnClickListener(this);
			mess_click_where.setOnClickListener(this);
		}

		@Override
		protected void update(int index) {
			// Only time and content are bound; the click views keep their layout text.
			MessageSysBean  item = mListMessage.get(index);
			messageTime.setText( item.getCreateTimeDesc());
			message_info.setText(item.getMessageContent());
		}

		@Override
		public void onClick(View arg0) {
			if (clickListener != null) {
				// A -1 position (RecyclerView.NO_POSITION) means the holder is not at a position,
				// so the click is ignored.
				int i = this.getLayoutPosition();
				if (i != -1) {
					arg0.setTag(i);
					clickListener.onClick(arg0);
				}
			}

		}

	}

	// 加载更多 ViewHolder
	public class LoadMoreViewHolder extends ViewHolder {
		protected View iconLoading;
		protected View iconFinish;

		protected LoadMoreViewHolder(View itemView) {
			super(itemView);
			iconFinish = itemView
					.findViewById(R.id.item_load_more_icon_finish);
			iconLoading = itemView
					.findViewById(R.id.item_load_more_icon_loading);
		}

		protected void update(int index) {
			// Toggles between the loading and finish icons; the index is not used.
			iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
			iconFinish.setVisibility(loading ? View.GONE : View.VISIBLE);
		}

	}


}
