package com.tallevo.client;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.tallevo.client.activity.CitySelectActivity;
import com.tallevo.client.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The app's start (not a test; surefire's patterns skip it): run with
 * {@code mvn -q test -Dtest=AppStart}. It launches the manifest's MAIN/LAUNCHER activity against
 * the server stand-in, follows the app's own hand-offs until it settles, prints the screen's view
 * tree and saves a screenshot to target/start/. {@code -Dlaunch.activity=<class>} starts that
 * declared screen instead.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * On a first run the app waits for a person on two screens: the guide (allow location, page to
     * the end, enter) and the city choice (the first opened city). The start does those steps.
     */
    private static Activity firstRun(Activity activity) {
        if (activity instanceof WelcomeActivity) {
            System.out.println("Guide: allowing location, entering");
            AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.base_bt_right));
            ViewPager pager = activity.findViewById(R.id.welcome_vp_pic);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            AppDriver.settle(300);
            AppDriver.click(activity.findViewById(R.id.welcome_enter));
            activity = AppDriver.follow(activity, 3000);
        }
        if (activity instanceof CitySelectActivity) {
            ListView cities = activity.findViewById(R.id.city_select_listview);
            System.out.println("City choice: " + cities.getAdapter().getItem(0));
            cities.performItemClick(cities.getChildAt(0), 0, cities.getAdapter().getItemId(0));
            activity = AppDriver.follow(activity, 3000);
        }
        return activity;
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("launch.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = pm.resolveActivity(main, 0);
            intent = main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                    name.contains(".") ? name : "com.tallevo.client.activity." + name);
        }
        System.out.println("Server stand-in: " + AppTestRunner.SERVER.baseUrl());
        Activity activity = AppDriver.follow(AppDriver.start(intent), 3000);
        if (name.isEmpty()) {
            activity = firstRun(activity);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println(AppDriver.tree(activity.getWindow().getDecorView()));
        File png = AppDriver.screenshot(activity, new File("target/start/" + activity.getClass().getSimpleName() + ".png"));
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
