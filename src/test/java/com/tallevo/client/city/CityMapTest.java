/*
 * Drives the map screen where a line order's send point is chosen, plus home's search page,
 * through the Screens helper and the stub server. home() writes the selected city to preferences,
 * logs in and opens MainActivity; sendPointMap() builds on it through the line market to
 * AmapActivity. places(), rows() and pick() read the search popup by rendering each adapter row as
 * text with AppDriver.tree. drag() feeds a hand-built touch gesture to the MapView. Tests that end
 * on the map call closeAll themselves.
 */
package com.tallevo.client.city;

import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ace.common.utils.PreferencesUtils;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.account.ContactsTest;
import com.tallevo.client.activity.AmapActivity;
import com.tallevo.client.activity.CityServiceActivity;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.activity.MyFriendContactsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.tallevo.client.city.CityFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The map screen of a line's order (send point inside the line's fence), and home's search. */
@RunWith(AppTestRunner.class)
public class CityMapTest {

    /** Logged in, on home (Wuhan). */
    private static Screens home() {
        // Both the city name and its code 420100 are written before login and before MainActivity
        // is opened below, so the screen already finds them when it starts.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "selected_city", "武汉");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "selected_city_code", "420100");
        AppDriver.login(CityFlow.PHONE, "abc123");
        Screens s = new Screens();
        s.open(MainActivity.class);
        return s;
    }

    /** Home → line market → the first line (江汉区常青路货运站, 5 km fence) → 下单 → 发货地: the map. */
    private static Screens sendPointMap() {
        Screens s = home();
        s.click(R.id.ll_special_arrow);
        s.pickItem(R.id.special_list, 1);
        s.click(R.id.special_detail_ll_deliver);
        s.click(R.id.collect_ll_send_layout);
        // Fails the calling test right here if the send-layout click opened any screen other than
        // the map.
        assertTrue(s.top() instanceof AmapActivity);
        return s;
    }

