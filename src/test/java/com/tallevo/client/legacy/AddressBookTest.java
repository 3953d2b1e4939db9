/*
 * Covers the common address list with its add/edit screen, and the pickup/delivery point chooser.
 * Place searches are never run: pickPlace clicks the field, takes the intent it started and
 * answers it with a place name and fixed coordinates. book opens a fresh list each time, so every
 * count is read from a new load after an add, edit or delete. Each test runs after a login.
 */
package com.tallevo.client.legacy;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.AddressActivity;
import com.tallevo.client.activity.CommonAddress;
import com.tallevo.client.activity.PickShipPoint;
import com.tallevo.client.inteface.StringManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old address book and the pickup/delivery point chooser. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddressBookTest {

    @Before
    public void login() {
        AppDriver.login("13800000000", "abc123");
    }

    /** Answers the place search the screen opened, as the search screen does when a place is picked. */
    private static void pickPlace(Activity screen, int field, String place) {
        // The click has to start the search intent before nextStarted can return it. The result is
        // then tied to that same intent so the screen matches it to its request.
        AppDriver.click(screen.findViewById(field));
        Intent search = AppDriver.nextStarted();
        Intent picked = new Intent();
        picked.putExtra(StringManager.INSTANCE.PICK_ADDRESS, place);
        // The coordinates are fixed; only the place text differs between calls.
        picked.putExtra(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE, 30.48);
        picked.putExtra(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE, 114.42);
        shadowOf(screen).receiveResult(search, 1, picked);
        AppDriver.settle(300);
    }

    /**
     * Adapter count minus header and footer views, so only address rows are counted and an empty
     * book gives 0.
     */
    static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /**
     * A new list screen is opened and settled for 1500 ms, so the returned list reflects the
     * server's current addresses.
     */
    private static ListView book() {
        Activity list = AppDriver.start(CommonAddress.class);
        AppDriver.settle(1500);
        return list.findViewById(R.id.comment_address);
    }

    /** Add (refused until a place is picked), edit and delete an address of the book. */
    @Test
    public void addEditDelete() {
        Activity list = AppDriver.start(CommonAddress.class);
        AppDriver.settle(1000);
        AppDriver.click(list.findViewById(R.id.mtxt_tianjia));
        Activity add = AppDriver.start(AppDriver.nextStarted());
        AppDriver.type(add.findViewById(R.id.medit_name), "张三");
        AppDriver.type(add.findViewById(R.id.medit_phone), "13912345678");
        AppDriver.type(add.findViewById(R.id.medit_address), "3号楼");
        AppDriver.click(add.findViewById(R.id.mtxt_sure));
        // Name, phone and detail alone are refused until a place is picked; showedToast matches
        // any toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("请选择省市区..."));
        pickPlace(add, R.id.mtxt_location, "光谷大道77号");
        AppDriver.click(add.findViewById(R.id.mtxt_sure));
        AppDriver.settle(1500);
        assertTrue(add.isFinishing());

        ListView lv = book();
        assertEquals(1, rows(lv));
        // Offsetting by the header count taps the first address row rather than a header.
        shadowOf(lv).performItemClick(lv.getHeaderViewsCount());
        Activity edit = AppDriver.start(AppDriver.nextStarted());
        // Tapping a row opens AddressActivity to edit that address.
        assertEquals(AddressActivity.class, edit.getClass());
        AppDriver.type(edit.findViewById(R.id.medit_phone), "13987654321");
        AppDriver.click(edit.findViewById(R.id.mtxt_sure));
        AppDriver.settle(1500);
        assertTrue(edit.isFinishing());
        lv = book();
        assertEquals(1, rows(lv));
        shadowOf(lv).performItemClick(lv.getHeaderViewsCount());
        Intent again = AppDriver.nextStarted();
        // The phone extra on the row's intent shows the edited number was saved and loaded back.
        assertEquals("13987654321", again.getStringExtra("phone"));
        Activity del = AppDriver.start(again);
        // On the row's screen, the title bar's right control deletes the address, after which the
        // book has 0 rows.
        AppDriver.click(del.findViewById(R.id.mtxt_right));
        AppDriver.settle(1500);
        assertEquals(0, rows(book()));
    }

    /** A point is handed back with its contact; a phone that is not a number is refused. */
    @Test
    public void pickAPointWithContact() {
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PickShipPoint.class);
        // The chooser is started with flag 2, and 2 is asserted below as its result code.
        start.putExtra(StringManager.INSTANCE.FLAG_PICK, 2);
        Activity pick = AppDriver.start(start);
        AppDriver.settle(1000);
        pickPlace(pick, R.id.shippoint_tv_address, "汉口火车站");
        AppDriver.type(pick.findViewById(R.id.shippoint_tv_contactname), "李四");
        AppDriver.type(pick.findViewById(R.id.shippoint_tv_contactphone), "电话");
        AppDriver.click(pick.findViewById(R.id.shippoint_btn_confirm));
        // A phone that is not a number is refused with this toast; after it is retyped, the same
        // confirm succeeds.
        assertTrue(ShadowToast.showedToast("请输入正确的手机号码..."));
        AppDriver.type(pick.findViewById(R.id.shippoint_tv_contactphone), "13912345678");
        AppDriver.click(pick.findViewById(R.id.shippoint_btn_confirm));
        assertEquals(2, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("汉口火车站", result.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS));
        assertEquals("李四", result.getStringExtra(StringManager.INSTANCE.NAME));
    }
}
