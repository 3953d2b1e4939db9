/*
 * Tests the phone-contacts screen with a fake address book installed as the contacts provider and
 * the seeded member logged in. AddressBook answers every query with the same two rows, whose
 * numbers contain spaces; the tests look contacts up by digits only, so they expect the screen to
 * show numbers without spaces. position and row find a contact's row by its displayed mobile,
 * skipping rows that have no mobile view. One test picks a contact for an address form and reads
 * the result handed back; the other adds one contact as a favourite driver, invites the other, and
 * checks the driver list.
 */
package com.tallevo.client.account;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.ReadOnlyProvider;
import com.tallevo.client.activity.MyFriendContactsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.tallevo.client.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Phone contacts — add a driver as a favourite, invite one who is not a driver, pick one. */
@RunWith(AppTestRunner.class)
public class ContactsTest {

    /** The phone's address book. */
    public static class AddressBook extends ReadOnlyProvider {
        /**
         * Ignores the uri, projection, selection and sort order, so every query returns both
         * contacts with the name and number columns in that order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[] {"张师傅", "139 0000 0003"});
            c.addRow(new Object[] {"邻居", "137 1111 2222"});
            return c;
        }
    }

    @Before
    public void setUp() {
        // Registered before login and before any screen starts, so the contacts screen reads these
        // rows under the contacts authority.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        Me.loggedOut();
        Me.logIn();
    }

    /** The position of the contact with this phone (the list also has index titles). */
    private static int position(ListView list, String phone) {
        // The adapter also holds index-title rows, so the test waits for a count above one rather
        // than just a non-null adapter.
        Me.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row view is built anew from the adapter with no recycled view; title rows have
            // no tv_mobile and are skipped by the null check.
            TextView mobile = adapter.getView(i, null, list).findViewById(R.id.tv_mobile);
            if (mobile != null && phone.equals(mobile.getText().toString())) {
                return i;
            }
        }
        // A number that is not listed fails the test instead of returning a position.
        throw new AssertionError("no contact " + phone);
    }

    private static View row(Activity a, String phone) {
        // The index list widget wraps the real ListView, which AppDriver.first digs out.
        ListView list = AppDriver.first(a.findViewById(R.id.indexListView), ListView.class);
        // Returns a newly built view for that position, not necessarily the view attached to the
        // list.
        return list.getAdapter().getView(position(list, phone), null, list);
    }

    /** An address form picks a contact; the number comes back without its spaces. */
    @Test
    public void pickContact() {
        // With the addressInfoFlag extra set, a tapped contact is expected to close the screen and
        // be handed back as the result.
        Activity pick = AppDriver.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                MyFriendContactsActivity.class).putExtra("addressInfoFlag", "addressInfoFlag"));
        ListView list = AppDriver.first(pick.findViewById(R.id.indexListView), ListView.class);
        // Searched without spaces, although the provider holds the number with spaces.
        int p = position(list, "13711112222");
        // The view is null and the position doubles as the item id.
        list.performItemClick(null, p, p);
        assertEquals(1, org.robolectric.Shadows.shadowOf(pick).getResultCode());
        assertEquals("13711112222", org.robolectric.Shadows.shadowOf(pick).getResultIntent().getStringExtra("mobile"));
        assertEquals("邻居", org.robolectric.Shadows.shadowOf(pick).getResultIntent().getStringExtra("name"));
    }

    /** A driver's number becomes a favourite; a stranger gets the server's offer to invite. */
    @Test
    public void addAndInviteFromContacts() {
        // The favourite-drivers list opens from the "me" tab; its right title button leads to the
        // contacts screen.
        Activity drivers = Me.row(Me.meTab(), "熟车");
        click(drivers.findViewById(R.id.property_tv_right));
        Activity contacts = AppDriver.follow(drivers, 300);
        assertTrue(contacts instanceof MyFriendContactsActivity);

        // This contact's number is expected to match a registered driver, so adding it succeeds
        // with a toast.
        click(row(contacts, "13900000003").findViewById(R.id.tv_add));
        Me.until(() -> "添加熟车司机成功".equals(ShadowToast.getTextOfLatestToast()));
        // This contact is not a driver, so the server's answer leads to a dialog offering an
        // invitation instead.
        click(row(contacts, "13711112222").findViewById(R.id.tv_add));
        Me.until(() -> Me.dialogWith("该联系人还不是平台司机，是否邀请TA注册？") != null);
        Me.tapInDialog("确认");
        Me.until(() -> "你已经成功邀请该联系人！".equals(ShadowToast.getTextOfLatestToast()));

        // The left title button closes the contacts screen; the driver list then has to show the
        // added number, which is polled because the list reloads from the server.
        click(contacts.findViewById(R.id.property_bt_left));
        ListView rows = drivers.findViewById(R.id.myfriend_driver_listview);
        Me.until(() -> {
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                View v = rows.getAdapter().getView(i, null, rows);
                if (AppDriver.withText(v, "13900000003") != null) {
                    return true;
                }
            }
            return false;
        });
    }
}
