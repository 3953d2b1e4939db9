/*
 * Drives a day, hour and minute picker built from three WheelView widgets found in a supplied
 * view, and turns the current choices into a date-time string. Construction only stores the view
 * and whether hours and minutes are offered. initDateTimePicker must then run, after screenheight
 * is set, to look up the wheels, fill them and size their text. getTime reads all three wheels and
 * relies on getDateAfter to turn the day index into a calendar date.
 */
package com.renvotec.view.wheelview;

import android.view.View;

import com.tallevo.client.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WheelMain {

	private View view;

	private boolean hasSelectTime;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;

	public int screenheight;
	private static int START_YEAR = 1990, END_YEAR = 2100;

	private String[] mDay_ = { "现在", "今天", "明天", "后天" };
	private String[] mHour = { "0点", "1点", "2点", "3点", "4点", "5点", "6点", "7点", "8点",
			"9点", "10点", "11点", "12点", "13点", "14点", "15点", "16点", "17点",
			"18点", "19点", "20点", "21点", "22点", "23点" };
	private String[] mMinu = { "10分", "20分", "30分", "40分", "50分" };

	public WheelMain(View view) {
		super();
		this.view = view;
		hasSelectTime = false;
		setView(view);
	}

	public WheelMain(View view, boolean hasSelectTime) {
		super();
		this.view = view;
		this.hasSelectTime = hasSelectTime;
		setView(view);
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public static int getSTART_YEAR() {
		return START_YEAR;
	}

	public static void setSTART_YEAR(int sTART_YEAR) {
		START_YEAR = sTART_YEAR;
	}

	public static int getEND_YEAR() {
		return END_YEAR;
	}

	public static void setEND_YEAR(int eND_YEAR) {
		END_YEAR = eND_YEAR;
	}

	public void initDateTimePicker(int year, int month, int day) {
		initDateTimePicker(year, month, day, 0, 0);
	}

	/**
	 * Maps a minute of the hour to an mMinu index, rounding up to the next ten-minute mark: 25
	 * gives 2 ("30分"), 5 gives 0 ("10分"), and every minute from 40 to 59 gives 4.
	 */
	private int getMinCurrent(int min) {
		int c = 0;
		if (min < 10) {
			c = 0;
		} else if (min >= 10 && min < 20) {
			c = 1;
		} else if (min >= 20 && min < 30) {
			c = 2;
		} else if (min >= 30 && min < 40) {
			c = 3;
		} else {
			c = 4;
		}
		return c;
	}

	/**
	 * @Description: 初始化日期时间选择器
	 */
	@SuppressWarnings("deprecation")
	public void initDateTimePicker(int year, int month, int day, int h, int m) {
		// 当前时间
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		wv_day.setAdapter(new NumericWheelAdapter(mDay_));
		wv_day.setLabel("");
		wv_day.setCurrentItem(0);

		wv_hours = (WheelView) view.findViewById(R.id.hour);
		wv_mins = (WheelView) view.findViewById(R.id.min);
		if (hasSelectTime) {
			wv_hours.setVisibility(View.VISIBLE);
			wv_mins.setVisibility(View.VISIBLE);

			wv_hours.setAdapter(new NumericWheelAdapter(mHour));
			wv_hours.setCyclic(true);
			wv_hours.setLabel("");
			// Entry i of mHour is hour i, so the current hour of day (0 to 23) is also its index.
			wv_hours.setCurrentItem(hour);

			wv_mins.setAdapter(new NumericWheelAdapter(mMinu));
			wv_mins.setCyclic(true);
			wv_mins.setLabel("");
			wv_mins.setCurrentItem(this.getMinCurrent(minute));
		} else {
			// Hidden wheels are still looked up and still get a text size below, and getTime reads
			// them either way.
			wv_hours.setVisibility(View.GONE);
			wv_mins.setVisibility(View.GONE);
		}

		int textSize = 0;
		if (hasSelectTime) {
			// Integer division drops the remainder first: a screenheight of 1920 gives 19*3 = 57
			// with the time wheels and 19*4 = 76 without; if screenheight is still 0, the size is
			// 0.
			textSize = screenheight / 100 * 3;
		} else {
			textSize = screenheight / 100 * 4;
		}
		wv_day.TEXT_SIZE = textSize;
		wv_hours.TEXT_SIZE = textSize;
		wv_mins.TEXT_SIZE = textSize;
	}

	public String getTime() {

		StringBuffer sb = new StringBuffer();
		// The result has the date with its trailing space, the hour without padding and the minute
		// as (index + 1) * 10, so day index 2, hour 9 and minute index 1 give tomorrow's date
		// followed by "9:20".
		sb.append(getDateAfter(wv_day.getCurrentItem())).append(
				wv_hours.getCurrentItem()).append(":")
				.append((wv_mins.getCurrentItem() + 1) * 10);
		return sb.toString();
	}

	/**
	 * 返回所选项对应的日期（"现在"与"今天"均为当天）
	 */
	public String getDateAfter(int i) {

		Date d = new Date();
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		// Any index above 0 is shifted down by one, so index 2 gives an offset of one day and
		// index 3 an offset of two.
		if (i > 0)
			i = i - 1;
		// Calendar is lenient by default, so a day past the end of the month rolls over, and the
		// 31st plus one becomes the 1st of the next month.
		now.set(Calendar.DATE, now.get(Calendar.DATE) + i);
		// The trailing space in the pattern separates the date from the hour that getTime appends.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ");
		String time = format.format(now.getTime());
		return time;
	}

}
