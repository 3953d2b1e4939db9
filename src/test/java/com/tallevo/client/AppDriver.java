package com.tallevo.client;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.client.activity.CitySelectActivity;
import com.tallevo.client.activity.LoginActivity;
import com.tallevo.client.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a person would: starts a screen, lets the main looper and the network calls
 * run, and follows the activities the app itself starts.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Creates, starts, resumes and shows the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle(300);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Activity start(Class<? extends Activity> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Runs the main looper for the given simulated time, waiting for network answers between steps. */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The activity the app started last, or null; clears the queue of started activities. */
    public static Intent nextStarted() {
        Intent last = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }

    /**
     * Follows the app's own hand-offs from the current screen: each activity it starts is started
     * in turn, until nothing new starts for quietMillis of simulated time.
     */
    public static Activity follow(Activity current, long quietMillis) {
        long quiet = 0;
        while (quiet < quietMillis) {
            settle(100);
            Intent next = nextStarted();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                quiet = 0;
            } else {
                quiet += 100;
            }
        }
        return current;
    }

    /** The intent that starts the manifest's MAIN/LAUNCHER activity. */
    public static Intent launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo;
        return main.setClassName(info.packageName, info.name);
    }

    /**
     * On a first run the app waits for a person on two screens: the guide (allow location, page to
     * the end, enter) and the city choice (the first opened city). Does those steps and follows the
     * app to the screen it settles on.
     */
    public static Activity firstRun(Activity activity) {
        if (activity instanceof WelcomeActivity) {
            System.out.println("Guide: allowing location, entering");
            click(ShadowDialog.getLatestDialog().findViewById(R.id.base_bt_right));
            ViewPager pager = activity.findViewById(R.id.welcome_vp_pic);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            settle(300);
            click(activity.findViewById(R.id.welcome_enter));
            activity = follow(activity, 3000);
        }
        if (activity instanceof CitySelectActivity) {
            ListView cities = activity.findViewById(R.id.city_select_listview);
            System.out.println("City choice: " + cities.getAdapter().getItem(0));
            cities.performItemClick(cities.getChildAt(0), 0, cities.getAdapter().getItemId(0));
            activity = follow(activity, 3000);
        }
        return activity;
    }

    /** Clicks the view as a tap would and lets the app answer. */
    public static void click(View view) {
        view.performClick();
        settle(300);
    }

    /** Types into a text field as a person would. */
    public static void type(View field, String text) {
        ((TextView) field).setText(text);
        settle(100);
    }

    /**
     * Logs in through LoginActivity with a phone and password, as a person would, and returns the
     * login screen (finished when the server accepted them).
     */
    public static Activity login(String phone, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity login = controller.get();
        settle(300);
        click(login.findViewById(R.id.tv_password_login));
        type(login.findViewById(R.id.edit_login), phone);
        type(login.findViewById(R.id.edit_password), password);
        click(login.findViewById(R.id.btn_login));
        for (int waited = 0; waited < 5000 && !login.isFinishing(); waited += 200) {
            settle(200);
        }
        if (login.isFinishing()) {
            // the system stops and destroys a finished screen (LoginActivity's onStop clears its
            // "login is showing" flag)
            controller.pause().stop().destroy();
        }
        return login;
    }

    /** The view tree as indented lines: type, id name, and text where it shows any. */
    public static String tree(View view) {
        StringBuilder out = new StringBuilder();
        tree(view, "", out);
        return out.toString();
    }

    private static void tree(View view, String indent, StringBuilder out) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
