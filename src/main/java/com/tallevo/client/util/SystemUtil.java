/*
 * Small system queries: whether the GPS provider is on, reading one string value from JSON text,
 * and whether a process named after a package is running.
 */
package com.tallevo.client.util;

import android.app.ActivityManager;
import android.content.Context;
import android.location.LocationManager;

import com.ace.common.utils.ToastUtil;
import com.tallevo.client.R;

import java.util.List;

import org.json.JSONObject;

public class SystemUtil {

	public static final boolean isOPenGps(Context mContext) {
		boolean openGPS = false;
		try {
			LocationManager locManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			openGPS = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			// Any failure reaching the location service shows an error toast and reports GPS as
			// off.
			ToastUtil.show(mContext, mContext.getString(R.string.location_excption_text));
			return false;
		}
		return openGPS;
	}

	public static String getKeyToString(String jsonStr, String jsonKey) {
		String key = "";
		try {
			JSONObject js = new JSONObject(jsonStr);
			// A missing key or invalid JSON gives ""; non-string values come back as their text.
			key = js.getString(jsonKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}

	public static boolean isAppAlive(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
		for (int i = 0; i < processInfos.size(); i++) {
			// Exact name match, so a process whose name adds a suffix to the package name does not
			// count.
			if (processInfos.get(i).processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}
}
