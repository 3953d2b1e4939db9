/*
 * Builds a FrameLayout holding a ListView, a letter bar at the right edge, a centred letter
 * overlay and, once an adapter is set, a sticky title view pinned at the top. bindDatas fills in
 * missing pinyin and sorts the entries into mAllDatas; refresh filters them by mSearchText and
 * passes the result to the adapter, which inserts a title row before each letter group. Scrolling
 * and each refresh set the sticky title from the letter of the first visible row, and touches on
 * the bar jump the list to that letter's title row. Until setAdapter is called refresh does
 * nothing, but bound data is kept and shown when the adapter arrives.
 */
package com.tallevo.client.view.indexListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * List of {@link IndexEntity}s grouped by the first letter of their pinyin, with the current
 * group's title sticking to the top, a letter bar at the right edge to jump to a group (the
 * touched letter is shown large in the middle) and a search filter over name, pinyin and mobile.
 */
public class IndexableStickyListView extends FrameLayout {

    /**
     * The bar's 27 cells in drawing and touch order; getIndexLetter only yields A-Z or "#", so
     * every group has a cell, and "#" sits last just as the comparator in bindDatas sorts it last.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final ListView mListView;
    private final IndexBar mIndexBar;
    private final TextView mCenterOverlay;
    private TextView mStickyTitle;
    private IndexableAdapter mAdapter;
    /**
     * The full sorted data; refresh always filters from this copy, so narrowing a search never
     * loses entries.
     */
    private final List<IndexEntity> mAllDatas = new ArrayList<IndexEntity>();
    private String mSearchText = "";
    private OnItemContentClickListener mOnItemContentClickListener;

    public IndexableStickyListView(Context context) {
        this(context, null);
    }

    public IndexableStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        mListView = new ListView(context);
        mListView.setDivider(null);
        mListView.setVerticalScrollBarEnabled(false);
        int barWidth = (int) (24 * density);
        LayoutParams listLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The list stops where the bar begins, so rows are not covered by it; with density 2 the
        // bar and margin are both 48 px.
        listLp.rightMargin = barWidth;
        addView(mListView, listLp);

        mIndexBar = new IndexBar(context);
        LayoutParams barLp = new LayoutParams(barWidth, LayoutParams.MATCH_PARENT);
        barLp.gravity = Gravity.RIGHT;
        addView(mIndexBar, barLp);

