/*
 * Static helpers that turn text into numbers, check number and phone formats, and split and clean
 * strings. Others read string extras from an activity's intent and insert a size tag into an image
 * path. Most parsing helpers catch errors and return a default such as 0, "" or BigDecimal.ZERO
 * instead of throwing.
 */
package com.tallevo.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ace.common.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Parses only the first run of digits, so "ab12cd34" gives 12 and "-5" gives 5. No digits,
     * null input or a value above Integer.MAX_VALUE all give 0.
     */
    public static int stringToint(String num) {
        int number = 0;
        try {
            number = Integer.valueOf(getNumbers(num));
        } catch (Exception e) {
        }
        return number;
    }

    /**
     * Returns the first digit run after trimming, or "" if there is none; null content throws
     * here, unlike in stringToint, where it is caught.
     */
    public static String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content.trim());
        if (matcher.find()) {
            return (matcher.group(0));
        }
        return "";
    }

    public static BigDecimal convertToBigDecimal(String content) {
        BigDecimal number;
        try {
            // Null or malformed text gives zero instead of an exception.
            number = new BigDecimal(content);
        } catch (Exception e) {
            number = BigDecimal.ZERO;
        }
        return number;
    }

    public static boolean verifyMobile(Context context, String mobiles) {
        boolean match;
        // Eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more. A null mobiles makes
        // the matcher throw.
        Pattern p = Pattern.compile("^[1][34578][0-9]{9}$" );
        Matcher m = p.matcher(mobiles);
        if (!m.matches()) {
            ToastUtil.show(context,"请输入正确格式的手机号码");
            match = false;
        } else {
            match = true;
        }
        return match;
    }

    /**
     * Removes every double quote; null or empty input is returned as it is.
     */
    public static String removeYingHao(String picUrl) {
        if (!TextUtils.isEmpty(picUrl)) {
            if (picUrl.contains("\"")) {
                picUrl = picUrl.replace("\"", "");
            }
        }
        return picUrl;
    }

    public static ArrayList<String> arryToArrayList(String[] arry) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < arry.length; i++) {
            list.add(arry[i]);
        }
        return list;
    }


    @Deprecated
    public static List<String> getList(String str) {
        List<String> mList = new ArrayList<String>();
        if (!TextUtils.isEmpty(str)) {
            // split drops trailing empty strings, so "a,b," gives two items, while ",a" keeps a
            // leading "".
            String[] mStr = str.split(",");
            if (mStr != null & mStr.length > 0) {
                for (int i = 0; i < mStr.length; i++) {
                    mList.add(mStr[i]);
                }
            }
        }
        return mList;
    }

    public static String getValue(Activity context, String key) {
        String value = "";
        Intent intent = context.getIntent();
        // A missing extra gives "", not null.
        if (intent.hasExtra(key)) {
            value = intent.getStringExtra(key);
        }
        return value;
    }

    public static String[] splitDot(String str) {
        String[] split = null;
        if (!TextUtils.isEmpty(str)) {
            // The dot is escaped because split takes a regular expression. Null or empty input
            // returns null, not an empty array.
            split = str.split("\\.");
        }
        return split;
    }

    public static String getChinaMoneySymbol() {
        // getSymbol depends on the device's default locale, so the text can differ between
        // devices.
        return Currency.getInstance(Locale.CHINA).getSymbol();
    }
    public static String replaceNull(String str){
        String rstStr="";
        // The literal text "null" is treated the same as a missing value.
        if(TextUtils.isEmpty(str)||"null".equals(str)){
            rstStr="";
        }else{
            rstStr=str;
        }
        return  rstStr;
    }

    /**
     * Accepts forms that isDouble rejects, such as ".5" or "1e3".
     */
    public static double stringTodouble(String num) {
        double number = 0;
        try {
            // Null, empty or unparsable text gives 0.
            number = Double.parseDouble(num.trim());
        } catch (Exception e) {
        }
        return number;
    }

    public static boolean isNumber(String str) {
        // Digits only, at least one: no sign, no decimal point. Null gives false.
        if (str == null) {
            return false;
        }
        // [0-9] matches ASCII digits only.
        return Pattern.compile("^[0-9]+$").matcher(str).matches();
    }

    public static boolean isDouble(String str) {
        // An optional sign, digits, then an optional decimal part. Null gives false.
        if (str == null) {
            return false;
        }
        return Pattern.compile("^[-+]?[0-9]+(\\.[0-9]+)?$").matcher(str).matches();
    }

    public static String channgeImgPath(String path, String size) {
        // Puts the size tag before the file extension, e.g. "a/b.jpg" with "_100x100" gives
        // "a/b_100x100.jpg". Without an extension the tag is appended. Null or empty path is
        // returned unchanged.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(size)) {
            return path;
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // This also covers a name that starts with its only dot, e.g. "a/.jpg" becomes
        // "a/.jpg_100x100", and a dot found only in a directory, as in "a.b/c".
        if (dot <= slash + 1) {
            return path + size;
        }
        return path.substring(0, dot) + size + path.substring(dot);
    }
}
