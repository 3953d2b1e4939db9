package com.tallevo.client.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.activity.StartPageActivity;
import com.tallevo.communication.Interim;

import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Steps of the account tests: the "me" tab, its rows, dialogs found by their words. */
final class Me {

    static final String PHONE = "13800000000";
    static final String PASSWORD = "abc123";

    private Me() {
    }

    /** Nobody logged in (the app's statics outlive a test). */
    static void loggedOut() {
        UserInfo.memberId = "";
        UserInfo.sToken = "";
        UserInfo.realName = "";
        UserInfo.phone = "";
        Interim.sToken = "";
    }

    /**
     * The app's first run as a person does it (guide: allow location, enter; first opened city):
     * it caches the province/city tree the pickers read and stores the chosen city. Ends on Main.
     */
    static Activity appStart() {
        return AppDriver.firstRun(AppDriver.follow(AppDriver.start(StartPageActivity.class), 3000));
    }

    /** MainActivity on its fourth tab (服务助手). */
    static Activity meTab() {
        Activity main = AppDriver.start(MainActivity.class);
        AppDriver.click(main.findViewById(R.id.lin_search));
        return main;
    }

    /** Taps a row of the "me" tab and follows to the screen it opens. */
    static Activity row(Activity main, String name) {
        ListView list = main.findViewById(R.id.service_assistant_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View child = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) child.findViewById(R.id.mtxt_show)).getText().toString())) {
                list.performItemClick(child, i, i);
                return AppDriver.follow(main, 500);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps the view showing these words in the newest showing dialog that has them. */
    static void tapInDialog(String words) {
        Dialog d = dialogWith(words);
        if (d == null) {
            throw new AssertionError("no dialog shows \"" + words + "\"");
        }
        AppDriver.click(AppDriver.withText(d.getWindow().getDecorView(), words));
    }

    /** The newest showing dialog that shows these words, or null. */
    static Dialog dialogWith(String words) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && AppDriver.withText(shown.get(i).getWindow().getDecorView(), words) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The view of this id in the newest showing dialog that has one. */
    static View inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no dialog has view " + id);
    }

    /** Lets the app run until the condition holds (network answers included); fails after 30 s. */
    static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the app never got there");
                }
                AppDriver.settle(100);
                Thread.sleep(30);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the "get code" button and answers the new SMS code the server sends to the phone. */
    static String smsCode(View button, String phone) {
        String before = AppTestRunner.SERVER.lastSmsCode(phone);
        AppDriver.click(button);
        until(() -> AppTestRunner.SERVER.lastSmsCode(phone) != null
                && !AppTestRunner.SERVER.lastSmsCode(phone).equals(before));
        AppDriver.settle(300);
        return AppTestRunner.SERVER.lastSmsCode(phone);
    }

    /** Logs the seeded member in through the login screen (which then goes away). */
    static void logIn() {
        until(AppDriver.login(PHONE, PASSWORD)::isFinishing);
        AppDriver.nextStarted();
    }

    /**
     * Starts the screen the caller started for a result, lets the step act on it, and hands its
     * result back to the caller as the system would.
     */
    static Activity forResult(Activity caller, Consumer<Activity> step) {
        Intent started = AppDriver.nextStarted();
        Activity callee = AppDriver.start(started);
        step.accept(callee);
        ShadowActivity shadow = Shadows.shadowOf(callee);
        Shadows.shadowOf(caller).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        AppDriver.settle(300);
        return callee;
    }

    /** The logged-in member's profile as the server now holds it (asked with the app's token). */
    static JsonObject serverProfile() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(
                    AppTestRunner.SERVER.baseUrl() + "/api/member/mem_getMember.do").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("token", Base64.getEncoder().encodeToString(
                    UserInfo.sToken.getBytes(StandardCharsets.UTF_8)));
            String param = "{\"form\":{\"memberId\":\"" + UserInfo.memberId + "\"}}";
            c.getOutputStream().write(("param=" + URLEncoder.encode(param, "UTF-8")).getBytes("UTF-8"));
            try (Reader r = new InputStreamReader(c.getInputStream(), "UTF-8")) {
                return new JsonParser().parse(r).getAsJsonObject().getAsJsonObject("data");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The whole screen as text (AppDriver.tree). */
    static String screen(Activity a) {
        return AppDriver.tree(a.getWindow().getDecorView());
    }
}
