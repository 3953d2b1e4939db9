/*
 * Tests StartPageActivity, the launch screen: the area, menu-picture and POI caches it stores on a
 * first launch, the screen it opens next, and the HomeShowAdPicActivity ad page. Each launch pairs
 * awaitReplies, which lets server replies arrive without moving the app's clock, with settle,
 * which moves the clock so the launcher's timers fire after the replies. The city set by returning
 * chooses the branch. Here 420100 has one launch ad, 410100 has two, 120000 has none, and an empty
 * code means no city is chosen.
 */
package com.tallevo.client.start;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.CitySelectActivity;
import com.tallevo.client.activity.HomeShowAdPicActivity;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.activity.StartPageActivity;
import com.tallevo.client.activity.WelcomeActivity;
import com.tallevo.client.bean.AdvertBean;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static com.tallevo.client.start.StartSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The launcher: caches filled at launch, where it goes, and the launch ad page. */
@RunWith(AppTestRunner.class)
public class StartPageTest {

    @Before
    public void setUp() {
        // With no call to returning, no version code is stored, and the launcher treats the launch
        // as a first run and opens the guide.
        StartSteps.newProcess();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void firstLaunchFillsTheCachesAndOpensTheGuide() {
        Activity start = AppDriver.start(StartPageActivity.class);
        StartSteps.awaitReplies(1000);
        AppDriver.settle(2500);
        SharedPreferences p = StartSteps.prefs();
        // The area cache is stored at version 3, and menupic holds eight comma-separated entries.
        assertEquals(3, p.getInt("config_area_version_code_key", 0));
        assertTrue(p.getString("config_area_data_key", "").contains("武汉市"));
        assertEquals(8, p.getString("menupic", "").split(",").length);
        assertTrue(p.getString("intercity_poi_search", "").contains("江汉区"));
        assertOpens(WelcomeActivity.class, next());
        assertTrue(start.isFinishing());
    }

    @Test
    public void aReturningUserSeesTheLaunchAdWaitsItOutAndReachesMain() {
        StartSteps.returning("420100", "武汉");
        Activity start = AppDriver.start(StartPageActivity.class);
        StartSteps.awaitReplies(1000);
        AppDriver.settle(2500);
        // The pop-up ad for the main shell is stored in the preferences, apart from the launch ads
        // that travel in the intent's list.
        assertTrue(StartSteps.prefs().getString("strPicAd", "").endsWith("/img/popup_ad.png"));
        assertEquals("05", StartSteps.prefs().getString("skipType", ""));
        Intent adPage = next();
        assertOpens(HomeShowAdPicActivity.class, adPage);
        List<?> ads = (List<?>) adPage.getSerializableExtra("list");
        assertEquals(1, ads.size());
        assertTrue(((AdvertBean) ads.get(0)).getPicUrl().endsWith("/img/launch_ad_1.png"));

        Activity ad = AppDriver.start(adPage);
        TextView time = ad.findViewById(R.id.tv_adtime);
        // The countdown text starts at "3 " with a trailing space and drops by one per second of
        // app clock. After 3.1 s in all, the ad page opens main.
        assertEquals("3 ", time.getText().toString());
        AppDriver.settle(1000);
        assertEquals("2 ", time.getText().toString());
        AppDriver.settle(2100);
        assertOpens(MainActivity.class, next());
        assertTrue(ad.isFinishing());
        // The ad page finishes but the launcher behind it stays. Only the ad page's pause closes
        // the launcher, which callActivityOnPause triggers.
        assertFalse(start.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(ad);
        assertTrue("the ad page closes the launch screen behind it", start.isFinishing());
    }

    @Test
    public void severalAdsHaveNoCountdownAndAreSkipped() {
        StartSteps.returning("410100", "郑州");
        AppDriver.start(StartPageActivity.class);
        StartSteps.awaitReplies(1000);
        AppDriver.settle(2500);
        Intent adPage = next();
        assertEquals(2, ((List<?>) adPage.getSerializableExtra("list")).size());
        Activity ad = AppDriver.start(adPage);
        // With two ads the countdown is hidden and no timer opens main, even after 5 s. Only
        // tapping tv_pass moves on.
        assertEquals(View.GONE, ad.findViewById(R.id.tv_adtime).getVisibility());
        AppDriver.settle(5000);
        assertEquals(null, next());
        AppDriver.click(ad.findViewById(R.id.tv_pass));
        assertOpens(MainActivity.class, next());
    }

    @Test
    public void backTwiceOnTheAdPageClosesItWithoutMain() {
        StartSteps.returning("420100", "武汉");
        AppDriver.start(StartPageActivity.class);
        StartSteps.awaitReplies(1000);
        AppDriver.settle(2500);
        Activity ad = AppDriver.start(next());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first back press leaves the page open and the second finishes it. After that the
        // countdown never opens main.
        ad.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertFalse(ad.isFinishing());
        ad.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ad.isFinishing());
        AppDriver.settle(3500);
        assertEquals(null, next());
    }

    @Test
    public void aCityWithoutLaunchAdsOrWithoutACityChosen() {
        StartSteps.returning("120000", "天津");
        AppDriver.start(StartPageActivity.class);
        StartSteps.awaitReplies(1000);
        AppDriver.settle(2500);
        assertOpens(MainActivity.class, next());

        // The same test launches again: an empty city code sends the launcher to city selection
        // instead.
        StartSteps.returning("", "");
        AppDriver.start(StartPageActivity.class);
        StartSteps.awaitReplies(1000);
        AppDriver.settle(2500);
        assertOpens(CitySelectActivity.class, next());
    }

    @Test
    public void withoutTheServerTheLaunchGoesToMainAndDropsTheStoredPopUpAd() throws Exception {
        StartSteps.returning("420100", "武汉");
        // Seeds stale values to check what a failed launch keeps: a pop-up ad, and an area cache
        // at version 2 holding "[old]".
        StartSteps.prefs().edit().putString("strPicAd", "old.png").putInt("config_area_version_code_key", 2)
                .putString("config_area_data_key", "[old]").commit();
        // Points requests at a closed local port, so every request in this launch fails.
        StartSteps.serverDown();
        AppDriver.start(StartPageActivity.class);
        StartSteps.awaitReplies(1000);
        AppDriver.settle(2500);
        assertOpens(MainActivity.class, next());
        // With no reply, the stored pop-up ad is blanked to an empty string, while the older area
        // cache keeps its data.
        assertEquals("", StartSteps.prefs().getString("strPicAd", null));
        assertEquals("[old]", StartSteps.prefs().getString("config_area_data_key", ""));
    }
}
