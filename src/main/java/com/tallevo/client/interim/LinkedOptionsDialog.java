package com.tallevo.client.interim;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Bottom dialog with two linked wheels (province / city) and a bar with 取消 and 确定. With
 * linkage on, the second wheel shows the list of the item chosen in the first. 确定 hands the
 * chosen positions to {@link #onOptionsSelect(int, int, int)} (the third is always 0).
 */
abstract class LinkedOptionsDialog {

    private final Activity mActivity;
    private final Dialog mDialog;
    private final NumberPicker[] wheels = new NumberPicker[2];
    private final TextView cancelButton;

    private ArrayList<String> mOptions1Items;
    private ArrayList<ArrayList<String>> mOptions2Items;
    private boolean linkage;

    LinkedOptionsDialog(Activity activity) {
        mActivity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = createBarButton("取消", 0xFF666666);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelButton = cancel;
        TextView confirm = createBarButton("确定", 0xFFFE6600);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (44 * density)));
        View space = new View(activity);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (44 * density)));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheelRow = new LinearLayout(activity);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(activity);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setDisplayedValues(new String[]{""});
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    fillWheel(1, level2(newVal), 0);
                }
            }
        });
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView createBarButton(String text, int color) {
        float density = mActivity.getResources().getDisplayMetrics().density;
        TextView button = new TextView(mActivity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        button.setPadding(pad, 0, pad, 0);
        return button;
    }

    /** Called with the chosen positions when 确定 is tapped. */
    abstract void onOptionsSelect(int options1, int options2, int options3);

    /** Whether 确定 closes the dialog after reporting the choice. */
    boolean dismissOnConfirm() {
        return true;
    }

    private void onConfirmClick() {
        onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), 0);
        if (dismissOnConfirm()) {
            dismiss();
        }
    }

    /** Hides 取消 and makes the dialog impossible to leave without a choice. */
    void setCancelDisabled() {
        cancelButton.setVisibility(View.INVISIBLE);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Sets the first-level items and, per first-level item, the second-level items.
     *
     * @param linkage true: the second wheel follows the first; false: it always shows the list of
     *                the first item
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                          boolean linkage) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        this.linkage = linkage;
        wheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        setSelectOptions(0, 0, 0);
    }

    /**
     * Sets whether each wheel wraps around from its last item to its first (the third value
     * belongs to a third level, which these pickers do not have).
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setWrapSelectorWheel(cyclic1);
        wheels[1].setWrapSelectorWheel(cyclic2);
    }

    /**
     * Turns the wheels to these positions (out-of-range positions become 0).
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        fillWheel(0, mOptions1Items, option1);
        fillWheel(1, level2(linkage ? wheels[0].getValue() : 0), option2);
    }

    private ArrayList<String> level2(int option1) {
        if (mOptions2Items == null || option1 < 0 || option1 >= mOptions2Items.size()) {
            return null;
        }
        return mOptions2Items.get(option1);
    }

    private void fillWheel(int index, ArrayList<String> items, int selected) {
        NumberPicker wheel = wheels[index];
        String[] values = items == null || items.isEmpty() ? new String[]{""} : items.toArray(new String[items.size()]);
        // the displayed values must be dropped before the range shrinks; a new range resets
        // the wrap setting, so it is kept
        boolean wrap = wheel.getWrapSelectorWheel();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setWrapSelectorWheel(wrap);
        wheel.setValue(selected >= 0 && selected < values.length ? selected : 0);
    }

    public void show() {
        if (!mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
