/*
 * Adds a company's special line and outlet through their forms, then finds each in its list and
 * detail screen. Special-line fields are set on one-field item screens: fill opens the item screen
 * for a row, types the value, confirms and hands the item's result back to the add form. openRow
 * taps a list row and starts the screen that tap asked for. Saves are followed by 800 ms settles,
 * so the server's answer has turned into the toast being checked.
 */
package com.tallevo.client.legacy;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.SpecialLineActivity;
import com.tallevo.client.activity.SpecialLineAddActivity;
import com.tallevo.client.activity.SpecialLineDetailsActivity;
import com.tallevo.client.activity.WebsiteActivity;
import com.tallevo.client.activity.WebsiteAddActivity;
import com.tallevo.client.activity.WebsiteDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.tallevo.client.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A logistics company's own special lines and outlets. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CompanyLinesTest {

    @Before
    public void login() {
        AppDriver.login("13800000000", "abc123");
    }

    /** Opens the row's one-field screen, types the value, confirms and hands the result back. */
    private static void fill(Activity add, int row, String value) {
        AppDriver.click(add.findViewById(row));
        Intent started = AppDriver.nextStarted();
        Activity item = AppDriver.start(started);
        AppDriver.type(item.findViewById(R.id.speciallineadd_item_input), value);
        AppDriver.click(item.findViewById(R.id.speciallineadd_item_btn_comfirm));
        ShadowActivity s = shadowOf(item);
        // The test starts both activities itself, so the item's result code and intent are
        // forwarded to the add form by hand; without this the form never receives the value.
        shadowOf(add).receiveResult(started, s.getResultCode(), s.getResultIntent());
        AppDriver.settle(100);
    }

    private static Activity openRow(Activity list, int listId, int position) {
        ListView lv = list.findViewById(listId);
        // The shadow taps the given adapter position and fires the list's item-click listener.
        shadowOf(lv).performItemClick(position);
        Activity next = AppDriver.start(AppDriver.nextStarted());
        AppDriver.settle(800);
        return next;
    }

    /** A line without its destination is refused; a whole one is listed and shown. */
    @Test
    public void addListAndViewALine() {
        Activity add = AppDriver.start(SpecialLineAddActivity.class);
        // Name and start are filled first; saving without the destination (the second row) is
        // refused.
        fill(add, R.id.speciallineadd_rly_31th, "汉渝专线");
        fill(add, R.id.speciallineadd_rly_1th, "武汉");
        AppDriver.click(add.findViewById(R.id.speciallineadd_save));
        AppDriver.settle(800);
        // showedToast matches any toast shown so far, not only the latest.
        assertTrue("专线提交失败！", ShadowToast.showedToast("专线提交失败！"));
        fill(add, R.id.speciallineadd_rly_2th, "重庆");
        // The price typed as 0.8 appears on the detail as "0.8元/公斤".
        fill(add, R.id.speciallineadd_rly_5th, "0.8");
        AppDriver.click(add.findViewById(R.id.speciallineadd_save));
        AppDriver.settle(800);
        assertTrue("专线提交成功！", ShadowToast.showedToast("专线提交成功！"));

        Activity lines = AppDriver.start(SpecialLineActivity.class);
        AppDriver.settle(800);
        // One line is listed: the one saved by the second, complete submit.
        assertEquals(1, ((ListView) lines.findViewById(R.id.specialline_listview)).getCount());
        Activity detail = openRow(lines, R.id.specialline_listview, 0);
        assertEquals(SpecialLineDetailsActivity.class, detail.getClass());
        assertEquals("重庆", text(detail, R.id.specialline_detail_second_end));
        assertEquals("0.8元/公斤", text(detail, R.id.specialline_detail_third_price));
    }

    /** The outlet form's back arrow closes it. */
    @Test
    public void outletFormClosesByItsBackArrow() {
        Activity add = AppDriver.start(WebsiteAddActivity.class);
        // The back arrow finishes the form without saving.
        AppDriver.click(add.findViewById(R.id.im_back));
        assertTrue(add.isFinishing());
    }

    /** An outlet without its phone is refused; a whole one is listed and shown. */
    @Test
    public void addListAndViewAnOutlet() {
        Activity add = AppDriver.start(WebsiteAddActivity.class);
        AppDriver.type(add.findViewById(R.id.websiteadd_second_branch), "汉口北网点");
        AppDriver.type(add.findViewById(R.id.websiteadd_second_place), "汉口北大道88号");
        AppDriver.click(add.findViewById(R.id.websiteadd_save));
        AppDriver.settle(800);
        assertTrue("网点提交失败！", ShadowToast.showedToast("网点提交失败！"));
        // The branch and place typed earlier stay in the form, so the second save sends all three
        // fields.
        AppDriver.type(add.findViewById(R.id.websiteadd_fourth_place), "02766660000");
        AppDriver.click(add.findViewById(R.id.websiteadd_save));
        AppDriver.settle(800);
        assertTrue("网点提交成功！", ShadowToast.showedToast("网点提交成功！"));

        Activity outlets = AppDriver.start(WebsiteActivity.class);
        AppDriver.settle(800);
        Activity detail = openRow(outlets, R.id.website_listview, 0);
        assertEquals(WebsiteDetailsActivity.class, detail.getClass());
        assertEquals("汉口北网点", text(detail, R.id.website_detail_second_branch));
        assertEquals("02766660000", text(detail, R.id.website_detail_fourth_phone));
    }
}
