/*
 * Fills a three-column day/hour/minute options picker with times from now to the end of the third
 * day. Each selection becomes a "yyyy-MM-dd H:mm" string shown in the given view. The candidate
 * lists live in static fields: initTimePickerView rebuilds them on every call, and the select
 * listener reads them later, so a later call changes what an earlier picker's listener resolves.
 * Today's hours and minutes start after the current time, while the other days offer every hour
 * and every ten-minute mark. getMinCurrent maps the current minute to its ten-minute bucket, which
 * sets the first hour's minutes.
 */
package com.tallevo.client.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ace.pickerview.OptionsPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PickViewUtil {

    /**
     * Day labels; the listener matches these exact strings to choose a date offset of 0, 1 or 2
     * days.
     */
    private static ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Always two hour lists: index 0 for the first day label and index 1 shared by the other days.
     * Each label is the hour number plus one suffix character, which the listener strips.
     */
    private static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Holds a single entry with two minute lists: index 0 for the first hour of the first day, and
     * index 1 (00 to 50) for every other hour.
     */
    private static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * view must be a TextView, because the listener casts it before setting the text.
     */
    public static void initTimePickerView(final Context mContext, final View view, OptionsPickerView pvOptions) {

        // Clearing first keeps repeated calls from stacking labels onto the shared static lists.
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        options1Items.add("今天");
        options1Items.add("明天");
        options1Items.add("后天");

        ArrayList<String> options2Items_01 = new ArrayList<>();
        int mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int mMin = Calendar.getInstance().get(Calendar.MINUTE);

        // From minute 40 the first selectable hour is the next one.
        if (mMin >= 40) {
            // From 23:40 on no hour is left today, so the first day label is dropped and both
            // remaining days offer all 24 hours.
            if (mHour == 23) {
                options1Items.clear();
                options1Items.add("明天");
                options1Items.add("后天");
                for (int j = 0; j < 24; j++) {
                    options2Items_01.add(j + "点");
                }
            } else {
                // For example, at 14:45 the first hour offered today is 15.
                for (int j = (mHour + 1); j < 24; j++) {
                    options2Items_01.add(j + "点");
                }

            }

        } else {
            // Below minute 40 the current hour stays selectable, e.g. at 14:15 today's hours start
            // at 14.
            for (int j = (mHour); j < 24; j++) {
                options2Items_01.add(j + "点");
            }
        }

        ArrayList<String> options2Items_02 = new ArrayList<>();
        for (int j = 0; j < 24; j++) {
            options2Items_02.add(j + "点");
        }

        options2Items.add(options2Items_01);
        options2Items.add(options2Items_02);

        ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
        ArrayList<String> options3Items_01_01 = new ArrayList<>();

        // firstInt is the start of the current ten-minute bucket; from minute 40 on it becomes 40
        // but is only used in the branch below minute 40.
        int firstInt = getMinCurrent(mMin) * 10;
        if (mMin < 40) {
            for (int q = getMinCurrent(mMin); q < 4; q++) {

                // Each entry is 20 minutes past a bucket start, so the earliest minute offered is
                // 10 to 20 minutes ahead. The int sum is formed before the string is appended: at
                // 14:15 the bucket is 1, firstInt is 10, and the loop adds 30, 40 and 50. At
                // minute 35 only 50 remains.
                options3Items_01_01.add(firstInt + 20 + "分");
                firstInt = firstInt + 10;
            }

        } else if (mMin >= 40 && mMin < 50) {

            // From minute 40 to 49 the first hour offered is the next one, so all of its marks
            // from 00 to 50 are open.
            options3Items_01_01.add("00分");
            options3Items_01_01.add("10分");
            options3Items_01_01.add("20分");
            options3Items_01_01.add("30分");
            options3Items_01_01.add("40分");
            options3Items_01_01.add("50分");

        } else {
            // From minute 50 on, 00 of the next hour is less than 10 minutes away, so this list
            // starts at 10.
            options3Items_01_01.add("10分");
            options3Items_01_01.add("20分");
            options3Items_01_01.add("30分");
            options3Items_01_01.add("40分");
            options3Items_01_01.add("50分");

        }

        options3Items_01.add(options3Items_01_01);

        ArrayList<String> options3Items_01_02 = new ArrayList<>();
        options3Items_01_02.add("00分");
        options3Items_01_02.add("10分");
        options3Items_01_02.add("20分");
        options3Items_01_02.add("30分");
        options3Items_01_02.add("40分");
        options3Items_01_02.add("50分");

        options3Items_01.add(options3Items_01_02);

        options3Items.add(options3Items_01);

        pvOptions.setPicker(options1Items, options2Items, options3Items, true);

        pvOptions.setCyclic(false, false, false);
        // Opens on the earliest choice: the first day, first hour and first minute.
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // Chooses the hour list: the first day label uses index 0 and any other day uses
                // index 1.
                int option2Select;
                if (options1 == 0) {
                    option2Select = 0;
                } else {
                    option2Select = 1;
                }
                int option3Should;
                // Only the first hour of the first day uses the restricted minute list. For
                // example, today at 14:15, hour 14 gives 30/40/50 and hour 15 gives 00 to 50.
                if (options1 == 0 && option2 == 0) {
                    option3Should = 0;
                } else {
                    option3Should = 1;
                }
                String tx = null;

                // Matching by label instead of index keeps the date right after 23:40, when index
                // 0 holds the second label and gets one day added.
                if (options1Items.get(options1).equals("今天")) {
                    Calendar calendar = Calendar.getInstance();
                    // The date is read when the user selects, not when the lists were built.
                    calendar.add(Calendar.DATE, 0);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String toDay = sdf.format(calendar.getTime());

                    String hour = options2Items.get(option2Select).get(option2);
                    String min = options3Items.get(0).get(option3Should).get(options3);
                    // Cuts the one-character suffix off both labels, so hour 9 and minute 00 give
                    // " 9:00" after the date.
                    tx = toDay + " " + hour.substring(0, hour.length() - 1) + ":" + min.substring(0, min.length() - 1);
                    System.out.println(toDay + "======================");
                }
                if (options1Items.get(options1).equals("明天")) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, 1);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String tomorrow = sdf.format(calendar.getTime());

                    String hour = options2Items.get(option2Select).get(option2);
                    String min = options3Items.get(0).get(option3Should).get(options3);
                    tx = tomorrow + " " + hour.substring(0, hour.length() - 1) + ":" + min.substring(0, min.length() - 1);
                    System.out.println(tomorrow + "======================");
                }
                if (options1Items.get(options1).equals("后天")) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, 2);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String afterTomorrow = sdf.format(calendar.getTime());

                    String hour = options2Items.get(option2Select).get(option2);
                    String min = options3Items.get(0).get(option3Should).get(options3);
                    tx = afterTomorrow + " " + hour.substring(0, hour.length() - 1) + ":" + min.substring(0, min.length() - 1);
                    System.out.println(afterTomorrow + "======================");
                }
                ((TextView) view).setText(tx);
            }
        });
    }

    // Ten-minute bucket of the given minute (0-3), 4 from minute 40 on
    private static int getMinCurrent(int min) {
        // Default 4 stands for minute 40 and above; the caller handles those minutes in their own
        // branches.
        int minCurrent = 4;
        if (min < 10) {
            minCurrent = 0;
        } else if (min >= 10 && min < 20) {
            minCurrent = 1;
        } else if (min >= 20 && min < 30) {
            minCurrent = 2;
        } else if (min >= 30 && min < 40) {
            minCurrent = 3;
        }
        return minCurrent;
    }

}
