package com.tallevo.client.interim;

import android.app.Activity;

/**
 * Picker of the city a user registers in: province and city wheels in a bottom dialog that the
 * user cannot leave without a choice (no cancel, not cancelable). 确定 reports the chosen
 * positions and leaves the dialog open; the caller closes it with {@link #dismiss()} once the
 * choice has been accepted.
 */
public class SelectRegisterCityPickerView extends LinkedOptionsDialog {

    private OnOptionsSelectListener optionsSelectListener;

    public SelectRegisterCityPickerView(Activity activity) {
        super(activity);
        setCancelDisabled();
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
    boolean dismissOnConfirm() {
        return false;
    }

    @Override
    void onOptionsSelect(int options1, int options2, int options3) {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(options1, options2, options3);
        }
    }
}
