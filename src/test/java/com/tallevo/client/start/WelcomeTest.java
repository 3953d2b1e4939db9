/*
 * Tests the first-run guide WelcomeActivity: its location question, its three-page pager and where
 * entering leads. answerLocation taps a button of the latest dialog, then waits for the located
 * city to be resolved. lastPage jumps the pager to its final item, where the enter button acts.
 * The located city decides the exit. A served city with launch ads leads to the ad page and one
 * without leads to main. An unserved, refused or unavailable location leads to city selection.
 */
package com.tallevo.client.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.CitySelectActivity;
import com.tallevo.client.activity.HomeShowAdPicActivity;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.tallevo.client.start.StartSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The first-run guide: the location question, paging to the end, entering. */
@RunWith(AppTestRunner.class)
public class WelcomeTest {

    @Before
    public void setUp() {
        StartSteps.newProcess();
    }

    private static void answerLocation(int button) {
        // In these tests base_bt_right allows location and base_bt_left refuses it. The real-time
        // wait lets the location and its city lookup complete before settle moves the clock.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(button));
        StartSteps.awaitReplies(1000);
        AppDriver.settle(300);
    }

    private static void lastPage(Activity welcome) {
        ViewPager pager = welcome.findViewById(R.id.welcome_vp_pic);
        // Index 2 is the last of the three pages.
        pager.setCurrentItem(2);
        AppDriver.settle(300);
    }

    @Test
    public void allowingLocationInAnOpenedCitySavesItAndEntersThroughTheLaunchAd() {
        // With no amap.location property set, the location resolves to 420100 (武汉), which is saved
        // as the chosen city.
        Activity welcome = AppDriver.start(WelcomeActivity.class);
        answerLocation(R.id.base_bt_right);
        assertEquals("420100", StartSteps.prefs().getString("selected_city_code", ""));
        assertEquals("武汉", StartSteps.prefs().getString("selected_city", ""));
        AppDriver.click(welcome.findViewById(R.id.welcome_enter));
        // A tap on enter before the last page starts nothing.
        assertNull("enter works on the last page only", next());
        lastPage(welcome);
        AppDriver.click(welcome.findViewById(R.id.welcome_enter));
        Intent ad = next();
        assertEquals(HomeShowAdPicActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(1, ((List<?>) ad.getSerializableExtra("list")).size());
    }

    @Test
    public void aLocatedCityThatIsNotServedLeadsToTheCityChoiceBySwipingOn() {
        // The district code 410303 is reduced to the city code 410300 and the name 洛阳市 to 洛阳 when
        // they are handed to city selection.
        StartSteps.locatedIn("洛阳市", "河南省", "西工区", "410303");
        Activity welcome = AppDriver.start(WelcomeActivity.class);
        answerLocation(R.id.base_bt_right);
        lastPage(welcome);
        ViewPager pager = welcome.findViewById(R.id.welcome_vp_pic);
        long t = SystemClock.uptimeMillis();
        // A leftward drag from x 500 to x 200 on the last page counts as swiping past the end,
        // which leaves the guide without the enter button.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 350, 0));
        AppDriver.settle(300);
        Intent city = next();
        assertEquals(CitySelectActivity.class.getName(), city.getComponent().getClassName());
        assertEquals("410300", city.getStringExtra("cityCode"));
        assertEquals("洛阳", city.getStringExtra("cityName"));
    }

    @Test
    public void aLocatedCityWithoutLaunchAdsEntersMain() {
        StartSteps.locatedIn("天津市", "天津市", "和平区", "120101");
        Activity welcome = AppDriver.start(WelcomeActivity.class);
        answerLocation(R.id.base_bt_right);
        lastPage(welcome);
        AppDriver.click(welcome.findViewById(R.id.welcome_enter));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // The district 120101 is saved as the city code 120000. That city has no launch ads, so
        // enter goes straight to main.
        assertEquals("120000", StartSteps.prefs().getString("selected_city_code", ""));
    }

    @Test
    public void refusingLocationOrHavingNoGpsLeadsToTheCityChoiceWithoutACity() {
        Activity welcome = AppDriver.start(WelcomeActivity.class);
        answerLocation(R.id.base_bt_left);
        lastPage(welcome);
        AppDriver.click(welcome.findViewById(R.id.welcome_enter));
        // Refusing location sends the code 404 in the intent and stores no chosen city.
        assertEquals("404", next().getStringExtra("cityCode"));
        assertEquals("", StartSteps.prefs().getString("selected_city_code", ""));

        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS disabled, allowing location still yields no city: cityCode is empty rather than
        // 404.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        welcome = AppDriver.start(WelcomeActivity.class);
        answerLocation(R.id.base_bt_right);
        lastPage(welcome);
        AppDriver.click(welcome.findViewById(R.id.welcome_enter));
        assertEquals("", next().getStringExtra("cityCode"));
    }
}
