/*
 * Feeds a RecyclerView with activity messages: one card per MessageActBean with start time,
 * picture name and cover image. Once the list holds at least PER_PAGE_COUNT items, a trailing
 * load-more footer is added. getItemCount and getItemViewType agree on that extra last row,
 * onCreateViewHolder picks the holder class by view type, and onBindViewHolder delegates to the
 * holder's update. The caller drives paging through canLoadMore and setLoading and replaces data
 * with setDataChange. Card clicks reach one shared listener with the row position in the clicked
 * view's tag.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.bean.MessageActBean;
import com.tallevo.client.util.ImageURL;

import java.util.List;

public class MessageActAdapter extends  RecyclerView.Adapter<MessageActAdapter.ViewHolder>{

	private final static int TYPE_NORMAL = 0;
	private final static int TYPE_LOAD_MORE = 1;

	private Context context;
	private List<MessageActBean> mListActData;
	private LayoutInflater inflater;
	private View.OnClickListener clickListener;
	private boolean loading = false;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	public  MessageActAdapter(Context context,List<MessageActBean> mListData) {
		this.context = context;
		this.mListActData = mListData;
		inflater = LayoutInflater.from(context);
		// Shows the default picture while loading and on failure, caches in memory and on disk,
		// skips scaling, and decodes as RGB_565, which uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_pic)
				.imageScaleType(ImageScaleType.NONE)
				.showImageOnFail(R.drawable.icon_default_pic).cacheInMemory(Boolean.TRUE).cacheOnDisc(Boolean.TRUE)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Only stores the flag; the footer shows the new state when it is next bound, for example
	 * after setDataChange.
	 */
	public void setLoading(boolean b)
	{
		loading = b;
	}

	public void setItemClickListen(View.OnClickListener onClickListen) {
		clickListener = onClickListen;
	}

	/**
	 * True only when the list has at least PER_PAGE_COUNT items and no load is marked as running.
	 * This is the same size rule that adds the footer row.
	 */
	public boolean canLoadMore() {
		return mListActData.size() >= Constant.PER_PAGE_COUNT && !loading;
	}

	public void setDataChange(List<MessageActBean> mList) {
		this.mListActData = mList;
		notifyDataSetChanged();
	}
	@Override
	public int getItemCount() {
		// At or above the page size, one extra row is added for the footer. For example, 20 items
		// that meet the threshold give 21 rows, with the footer at position 20.
		if (mListActData.size() >= Constant.PER_PAGE_COUNT) {
			return mListActData.size() + 1;
		} else {
			return mListActData.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// A position is the footer only if it is the last row and the footer row exists; every
		// other position is a normal card.
		if (mListActData.size() >= Constant.PER_PAGE_COUNT && position == getItemCount() - 1) {
			return TYPE_LOAD_MORE;
		} else {
			return TYPE_NORMAL;
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Each holder type overrides update, so the footer ignores the position while a card reads
		// mListActData at it.
		holder.update(position);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int typeIndex) {
		ViewHolder viewHolder = null;

		switch (typeIndex) {
			case TYPE_LOAD_MORE:
				viewHolder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, viewGroup, false));
				break;
			case TYPE_NORMAL:
			// Unknown view types fall back to a normal card.
			default:
				viewHolder = new NormalViewHolder(inflater.inflate(R.layout.services_act_item, viewGroup, false));
				break;
		}

		return viewHolder;
	}



	class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View arg0) {
			super(arg0);
		}

		/**
		 * No-op base, so onBindViewHolder can call update on any holder without checking its type.
		 */
		protected void update(int index){
		}

	}

	public class NormalViewHolder extends ViewHolder implements View.OnClickListener
	{
		protected TextView tv_act_create;
		protected TextView tv_act_info;
		protected ImageView img_act_Info;



		protected NormalViewHolder(View itemView){
			super(itemView);
			// Set once per holder; the current position is looked up when the click happens, not
			// when the holder is built.
			itemView.setOnClickListener(this);
			tv_act_create = (TextView) itemView.findViewById(R.id.tv_act_create);
			tv_act_info = (TextView)itemView.findViewById(R.id.tv_act_info);
			img_act_Info = (ImageView)itemView.findViewById(R.id.img_act_Info);
		}

		@Override
		protected void update(int index) {
			MessageActBean  item = mListActData.get(index);
			tv_act_create.setText(item.getStartTimeStr());
			tv_act_info.setText(item.getPicName());

			// An empty URL sets the default picture directly, so a recycled card does not keep the
			// previous cover.
			if (!TextUtils.isEmpty(item.getPicUrl())) {
				// Sizes of 335 by 135 dp are converted with dp2px and passed with the URL to
				// ImageURL.convertUrl before loading.
				String coverUrl = ImageURL.convertUrl(item.getPicUrl(), AppUtil.dp2px(context, 335), AppUtil.dp2px(context, 135));
				imageLoader.displayImage(coverUrl, img_act_Info, options);
			} else {
				img_act_Info.setImageResource(R.drawable.icon_default_pic);
			}

		}
		@Override
		public void onClick(View arg0) {
			if (clickListener != null) {
				// getLayoutPosition gives -1 (RecyclerView.NO_POSITION) when the holder has no
				// position, and the click is dropped then. Otherwise the position is put in the
				// view's tag for the shared listener to read.
				int i = this.getLayoutPosition();
				if (i != -1) {
					arg0.setTag(i);
					clickListener.onClick(arg0);
				}
			}

		}


	}

	// 加载更多 ViewHolder
	public class LoadMoreViewHolder extends ViewHolder
	{
		protected View iconLoading;
		protected View iconFinish;

		protected LoadMoreViewHolder(View itemView) {
			super(itemView);
			iconFinish = itemView.findViewById(R.id.item_load_more_icon_finish);
			iconLoading = itemView.findViewById(R.id.item_load_more_icon_loading);
		}

		@Override
		protected void update(int index) {
			// Exactly one icon is visible: the loading icon while loading, the finish icon
			// otherwise.
			iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
			iconFinish.setVisibility(loading ? View.GONE : View.VISIBLE);
		}

	}


}