    /** The rows of the place popup, as shown. */
    private static ListView places() {
        // Reads the content view of the most recent popup window the app showed, so it only works
        // after the search has opened the popup; each call looks it up again instead of keeping a
        // reference.
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_historyData);
    }

    /**
     * Joins the rendered text tree of every adapter row, each followed by '|', so two rows A and B
     * give "A|B|"; getView gets a null convertView, so each row is built fresh without being laid
     * out on screen.
     */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(AppDriver.tree(list.getAdapter().getView(i, null, list))).append('|');
        }
        return sb.toString();
    }

    /**
     * Clicks the first row whose rendered text contains the name as a substring, so a name that is
     * part of an earlier row's text selects that earlier row.
     */
    private static void pick(Screens s, ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppDriver.tree(row).contains(name)) {
                s.click(row);
                return;
            }
        }
        // When no row matches, the error lists every offered row so the failure shows what the
        // popup held.
        throw new AssertionError(name + " not in " + rows(list));
    }

    /** A finger drag on the map by (dx, dy) pixels. */
    private static void drag(Screens s, float dx, float dy) {
        MapView map = s.top().findViewById(R.id.map);
        // All events share the down time t, and each later event's time is 20 ms further on, with
        // the release at t + 100.
        long t = SystemClock.uptimeMillis();
        float x = 200;
        float y = 300;
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The drag is cut into four equal moves, e.g. dx = -800 puts x at 0, -200, -400 and -600
        // before the release at -600.
        for (int i = 1; i <= 4; i++) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Waits after the release so the map's reaction has finished before the caller reads
        // tv_msg or address_text.
        AppDriver.settle(500);
    }

    /**
     * A searched place is offered only inside the fence; the picked point, its
     * detail and phone go back to the order form and are saved as a common address.
     */
    @Test
    public void searchedPointInsideTheFenceIsTakenAndSaved() {
        Screens s = sendPointMap();
        s.type(R.id.address_text, "火车站");
        AppDriver.settle(500);
        // The joined rows also serve as the assertion message, so a failure prints what was
        // offered.
        String shown = rows(places());
        // Both stations match the search text, so this checks that the fence, and not the query,
        // filters the list.
        assertTrue(shown, shown.contains("汉口火车站") && !shown.contains("武昌火车站"));
        pick(s, places(), "汉口火车站");
        assertEquals("汉口火车站", text(s, R.id.address_text));
        // The detail is cleared first so that confirming is refused with the empty-detail toast.
        s.type(R.id.et_address_detail, "");
        s.click(R.id.ll_marker);
        assertEquals("请填写详细地址", Screens.toast());
        s.type(R.id.et_address_detail, "北广场2号门");
        s.type(R.id.et_contact_name, "赵发货");
        s.type(R.id.et_contact_phone, "13912345678");
        s.click(R.id.ll_check);
        s.click(R.id.ll_marker);
        assertEquals("添加成功", Screens.toast());
        // After the success toast the map has closed, and the order form's send address now holds
        // the picked place.
        assertFalse(s.top() instanceof AmapActivity);
        assertTrue(text(s, R.id.collect_tv_send_address), text(s, R.id.collect_tv_send_address).contains("汉口火车站"));

        // the saved common address fills the map's form
        s.click(R.id.collect_ll_send_layout);
        s.click(R.id.tv_common_address);
        s.pickItem(R.id.comment_address, 1);
        assertTrue(s.top() instanceof AmapActivity);
        assertEquals("赵发货", text(s, R.id.et_contact_name));
        assertEquals("13912345678", text(s, R.id.et_contact_phone));
        assertEquals("汉口火车站", text(s, R.id.address_text));
        s.closeAll();
    }

    /** From the phone's contacts: the picked contact's name and number (spaces dropped) fill the map's form. */
    @Test
    public void aPhoneContactFillsTheContact() {
        // The contacts provider is registered before the map opens, so the contacts screen finds
        // the address book when it queries.
        Robolectric.setupContentProvider(ContactsTest.AddressBook.class, ContactsContract.AUTHORITY);
        Screens s = sendPointMap();
        s.click(R.id.tv_contact_btn);
        assertTrue(s.top() instanceof MyFriendContactsActivity);
        AppDriver.settle(500);
        // The ListView is taken as the first child of indexListView.
        ListView list = (ListView) ((ViewGroup) s.top().findViewById(R.id.indexListView)).getChildAt(0);
        int i = 0;
        // Scans rows until one holds the number; the loop has no bound and relies on the address
        // book containing it.
        while (!AppDriver.tree(list.getAdapter().getView(i, null, list)).contains("13711112222")) {
            i++;
        }
        // The click is passed a null view, with the row index as both position and id.
        list.performItemClick(null, i, i);
        // Lets the picked contact travel back to the map before its fields are read.
        s.step();
        assertTrue(s.top() instanceof AmapActivity);
        assertEquals("邻居", text(s, R.id.et_contact_name));
        assertEquals("13711112222", text(s, R.id.et_contact_phone));
        s.closeAll();
    }

    /** By moving the map: outside the fence the pin cannot be taken; back inside it finds the nearest place. */
    @Test
    public void movingTheMapFindsThePlaceUnderThePin() {
        Screens s = sendPointMap();
        // Moving 800 px left takes the pin outside the fence; the drag back 800 px right and 40 px
        // up returns inside, near the address checked below.
        drag(s, -800, 0);
        assertEquals("超出服务范围", text(s, R.id.tv_msg));
        // Outside the fence the marker click does nothing, so the map stays on top.
        s.click(R.id.ll_marker);
        assertTrue(s.top() instanceof AmapActivity);
        drag(s, 800, -40);
        assertEquals("点击在这里发货", text(s, R.id.tv_msg));
        assertTrue(text(s, R.id.address_text), text(s, R.id.address_text).contains("金家墩特1号"));
        s.closeAll();
    }

    /** A line's map shows the route between its two fences; home's search page. */
    @Test
    public void lineRouteSpansBothFencesAndHomeSearchOpens() {
        Screens s = home();
        s.click(R.id.mliner_search);
        assertTrue(s.top() instanceof CityServiceActivity);
        assertEquals("搜索物流公司", text(s, R.id.mtxt_title));
        s.click(R.id.iv_left);
        assertTrue(s.top() instanceof MainActivity);

        s.click(R.id.ll_special_arrow);
        s.pickItem(R.id.special_list, 1);
        View list = s.top().findViewById(R.id.special_detail_recycler_view);
        // The RecyclerView is measured and laid out at 480×4000 by hand because it creates no
        // child views before a layout pass, and findViewById could not reach the map icon
        // otherwise.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        s.click(list.findViewById(R.id.special_detail_iv_map));
        assertTrue(s.top() instanceof AmapActivity);
        AppDriver.settle(500);
        MapView map = s.top().findViewById(R.id.map);
        LatLng centre = map.getMap().getCameraPosition().target;
        // Both latitude bounds are exclusive; the centre is printed if the check fails.
        assertTrue(centre.toString(), centre.latitude > 30.61 && centre.latitude < 34.79);
        s.closeAll();
    }
}
