/*
 * Stand-in for the "ace" common utilities library (com.ace.common.utils): NumberUtil parses
 * numbers with a fallback.
 */
package com.ace.common.utils;

public class NumberUtil {

    /** The int in {@code text} (surrounding blanks allowed), or {@code defaultValue} when it is no int. */
    public static int convertToint(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
