package com.tallevo.client.view.indexListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an {@link IndexableStickyListView}: the entries grouped by index letter, each group
 * headed by a title row. Subclasses make the title view and the entry views and bind the entries.
 */
public abstract class IndexableAdapter<T extends IndexEntity> extends BaseAdapter {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    /** Title rows are Strings (the letter), content rows are entries. */
    private final List<Object> mRows = new ArrayList<Object>();

    /**
     * Holds the views of one entry row.
     */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    protected abstract TextView onCreateTitleViewHolder(ViewGroup parent);

    protected abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(ViewHolder holder, T entity);

    /**
     * Binds an entry row at a list position; by default the same as
     * {@link #onBindViewHolder(ViewHolder, IndexEntity)}.
     */
    protected void onBindViewHolder(ViewHolder holder, T entity, int position) {
        onBindViewHolder(holder, entity);
    }

    /**
     * Replaces the rows with these entries, which must be sorted by index letter.
     */
    void setSortedDatas(List<T> datas) {
        mRows.clear();
        String lastLetter = null;
        for (T entity : datas) {
            String letter = entity.getIndexLetter();
            if (!letter.equals(lastLetter)) {
                mRows.add(letter);
                lastLetter = letter;
            }
            mRows.add(entity);
        }
        notifyDataSetChanged();
    }

    /**
     * @return the list position of the title row of this letter, or -1
     */
    int getPositionOfLetter(String letter) {
        for (int i = 0; i < mRows.size(); i++) {
            if (letter.equals(mRows.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the index letter of the group the row at this position belongs to, or null
     */
    String getLetterAt(int position) {
        if (position < 0 || position >= mRows.size()) {
            return null;
        }
        Object row = mRows.get(position);
        if (row instanceof String) {
            return (String) row;
        }
        return ((IndexEntity) row).getIndexLetter();
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_CONTENT;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = mRows.get(position);
        if (row instanceof String) {
            TextView title;
            if (convertView instanceof TextView) {
                title = (TextView) convertView;
            } else {
                title = onCreateTitleViewHolder(parent);
                // the title may have been found inside an inflated layout: use it on its own
                if (title.getParent() instanceof ViewGroup) {
                    ((ViewGroup) title.getParent()).removeView(title);
                }
            }
            title.setText((String) row);
            return title;
        }
        ViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = onCreateViewHolder(parent);
            holder.itemView.setTag(holder);
        }
        onBindViewHolder(holder, (T) row, position);
        return holder.itemView;
    }
}
