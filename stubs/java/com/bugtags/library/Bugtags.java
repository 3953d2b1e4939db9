/*
 * Stand-in for the Bugtags bug-reporting SDK (com.bugtags.library.Bugtags): nothing is collected
 * or reported; every call does nothing.
 */
package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

public class Bugtags {

    public static void start(String appKey, Application application, int invocationEvent, BugtagsOptions options) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
