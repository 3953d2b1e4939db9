package com.tallevo.client.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 输入金额过滤：金额，最多两位小数。
 * maxLength counts the whole text including the point, so the integer part may have at most
 * maxLength - 1 - decimals digits. An edit is accepted only when the text it would produce is
 * empty or a number with no superfluous leading zero and at most the given decimals, e.g. "0",
 * "12", "12.", "12.34"; otherwise it is refused. OnePointInpterFiter is the same with 1 decimal.
 */
public class CashierInputFilter implements InputFilter {

    private final Pattern mPattern;

    public CashierInputFilter(int maxLength) {
        this(maxLength, 2);
    }

    protected CashierInputFilter(int maxLength, int decimals) {
        int integerDigits = Math.max(1, maxLength - 1 - decimals);
        mPattern = Pattern.compile("(0|[1-9][0-9]{0," + (integerDigits - 1) + "})(\\.[0-9]{0,"
                + decimals + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.length() == 0 || mPattern.matcher(result).matches()) {
            // null keeps the edit as typed
            return null;
        }
        // Refuses the edit: the replaced part of dest stays.
        return dest.subSequence(dstart, dend);
    }
}
