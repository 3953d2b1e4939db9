package com.tallevo.client.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in the private preferences file "tallevo_client_pref". One instance per
 * process (bound to the application context).
 */
public class SharedPrefHelper {

    private static final String PREF_NAME = "tallevo_client_pref";

    private static SharedPrefHelper sInstance;

    private final SharedPreferences mPreferences;

    private SharedPrefHelper(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SharedPrefHelper(context);
        }
        return sInstance;
    }

    /** @return the stored value, false when absent */
    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /** @return the stored value, "" when absent */
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }
}
