/*
 * Provides a generic RecyclerView adapter whose subclasses only supply bindDataToItemView, for
 * rows inflated from a single layout id. When setCanLoadMore(true) is set, one footer row is
 * appended after the list. onCreateViewHolder builds a FooterHolder for that row and remembers it,
 * and finishLoad later updates its spinner and message according to the outcome of a page load.
 * onBindViewHolder is final: it fetches the item, which is null for the footer, calls the subclass
 * binder, then wires the click and long-click listeners. reload delegates to the MyRecycleView
 * given through setPTRecyclerView.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.client.R;
import com.tallevo.client.view.MyRecycleView;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends MyRVViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    protected Context mContext;
    protected List<T> mList;
    protected OnRVItemClickListener<T> mOnItemClickListener;
    protected OnRVItemLongClickListener<T> mOnItemLongClickListener;
    protected int mViewId;
    private int mLoadState =0;//加载类型，0代表初始状态，可滑动加载更多；1：列表正在加载更多；2：加载失败，点击重试；3：加载成功，上拉加载更多；4:加载完成：没有更多数据了
    public final static int STATE_DEFAULT=0;
    public final static int STATE_LOADING=1;
    public final static int STATE_FAILURE=2;
    public final static int STATE_SUCCESS=3;
    public final static int STATE_FINISH=4;
    /**
     * Read by getItemCount, getItemViewType, getItem and onCreateViewHolder, so all four switch
     * the footer on or off together.
     */
    private boolean mCanLoadMore = false;
    private MyRecycleView mRecyclerView;
    /**
     * Set only when the footer holder is created, so a finishLoad before that changes mLoadState
     * but no view.
     */
    private FooterHolder mFooterHolder;

    public BaseRecyclerViewAdapter(Context context, List<T> list, int viewId) {
        this.mList = list;
        this.mContext = context;
        this.mViewId = viewId;
    }

    public int getLoadState() {
        return mLoadState;
    }

    public void setLoadState(int mLoadState) {
        this.mLoadState = mLoadState;
    }

    /**
     * STATE_SUCCESS stores STATE_DEFAULT, which returns the adapter to its scrollable state while
     * the footer shows the load-more prompt. STATE_DEFAULT, STATE_LOADING and any other value
     * change nothing here.
     */
    public void finishLoad(int state){
        switch (state){
            case STATE_DEFAULT:
                break;
            case STATE_FAILURE:
                mLoadState=STATE_FAILURE;
                setLoadFailView();
                break;
            case STATE_FINISH:
                mLoadState=STATE_FINISH;
                setLoadFinishView();
                break;
            case STATE_SUCCESS:
                mLoadState=STATE_DEFAULT;
                setLoadSuccessView();
                break;
        }
    }
    private void setLoadFinishView(){
        if(mFooterHolder!=null){
            mFooterHolder.setProgressBarVisible(View.GONE);
            mFooterHolder.setMessage("没有更多数据了");
        }
    }
    private void setLoadSuccessView(){
        if(mFooterHolder!=null){
            mFooterHolder.setProgressBarVisible(View.GONE);
            mFooterHolder.setMessage("上拉加载更多");
        }
    }
    private void setLoadFailView(){
        if(mFooterHolder!=null){
            mFooterHolder.setProgressBarVisible(View.GONE);
            mFooterHolder.setMessage("加载失败，点击重试");
        }
    }
    protected T getItem(int position) {
        // Example: with 5 items and mCanLoadMore true, position 5 is the footer and yields null;
        // any other position indexes mList directly.
        return position == mList.size() && mCanLoadMore ? null : mList.get(position);
    }

    /**
     * 设置是否可以加载更多
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.mCanLoadMore = canLoadMore;
    }

    public boolean getCanLoadMore() {
        return mCanLoadMore;
    }


    @Override
    public int getItemCount() {
        return mCanLoadMore ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer only while mCanLoadMore is true; with it false, every
        // position is TYPE_ITEM.
        return (position + 1 == getItemCount()) && mCanLoadMore ? TYPE_FOOTER : TYPE_ITEM;
    }

    public void setOnItemLongClickListener(OnRVItemLongClickListener<T> listener) {
        this.mOnItemLongClickListener = listener;
    }

    public void setOnItemClickListener(OnRVItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRVItemClickListener<T> {
        void onClick(View v, T t, int position);
    }

    public interface OnRVItemLongClickListener<T> {
        void onLongClick(View v, T t, int position);
    }

    protected View inflateItemView(ViewGroup viewGroup, int resource) {
        return inflateItemView(viewGroup, resource, false);
    }

    protected View inflateItemView(ViewGroup viewGroup, int resource, boolean attatchToRoot) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(resource, viewGroup, attatchToRoot);
    }

    /**
     * 绑定holder数据
     */
    @Override
    public final void onBindViewHolder(final VH vh, int position) {
        // t is null when the footer is bound, so bindDataToItemView must cope with a null item.
        final T t = getItem(position);
        bindDataToItemView(vh, t, position);
        // Listeners are attached only if they were set before this bind; a listener set later
        // reaches only rows bound afterwards.
        bindItemViewClickListener(vh, t);
    }

    /**
     * 设置item点击监听
     */
    protected final void bindItemViewClickListener(final VH vh, final T t) {
        if (mOnItemClickListener != null) {
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // t is the item captured at bind time, while the position is read when the
                    // click happens.
                    mOnItemClickListener.onClick(v, t, vh.getLayoutPosition());
                }
            });
        }

        if (mOnItemLongClickListener != null) {
            vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onLongClick(v, t, vh.getLayoutPosition());
                    // Returning true consumes the long press, so no ordinary click is delivered
                    // after it.
                    return true;
                }
            });
        }
    }

    protected abstract void bindDataToItemView(VH vh, T t, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        MyRVViewHolder holder;
        if (mCanLoadMore&&viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.footer_layout, parent, false);
            holder = new FooterHolder(view);
            // Keeps the newest footer holder so finishLoad can update it; bindAdapter hands it
            // this adapter.
            mFooterHolder=(FooterHolder)holder;
            mFooterHolder.bindAdapter(this);
        } else {
            View view = LayoutInflater.from(mContext).inflate(mViewId, parent, false);
            holder = new SparseArrayViewHolder(view);
        }
        // The unchecked cast to VH is not verified here, so a subclass must declare a VH that both
        // FooterHolder and SparseArrayViewHolder satisfy.
        return (VH)holder;
    }
    public void reload(){
        // mRecyclerView is assigned only by setPTRecyclerView, which has to be called before
        // reload.
        mRecyclerView.startLoadMore();

    }
    public void setPTRecyclerView(MyRecycleView ptRecyclerView) {
        this.mRecyclerView = ptRecyclerView;
    }

}
