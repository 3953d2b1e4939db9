/*
 * Drives the city selection screen under Robolectric and checks where each choice ends up. Every
 * test starts from StartSteps.newProcess. It then opens the screen either through open, which
 * waits for server replies, or straight through AppDriver.start. Choices are made by clicking rows
 * of the city list, the located-city row or the right title button. Results are read from shared
 * preferences, UserInfo, the stub server's record, the next started intent and the latest toast.
 * The tests cover the normal path into main, the result path when opened from home, located cities
 * with GPS on and off, checks on the save button, and the built-in list when the server is down.
 */
package com.tallevo.client.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.CitySelectActivity;
import com.tallevo.client.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.tallevo.client.start.StartSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the city: from the opened cities, the located one, saving; a city not served. */
@RunWith(AppTestRunner.class)
public class CitySelectTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test begins from the state StartSteps.newProcess sets up
        // rather than the preferences or screens left by the previous test.
        StartSteps.newProcess();
    }

    private static ListView cities(Activity a) {
        return a.findViewById(R.id.city_select_listview);
    }

    /**
     * The given intent keeps its extras and only gets the screen class set. The 500 ms reply wait
     * and the 300 ms settle let the city list fill before any assertion; tests that call
     * AppDriver.start directly skip both waits.
     */
    private static Activity open(Intent intent) {
        Activity a = AppDriver.start(intent.setClass(RuntimeEnvironment.getApplication(), CitySelectActivity.class));
        StartSteps.awaitReplies(500);
        AppDriver.settle(300);
        return a;
    }

    private static void pick(Activity a, int position) {
        // The view passed is null and the id equals the position, so the item listener is
        // exercised only through the position; the settle lets saving and any started screen
        // finish before the checks.
        cities(a).performItemClick(null, position, position);
        AppDriver.settle(500);
    }

    @Test
    public void choosingAnOpenedCitySavesItOnTheDeviceAndTheServerAndOpensMain() {
        AppDriver.login("13800000000", "abc123");
        AppDriver.nextStarted();
        Activity select = open(new Intent());
        // The adapter count is one above the number of cities, so a count of 5 means 4 cities; row
        // 1 is then read and picked as a city.
        assertEquals(4, cities(select).getAdapter().getCount() - 1);
        assertEquals("郑州", ((TextView) cities(select).getAdapter().getView(1, null, cities(select))
                .findViewById(R.id.select_city_item_tv)).getText().toString());
        pick(select, 1);
        // One pick must be stored in four places: both preference keys, the static
        // UserInfo.mCityCode and the stub server's record for the logged-in account.
        assertEquals("410100", StartSteps.prefs().getString("selected_city_code", ""));
        assertEquals("郑州", StartSteps.prefs().getString("selected_city", ""));
        assertEquals("410100", UserInfo.mCityCode);
        assertEquals("410100", AppTestRunner.SERVER.selectedCityCode("13800000000"));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void fromHomeAChoiceReturnsResult111InsteadOfOpeningMain() {
        // With the homeActivity extra the screen finishes with result code 111 and starts nothing,
        // yet still saves the city name in preferences.
        Activity select = open(new Intent().putExtra("homeActivity", "1"));
        pick(select, 3);
        assertEquals(111, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());
        assertNull(next());
        assertEquals("长沙", StartSteps.prefs().getString("selected_city", ""));
    }

    @Test
    public void theLocatedCityIsTakenWhenServedAndRefusedWhenNot() {
        // The located district code 430104 is saved as 430100, and the row shows the city name
        // without its last character. The second location is not served, so the tap only toasts,
        // the code from the first half stays and no screen starts.
        StartSteps.locatedIn("长沙市", "湖南省", "岳麓区", "430104");
        Activity select = open(new Intent());
        assertEquals("长沙", ((TextView) select.findViewById(R.id.city_select_getting_tv)).getText().toString());
        AppDriver.click(select.findViewById(R.id.city_select_get_location_ll));
        assertEquals("430100", StartSteps.prefs().getString("selected_city_code", ""));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        StartSteps.locatedIn("洛阳市", "河南省", "西工区", "410303");
        select = open(new Intent());
        AppDriver.click(select.findViewById(R.id.city_select_get_location_ll));
        assertEquals(select.getString(R.string.city_no_business), ShadowToast.getTextOfLatestToast());
        assertEquals("430100", StartSteps.prefs().getString("selected_city_code", ""));
        assertNull(next());
    }

    @Test
    public void withGpsOffTheLocatedRowOpensTheLocationSettings() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider disabled on the shadow location manager, the located row shows the
        // fail text and a tap starts the system location settings instead of choosing a city.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity select = AppDriver.start(CitySelectActivity.class);
        assertEquals(select.getString(R.string.city_gettting_fail),
                ((TextView) select.findViewById(R.id.city_select_getting_tv)).getText().toString());
        AppDriver.click(select.findViewById(R.id.city_select_get_location_ll));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
    }

    @Test
    public void savingNeedsAChosenCityThatIsServed() {
        Activity select = AppDriver.start(CitySelectActivity.class);
        // Three cases for the right title button. With nothing chosen it asks for a choice; with a
        // returning city the server does not serve it shows the no-business toast. With a served
        // returning city it finishes, and only that last case closes the screen.
        AppDriver.click(select.findViewById(R.id.mtxt_right));
        assertEquals(select.getString(R.string.city_please_select), ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());

        StartSteps.returning("410300", "洛阳");
        select = open(new Intent());
        AppDriver.click(select.findViewById(R.id.mtxt_right));
        assertEquals(select.getString(R.string.city_no_business), ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());

        StartSteps.returning("420100", "武汉");
        select = open(new Intent());
        AppDriver.click(select.findViewById(R.id.mtxt_right));
        assertTrue(select.isFinishing());
    }

    @Test
    public void withoutTheServerTheBuiltInCitiesAreOfferedAndTheChoiceIsKeptOnTheDevice() throws Exception {
        // With the server down the list still holds 4 built-in cities. Row 2 saves 120000 on the
        // device, some toast text is shown and main still opens; only that the toast is non-empty
        // is checked, not its wording.
        StartSteps.serverDown();
        Activity select = AppDriver.start(CitySelectActivity.class);
        AppDriver.settle(500);
        assertEquals(4, cities(select).getAdapter().getCount() - 1);
        pick(select, 2);
        assertEquals("120000", StartSteps.prefs().getString("selected_city_code", ""));
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
