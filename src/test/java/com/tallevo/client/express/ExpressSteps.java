package com.tallevo.client.express;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.tallevo.client.AppDriver;
import com.tallevo.client.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps a person takes on the express screens, shared by the express tests. */
final class ExpressSteps {

    static final String PHONE = "13800000000";

    private ExpressSteps() {
    }

    static void login() {
        AppDriver.login(PHONE, "abc123");
        for (int i = 0; i < 50 && android.text.TextUtils.isEmpty(com.tallevo.client.UserInfo.sToken); i++) {
            AppDriver.settle(100);
        }
        assertTrue("not logged in", !android.text.TextUtils.isEmpty(com.tallevo.client.UserInfo.sToken));
    }

    /** Opens the company grid as the app does after 发快递 and picks the company at position. */
    static SendExpressActivity chooseCompany(int position) {
        Activity grid = AppDriver.start(ExpressCompanyChoosedActivity.class);
        itemClick((AdapterView<?>) grid.findViewById(R.id.express_company_choosed_gv), position);
        Activity next = AppDriver.follow(grid, 500);
        assertTrue(String.valueOf(next), next instanceof SendExpressActivity);
        return (SendExpressActivity) next;
    }

    /** Books a pickup from the send screen and returns the confirmation screen. */
    static OrderSuccessActivity book(SendExpressActivity send, String address, String remark) {
        AppDriver.type(send.findViewById(R.id.senderinfo_edit_sender_address), address);
        AppDriver.settle(5000); // the rest of the form takes a while; location fixes may come meanwhile
        AppDriver.type(send.findViewById(R.id.sendexpress_edit_message), remark);
        AppDriver.click(send.findViewById(R.id.sendexpress_btn_send_out));
        Activity next = AppDriver.follow(send, 500);
        assertTrue(ShadowToast.getTextOfLatestToast(), next instanceof OrderSuccessActivity);
        return (OrderSuccessActivity) next;
    }

    /** The list of my express orders, opened from the confirmation's title-bar link. */
    static ExpressListActivity myOrders(OrderSuccessActivity success) {
        AppDriver.click(success.findViewById(R.id.mtxt_right));
        return (ExpressListActivity) AppDriver.follow(success, 500);
    }

    static ExpressListActivity myOrders() {
        Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ExpressListActivity.class));
        AppDriver.settle(1000);
        return (ExpressListActivity) list;
    }

    /** The laid-out row of the order list at position. */
    static View row(ExpressListActivity list, int position) {
        RecyclerView rv = list.recyclerView;
        for (int i = 0; i < 50 && rv.getAdapter().getItemCount() <= position; i++) {
            AppDriver.settle(100);
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Number of rows of a list or grid (a list's header and footer included). */
    static int count(AdapterView<?> view) {
        ListAdapter a = (ListAdapter) view.getAdapter();
        return a == null ? 0 : a.getCount();
    }

    static void itemClick(AdapterView<?> view, int position) {
        for (int i = 0; i < 50 && count(view) <= position; i++) {
            AppDriver.settle(100);
        }
        View item = ((ListAdapter) view.getAdapter()).getView(position, null, view);
        view.performItemClick(item, position, view.getAdapter().getItemId(position));
        AppDriver.settle(300);
    }

    /** Presses the right (confirm) button of the last BaseDialog. */
    static void confirmDialog() {
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.base_bt_right));
        AppDriver.settle(500);
    }

    /** The screen started by the current one, started in turn. */
    static Activity next(Activity current) {
        Intent intent = AppDriver.nextStarted();
        assertNotNull("nothing started from " + current, intent);
        Activity next = AppDriver.start(intent);
        AppDriver.settle(1500);
        return next;
    }

    /** Hands the result the finished screen set back to its caller, as the system would. */
    static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppDriver.settle(500);
    }

    static void toast(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
