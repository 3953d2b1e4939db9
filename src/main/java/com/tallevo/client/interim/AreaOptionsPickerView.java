package com.tallevo.client.interim;

import android.app.Activity;

/**
 * Province / city picker for an area: two linked wheels in a bottom dialog; 确定 reports the
 * chosen positions and closes it, 取消 or the back key close it without a choice.
 */
public class AreaOptionsPickerView extends LinkedOptionsDialog {

    private OnOptionsSelectListener optionsSelectListener;

    public AreaOptionsPickerView(Activity activity) {
        super(activity);
    }

    /**
     * Told the chosen positions of the wheels (the third is 0 with two levels).
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    void onOptionsSelect(int options1, int options2, int options3) {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(options1, options2, options3);
        }
    }
}
