/*
 * A vertical layout that pairs a floating label with a SeekBar; while the user drags, the label
 * follows the thumb and shows the list item whose index equals the current progress. Progress is
 * used as an index into the list from setShowTextList, so the max is normally the list size minus
 * one. setMax must come before setInitValue, which scales the initial label position by mMax but
 * leaves the text, selectT and listener untouched.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.tallevo.client.R;

import java.util.List;

/**
 * 带提示文字的滑动条
 * 使用方法：
 * 1.添加xml
 * <com.tallevo.client.view.DragSeekBar
 * android:id="@+id/dsb"
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"></com.tallevo.client.view.DragSeekBar>
 * 2.Activity中：
 * @BindView(R.id.dsb)
 * DragSeekBar dsb;
 * 3.dsb.setMax(mMax);
 * dsb.setInitValue(initValue);
 * dsb.setOnProgressChangeListener(new DragSeekBar.OnProgressChangeListener() {
 *
 * @Override public void onProgressChanged(int progress) {
 * }
 * });
 * dsb.setShowTextList(data);
 */

public class DragSeekBar<T> extends LinearLayout {
    /**
     * Upper progress bound, also the divisor in setInitValue, so it must not be zero there.
     */
    private int mMax = 100;
    private final TextView textView;
    private final SeekBar seekBar;
    private Drawable thumbDrawable;
    /**
     * Item last shown in the label; it keeps its previous value when the progress falls outside
     * the list.
     */
    private T selectT;
    private List<T> mShowList;
    private OnProgressChangeListener mListener;

    public DragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Lets child views draw past their own bounds instead of being clipped.
        setClipChildren(false);
        int tvWidth = AppUtil.dp2px(context, 45);
        LayoutParams lp = new LayoutParams(tvWidth, LayoutParams.WRAP_CONTENT);
        textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.emphasize));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setBackgroundResource(R.drawable.popwindow_bg);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setLines(1);
        addView(textView, lp);
        //新建时不显示文字
        textView.setVisibility(INVISIBLE);

        // The seek bar is built with a themed context so that the drag_seek_bar style applies to
        // it.
        Context contentView = new ContextThemeWrapper(context, R.style.drag_seek_bar);
        seekBar = new SeekBar(contentView);

        Drawable progressDrawable = ContextCompat.getDrawable(context, R.drawable.seekbar_style);
        seekBar.setProgressDrawable(progressDrawable);
        thumbDrawable = ContextCompat.getDrawable(context, R.drawable.icon_btn_circle);
        seekBar.setThumb(thumbDrawable);
        seekBar.setThumbOffset(0);
        seekBar.setMax(mMax);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            seekBar.setSplitTrack(false);
        }
        seekBar.setBackgroundResource(R.color.transparent);
        addView(seekBar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count; setProgress calls from code arrive with fromUser false
                // and leave the label and listener alone.
                if (fromUser) {
                    //拖动时提示文字位置变化
                    int leftMargin = thumbDrawable.getBounds().left + thumbDrawable.getIntrinsicWidth() / 2;
                    setTextViewPosition(leftMargin);
                    setTextViewValue();
                    //回调
                    if (mListener != null) {
                        mListener.onProgressChanged(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setTextViewPosition(int leftMargin) {
        LayoutParams lp = (LayoutParams) textView.getLayoutParams();
        lp.leftMargin = leftMargin;
        textView.setLayoutParams(lp);
    }

    /**
     * A five-item list with progress 2 shows item 2's toString and stores that item in selectT;
     * progress past the end, or no list at all, hides the label instead.
     */
    private void setTextViewValue() {
        int progress = seekBar.getProgress();
        if (mShowList != null) {
            try {
                selectT = mShowList.get(progress);
                textView.setText(selectT.toString());
                textView.setVisibility(VISIBLE);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                textView.setVisibility(INVISIBLE);
            }
        } else {
            textView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 返回seekBar的值
     */
    public int getSelectCount() {
        return seekBar.getProgress();
    }

    public void setMax(int max) {
        mMax = max;
        seekBar.setMax(mMax);
    }

    /**
     * 设置初始值，必须在setMax()之后执行
     */
    public void setInitValue(int value) {
        seekBar.setProgress(value);
        // The track width is the view width minus two thumb widths: a 1000-pixel view, 40-pixel
        // thumb, progress 50 and max 100 give 920, and a margin of 50*920/100 + 20 = 480.
        int width = getWidth() - thumbDrawable.getIntrinsicWidth() * 2;
        int leftMargin = seekBar.getProgress() * width / mMax + thumbDrawable.getIntrinsicWidth() / 2;
        setTextViewPosition(leftMargin);
    }

    /**
     * 设置为不可点击状态
     */
    public void disableSeekBar() {
        // The listener consumes every touch by returning true, so the seek bar never receives
        // drags.
        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * The label is refreshed at once from the current progress, so calling this after setInitValue
     * shows the initial item.
     */
    public void setShowTextList(List<T> list) {
        mShowList = list;
        setTextViewValue();
    }

    public T getSelectT() {
        return selectT;
    }

    /**
     * 进度变化回调
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }
}
