/*
 * Builds a dark horizontal bar in code from three white TextViews: a back label, a title that
 * takes the width left over, and an action label. The caller adds view to its own layout and sizes
 * it with height(). It wires back through setOnBackClick and reaches title and action through the
 * package fields.
 */
package com.melvozo.selector.ui;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dark title bar of the picker screens: 返回 on the left, the title in the middle and an action
 * button on the right.
 */
final class SelectorTitleBar {

    static final int BAR_COLOR = 0xFF303135;

    final LinearLayout view;
    final TextView back;
    final TextView title;
    final TextView action;

    SelectorTitleBar(Activity activity, String titleText, String actionText) {
        // Density turns dp into pixels, so the 12dp side padding of back and action becomes 36 px
        // at density 3.0.
        float density = activity.getResources().getDisplayMetrics().density;
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(BAR_COLOR);
        int pad = (int) (12 * density);

        back = createText(activity, "返回", 15);
        back.setPadding(pad, 0, pad, 0);
        view.addView(back, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        title = createText(activity, titleText, 17);
        // Width 0 with weight 1 gives the title whatever width back and action leave after being
        // measured at their text width. When those two differ in width, the title is centred
        // between them, not on the bar.
        view.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

        action = createText(activity, actionText, 15);
        action.setPadding(pad, 0, pad, 0);
        view.addView(action, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private static TextView createText(Activity activity, String text, float sizeSp) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * The bar sets no height of its own, so callers size it with this value: 48dp truncated to
     * whole pixels, e.g. 126 at density 2.625.
     */
    int height(Activity activity) {
        return (int) (48 * activity.getResources().getDisplayMetrics().density);
    }

    void setOnBackClick(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }
}
