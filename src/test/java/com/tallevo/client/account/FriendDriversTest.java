/*
 * Tests the favourite-drivers list, its detail screen and deletion, against the drivers the test
 * server holds for the seeded member. setUp logs in, opens the list from the "me" tab and waits
 * until the server's drivers are shown; drivers() counts only data rows by taking header and
 * footer views out of the adapter count. The deletion tests change server data that the other
 * tests in the class also read, so deletingTheLastDriverEmptiesTheList re-adds each driver it
 * deleted, by mobile, through the server API in a finally block.
 */
package com.tallevo.client.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.HomeLogisticsActivity;
import com.tallevo.client.activity.MyFriendDriverDetailActivity;
import com.tallevo.client.bean.MemberDriverBean;
import com.tallevo.client.activity.MyFriendDriverListActivity;
import com.tallevo.client.UserInfo;
import com.tallevo.client.bean.MyFriendDriverBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static com.tallevo.client.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The favourite drivers reached from the "me" tab's 熟车 row. */
@RunWith(AppTestRunner.class)
public class FriendDriversTest {

    /**
     * Both are set anew in setUp before each test.
     */
    private Activity list;
    private ListView rows;

    @Before
    public void setUp() {
        Me.loggedOut();
        Me.logIn();
        list = Me.row(Me.meTab(), "熟车");
        assertTrue(list instanceof MyFriendDriverListActivity);
        rows = list.findViewById(R.id.myfriend_driver_listview);
        // The list fills after the server answers, so each test starts only once at least one
        // driver row is there.
        Me.until(() -> drivers() > 0);
    }

    private int drivers() {
        // The adapter count includes header and footer views, so they are subtracted; for example,
        // one header and two drivers give 3 - 1 - 0 = 2.
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    /** My drivers are listed; one opens with his vehicle from the server; call him or order with him. */
    @Test
    public void listAndOpenDriver() {
        // the seed's first favourite (a second one may be deleted by deleteDriver)
        rows.performItemClick(null, 1, 0);
        // The click only starts an intent, which the test takes from AppDriver and starts itself.
        Intent detail = AppDriver.nextStarted();
        assertEquals(MyFriendDriverDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity d = AppDriver.start(detail);
        TextView plate = d.findViewById(R.id.myfriend_driver_detail_tv_platenumber);
        Me.until(() -> plate.getText().length() > 0);
        assertEquals("鄂A12345", plate.getText().toString());
        assertEquals("王师傅", ((TextView) d.findViewById(R.id.myfriend_driver_detail_tv_name)).getText().toString());
        assertEquals("最大0.8吨", ((TextView) d.findViewById(R.id.myfriend_driver_detail_tv_loadingweight)).getText().toString());
        // The call button starts a dial intent carrying the driver's number, which is not a direct
        // call.
        click(d.findViewById(R.id.myfriend_driver_bt_call));
        Intent dial = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        // The order button opens the home logistics screen with the driver passed as a serialized
        // MemberDriverBean.
        click(d.findViewById(R.id.myfriend_driver_bt_order));
        Intent order = AppDriver.nextStarted();
        assertEquals(HomeLogisticsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("王师傅", ((MemberDriverBean) order.getSerializableExtra("friend_driver_bean")).getRealName());
    }

    /** A long press asks, and the confirmed driver is gone from the server's list. */
    @Test
    public void deleteDriver() {
        int before = drivers();
        // The position equals the driver count; with one header at position 0, as
        // listAndOpenDriver's position-1 first favourite implies, that is the last driver row.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, before, 0);
        Me.tapInDialog("确认");
        Me.until(() -> drivers() == before - 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Reopening the list from the "me" tab loads it from the server again, which shows the
        // deletion was kept there and not only in the adapter.
        Activity again = Me.row(Me.meTab(), "熟车");
        ListView fresh = again.findViewById(R.id.myfriend_driver_listview);
        // A count above one means at least one data row beyond the header.
        Me.until(() -> fresh.getAdapter().getCount() > 1);
        assertEquals(before - 1, fresh.getAdapter().getCount() - fresh.getHeaderViewsCount() - fresh.getFooterViewsCount());
    }

    /** Once the last driver is deleted the list is empty, none of the deleted stays. */
    @Test
    public void deletingTheLastDriverEmptiesTheList() throws IOException {
        List<String> deleted = new ArrayList<String>();
        try {
            while (drivers() > 0) {
                int before = drivers();
                // The mobile of the first data item is recorded before it is deleted, so it can be
                // added back in the finally block.
                deleted.add(((MyFriendDriverBean) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getMobile());
                // Always long-presses position 1, the first row after the header, until no driver
                // is left.
                rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 0);
                Me.tapInDialog("确认");
                // Each deletion waits for the count to drop by one before the next, so presses
                // never act on a list that is still reloading.
                Me.until(() -> drivers() == before - 1);
            }
            assertEquals(0, drivers());
        } finally {
            // the other tests here start from the seed's drivers
            for (String mobile : deleted) {
                // Runs even when an assertion failed; an IOException raised here would replace
                // that earlier failure.
                addFriendDriver(mobile);
            }
        }
    }

    /** Adds the driver of this phone back to the logged-in member's list on the server. */
    private static void addFriendDriver(String mobile) throws IOException {
        // Posts a form straight to the server, outside the app, so the list can be restored
        // without driving the UI.
        HttpURLConnection c = (HttpURLConnection) new URL(
                AppTestRunner.SERVER.baseUrl() + "/api/member/friend_addFriendDriver.do").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The token header carries the app's current token Base64-encoded from UTF-8, the same way
        // Me.serverProfile sends it.
        c.setRequestProperty("token", Base64.getEncoder().encodeToString(
                UserInfo.sToken.getBytes(StandardCharsets.UTF_8)));
        // The JSON form is built by string concatenation and sent URL-encoded as the single form
        // field param.
        String param = "{\"form\":{\"userMemberId\":\"" + UserInfo.memberId + "\",\"driverMobile\":\"" + mobile + "\"}}";
        c.getOutputStream().write(("param=" + URLEncoder.encode(param, "UTF-8")).getBytes("UTF-8"));
        // With HttpURLConnection, getInputStream sends the request and waits for the reply, and
        // throws IOException on an HTTP error status; the body itself is not read.
        c.getInputStream().close();
    }
}
