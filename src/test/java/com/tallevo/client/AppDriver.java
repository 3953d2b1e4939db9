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
import com.tallevo.client.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.Predicate;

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

    /** WeChat answers a payment (a pay response, type 5) with this errCode; returns the app's answer screen. */
    public static WXPayEntryActivity weChatAnswers(int errCode) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        };
        resp.errCode = errCode;
        entry.onResp(resp);
        settle(300);
        return entry;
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

    /** The text of the text view with this id in the tree. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the text view with this id on the screen. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The first view of the tree (the root, then its children depth first) that passes the test, or null. */
    public static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View hit = find(((ViewGroup) root).getChildAt(i), test);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The first view of this type in the tree, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        return type.cast(find(root, type::isInstance));
    }

    /** The first text view in the tree showing exactly these words, or null. */
    public static View withText(View root, String words) {
        return find(root, v -> v instanceof TextView && words.equals(((TextView) v).getText().toString()));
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
