package com.tallevo.client.start;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;


import com.ace.common.utils.AppUtil;
import com.ace.common.utils.PreferencesUtils;
import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.URLConstant;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.base.MyApplication;
import com.tallevo.client.util.PoiSingleton;
import com.tallevo.communication.Interim;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the start-path tests: a clean session, a returning user, a lost network. */
final class StartSteps {

    private StartSteps() {
    }

    /** Process-wide state the app keeps in statics outlives a test; start each one as a new process. */
    static void newProcess() {
        UserInfo.memberId = "";
        UserInfo.sToken = "";
        UserInfo.mCityCode = "";
        Interim.sToken = "";
        Interim.mCityCode = "";
        MyApplication.getTag = "1";
        PoiSingleton.getInstance().destroy();
        System.clearProperty("amap.location");
        System.clearProperty("stub.latestVersion");
        System.clearProperty("stub.forceUpdate");
        server(AppTestRunner.SERVER.baseUrl());
    }

    /** The next activity the app started (one at a time), or null. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Gives the server and the image loader this much real time, running what they post to the
     * main thread without moving the app's clock (so timers do not fire before the replies).
     */
    static void awaitReplies(long realMillis) {
        long end = System.currentTimeMillis() + realMillis;
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the main shell and lets its requests and its 1 s pop-up ad timer run. */
    static Activity main() {
        Activity main = AppDriver.start(MainActivity.class);
        awaitReplies(700);
        AppDriver.settle(1500);
        return main;
    }

    /**
     * The member logged in on an earlier run of the app (the login screen stopped then): the
     * session now lives only in the stored preferences.
     */
    static void loggedInEarlier(String phone, String password) {
        AppDriver.login(phone, password);
        AppDriver.nextStarted();
        newProcess();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, 0);
    }

    /** The app has run before on this version, with this city chosen. */
    static void returning(String cityCode, String cityName) {
        prefs().edit().putInt("app_versioncode", AppUtil.getVersionCode(RuntimeEnvironment.getApplication()))
                .putString("selected_city_code", cityCode).putString("selected_city", cityName).commit();
    }

    /** The device stands in that city, in the district of that AMap area code (see the AMap stand-in). */
    static void locatedIn(String city, String province, String district, String adCode) {
        System.setProperty("amap.location", "30.0,114.0," + city + ",," + province + "," + district + ","
                + province + city + district + "," + adCode);
    }

    /** Requests from now on find no server (a closed 127.0.0.1 port); {@link #newProcess()} restores it. */
    static void serverDown() throws IOException {
        ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = s.getLocalPort();
        s.close();
        server("http://127.0.0.1:" + port);
    }

    private static void server(String baseUrl) {
        URLConstant.BASE_URL = baseUrl;
        try {
            Field f = RetrofitClient.class.getDeclaredField("retrofit");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
