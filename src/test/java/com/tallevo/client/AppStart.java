package com.tallevo.client;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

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

    @Test
    public void start() throws Exception {
        String name = System.getProperty("launch.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = AppDriver.launcher();
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                    name.contains(".") ? name : "com.tallevo.client.activity." + name);
        }
        System.out.println("Server stand-in: " + AppTestRunner.SERVER.baseUrl());
        Activity activity = AppDriver.follow(AppDriver.start(intent), 3000);
        if (name.isEmpty()) {
            activity = AppDriver.firstRun(activity);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println(AppDriver.tree(activity.getWindow().getDecorView()));
        File png = AppDriver.screenshot(activity, new File("target/start/" + activity.getClass().getSimpleName() + ".png"));
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