        mCenterOverlay = new TextView(context);
        mCenterOverlay.setTextColor(0xFFFFFFFF);
        mCenterOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        mCenterOverlay.setGravity(Gravity.CENTER);
        GradientDrawable overlayBg = new GradientDrawable();
        overlayBg.setColor(0x99000000);
        overlayBg.setCornerRadius(8 * density);
        mCenterOverlay.setBackgroundDrawable(overlayBg);
        // Hidden until a finger is on the bar.
        mCenterOverlay.setVisibility(GONE);
        LayoutParams overlayLp = new LayoutParams((int) (80 * density), (int) (80 * density));
        overlayLp.gravity = Gravity.CENTER;
        addView(mCenterOverlay, overlayLp);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is either a title String or an entry; only entries reach the listener.
                Object row = parent.getItemAtPosition(position);
                if (row instanceof IndexEntity && mOnItemContentClickListener != null) {
                    mOnItemContentClickListener.onItemClick(view, (IndexEntity) row);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Called on every scroll, so the sticky title always names the group of the
                // topmost visible row.
                updateStickyTitle(firstVisibleItem);
            }
        });
    }

    /**
     * Told when an entry row is tapped.
     */
    public interface OnItemContentClickListener {
        void onItemClick(View v, IndexEntity indexEntity);
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        mOnItemContentClickListener = listener;
    }

    public <T extends IndexEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        mListView.setAdapter(adapter);
        if (mStickyTitle != null) {
            removeView(mStickyTitle);
        }
        // The sticky title comes from the adapter's own title factory so it looks like the group
        // titles; like the adapter, it is detached if it was found inside an inflated layout.
        mStickyTitle = adapter.onCreateTitleViewHolder(this);
        if (mStickyTitle.getParent() instanceof ViewGroup) {
            ((ViewGroup) mStickyTitle.getParent()).removeView(mStickyTitle);
        }
        mStickyTitle.setVisibility(GONE);
        LayoutParams titleLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLp.gravity = Gravity.TOP;
        titleLp.rightMargin = ((LayoutParams) mListView.getLayoutParams()).rightMargin;
        // Index 1 puts the title above the list (index 0) but below the bar and the overlay, so
        // the overlay still draws over it; the copied right margin keeps it clear of the bar.
        addView(mStickyTitle, 1, titleLp);
        // Rebuilds rows from data that may have been bound before the adapter was set.
        refresh();
    }

    /**
     * Shows these entries, sorted and grouped by index letter; entries without a pinyin get one
     * from their name.
     */
    public <T extends IndexEntity> void bindDatas(List<T> datas) {
        mAllDatas.clear();
        if (datas != null) {
            for (T entity : datas) {
                if (entity.getPinyin() == null || entity.getPinyin().length() == 0) {
                    // The pinyin is written back into the caller's entity, so later binds of the
                    // same objects reuse it.
                    entity.setPinyin(PinyinHelper.toPinyin(entity.getName()));
                }
                mAllDatas.add(entity);
            }
        }
        // Within one letter, entries are ordered by the Chinese-locale collation of their
        // lower-case pinyin.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(mAllDatas, new Comparator<IndexEntity>() {
            @Override
            public int compare(IndexEntity a, IndexEntity b) {
                String la = a.getIndexLetter();
                String lb = b.getIndexLetter();
                if (!la.equals(lb)) {
                    // "#" ranks after every letter: comparing "#" with "B" gives 1, so entries
                    // without a letter end up at the bottom.
                    if ("#".equals(la)) {
                        return 1;
                    }
                    if ("#".equals(lb)) {
                        return -1;
                    }
                    // Both are single letters A-Z here, so plain string order is alphabetical.
                    return la.compareTo(lb);
                }
                return collator.compare(a.getPinyinLowerCase(), b.getPinyinLowerCase());
            }
        });
        refresh();
    }

    /**
     * Shows only the entries whose name, pinyin or mobile contains the text (all for empty text).
     */
    public void searchTextChange(String text) {
        // Normalised once here so matches can compare against lower-case, trimmed text; null
        // counts as empty.
        mSearchText = text == null ? "" : text.trim().toLowerCase(Locale.ENGLISH);
        refresh();
    }

    @SuppressWarnings("unchecked")
    private void refresh() {
        if (mAdapter == null) {
            return;
        }
        List<IndexEntity> shown = new ArrayList<IndexEntity>();
        for (IndexEntity entity : mAllDatas) {
            if (mSearchText.length() == 0 || matches(entity, mSearchText)) {
                shown.add(entity);
            }
        }
        mAdapter.setSortedDatas(shown);
        // Each refresh, including each search change, returns the list to its top.
        mListView.setSelection(0);
        updateStickyTitle(mListView.getFirstVisiblePosition());
    }

    private boolean matches(IndexEntity entity, String text) {
        String name = entity.getName();
        String mobile = entity.getMobile();
        // Name and mobile are plain substring checks; for pinyin, spaces are removed on both
        // sides, so pinyin "zhang san" matches both "zhangs" and "zhang s".
        return (name != null && name.toLowerCase(Locale.ENGLISH).contains(text))
                || entity.getPinyinLowerCase().replace(" ", "").contains(text.replace(" ", ""))
                || (mobile != null && mobile.contains(text));
    }

    private void updateStickyTitle(int firstVisibleItem) {
        if (mStickyTitle == null || mAdapter == null) {
            return;
        }
        // On an empty list position 0 is out of range, getLetterAt gives null and the title hides.
        String letter = mAdapter.getLetterAt(firstVisibleItem);
        if (letter == null) {
            mStickyTitle.setVisibility(GONE);
        } else {
            mStickyTitle.setText(letter);
            mStickyTitle.setVisibility(VISIBLE);
        }
    }

    private void jumpToLetter(String letter) {
        if (mAdapter == null) {
            return;
        }
        int position = mAdapter.getPositionOfLetter(letter);
        // A letter with no entries gives -1 and the list does not move.
        if (position >= 0) {
            mListView.setSelection(position);
        }
    }

    /**
     * The letter bar at the right edge.
     */
    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            paint.setColor(0xFF666666);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                    getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The height is split evenly over the letters; a 540 px bar gives 20 px cells.
            float cellHeight = getHeight() / (float) LETTERS.length;
            for (int i = 0; i < LETTERS.length; i++) {
                // Subtracting half of ascent plus descent moves the baseline so each glyph is
                // centred vertically in its cell.
                float y = cellHeight * i + cellHeight / 2 - (paint.ascent() + paint.descent()) / 2;
                canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Maps the touch height to a cell: y = 105 in a 540 px bar gives 105 / 540 * 27 =
            // 5.25, so index 5, "F".
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            // A finger dragged above or below the bar still selects the first or last letter.
            index = Math.max(0, Math.min(LETTERS.length - 1, index));
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Down and every move show the letter large and jump again, so dragging
                    // scrolls through the groups.
                    mCenterOverlay.setText(LETTERS[index]);
                    mCenterOverlay.setVisibility(VISIBLE);
                    jumpToLetter(LETTERS[index]);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting or a cancelled gesture only hides the overlay; the list stays where
                    // the last jump left it.
                    mCenterOverlay.setVisibility(GONE);
                    return true;
                default:
                    // Every action is consumed, so the bar keeps receiving the whole gesture.
                    return true;
            }
        }
    }
}
