/*
 * Input filter that limits a text field to a non-negative decimal no greater than 99, with at most
 * one digit after the point. Android calls filter for each edit; returning "" or the replaced
 * range of dest refuses the typed text, while returning that range plus the source accepts it.
 * POINTER_BEFORE_LENGTH sets where the point may go.
 */
package com.tallevo.client.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
* <p>Title: 进行输入过滤</p>  
* <p>Description: 输入框输入小数过滤</p>
 */

public class CollectionInputFilter implements InputFilter {

    private final int MAX_VALUE = 99;
    private final int POINTER_AFTER_LENGTH = 1;
    private int POINTER_BEFORE_LENGTH = 4;

    private final String POINTER = ".";
    private final static String ZERO = "0";

    private Pattern mPattern;

    public CollectionInputFilter() {
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    public CollectionInputFilter(int MaxLength) {
        mPattern = Pattern.compile("([0-9]|\\.)*");
        // MaxLength counts the point and the one decimal digit, so MaxLength 5 leaves 3 digits
        // before the point.
        POINTER_BEFORE_LENGTH=MaxLength-1-POINTER_AFTER_LENGTH;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();//即将输入的字符
        String destText = dest.toString(); //原有内容字符
        // Deletions arrive with an empty source; returning "" lets the removal go through.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) {//判断原有内容是否包含小数点
            if (!matcher.matches()) {//正则表达式验证
                return "";
            } else {
                if (POINTER.equals(source)) {
                    return "";
                }
            }
            // 验证小数位精度是否正确
            int pointerIndex = destText.indexOf(POINTER);
            // Example: dest "1.5" with the caret at its end gives dend 3 and pointerIndex 1, so
            // afterValue 2 exceeds 1 and the digit is refused.
            int afterValue = dend - pointerIndex;//小数点后有几位
            if (dstart == POINTER_BEFORE_LENGTH && pointerIndex == POINTER_BEFORE_LENGTH) {
                return dest.subSequence(dstart, dend);
            } else if (afterValue > POINTER_AFTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else { //原有内容不含小数点时
            if (!matcher.matches()) {//正则表达式验证
                return "";
            }
            //小数点移动
            if (dstart == POINTER_BEFORE_LENGTH) {
                if (sourceText.contains(POINTER)) {
                    return dest.subSequence(dstart, dend) + sourceText;
                } else {
                    return dest.subSequence(dstart, dend);
                }
            } else if (POINTER.equals(source) || ZERO.equals(source)) {//第一位输入 "." 或 0时
                // Typing "." or "0" into an empty field yields "0" in place of the typed
                // character.
                if (TextUtils.isEmpty(destText)) {
                    return ZERO;
                }
            }
        }

        try {
            // Checks source appended at the end whatever dstart is; input that does not parse is
            // refused.
            double doubleSouce = Double.parseDouble(destText + sourceText);
            // Example: "9" then "9" gives 99 and is kept; adding "0" gives 990 and is refused.
            if (doubleSouce > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + sourceText;


    }


}
