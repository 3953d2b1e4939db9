package com.tallevo.client.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Empty-input checks: each returns true when the value is missing (null, empty or only blanks).
 */
public class CheckViewUtil {

    /**
     * @return true when the view's text is empty or blank
     */
    public static boolean checkInput(TextView view) {
        return view == null || checkString(String.valueOf(view.getText()));
    }

    /**
     * @return true when str is null, empty or blank
     */
    public static boolean checkString(String str) {
        return TextUtils.isEmpty(str) || str.trim().length() == 0;
    }
}
