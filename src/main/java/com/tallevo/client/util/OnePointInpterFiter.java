package com.tallevo.client.util;

/**
 * 输入小数过滤：最多一位小数（如重量）。
 * CashierInputFilter's rules with 1 decimal instead of 2: maxLength counts the whole text
 * including the point, e.g. "0", "12", "12.", "12.3" are accepted.
 */
public class OnePointInpterFiter extends CashierInputFilter {

    public OnePointInpterFiter(int maxLength) {
        super(maxLength, 1);
    }
}
