/*
 * A bottom-anchored, full-width dialog with a title, a back icon and a reload text, tied to the
 * Activity given as its context, which it finishes when the dialog leaves the window. The title is
 * read once in onCreate, while the listeners are read on each click.
 */
package com.tallevo.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;

public class EmptyDialog extends Dialog implements View.OnClickListener {
    private Context context;
	private String  title;//标题
	private ReLoadListener reLoadListener;

	public void setTitleClickListener(View.OnClickListener TitleClickListener) {
		this.TitleClickListener = TitleClickListener;
	}

	View.OnClickListener TitleClickListener;//点击标题事件
    /**
     * Only stored; the text view receives it in initView, so setTitle must come before the dialog
     * is first shown.
     */
    public void setTitle(String title) {
		this.title = title;
	}

	public EmptyDialog(Context context) {
        super(context);
		this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_empty);

        Window window = getWindow();
        window.getAttributes().gravity = Gravity.BOTTOM;   
        setCanceledOnTouchOutside(true);
        // Full screen width with wrapped height; the transparent window background lets the
        // layout's own drawables show.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);   
        window.setBackgroundDrawableResource(android.R.color.transparent);
		initView();
    }

	private void initView(){
		ImageView ivBack = (ImageView) findViewById(R.id.mimg_left);
		TextView tvReload = (TextView) findViewById(R.id.tv_reload);
		TextView tvTitle = (TextView) findViewById(R.id.mtxt_title);
		ivBack.setOnClickListener(this);
		tvReload.setOnClickListener(this);
		tvTitle.setText(title);
	}

    @Override
    public void onClick(View view) {
			// Only the reload text reaches the reload listener; the title listener then runs for
			// any click, back or reload, and the dialog dismisses itself only when that listener
			// is set.
			if (view.getId() == R.id.tv_reload) {
				if (reLoadListener != null) {
					reLoadListener.reLoad();
				}
			}
			if (TitleClickListener != null) {
				TitleClickListener.onClick(view);
				dismiss();
			}
    }

    public void setReLoadListener(ReLoadListener reLoadListener) {
        this.reLoadListener = reLoadListener;
    }

	public interface ReLoadListener {
		void reLoad();
	}
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		((Activity)context).finish();
	}
}
