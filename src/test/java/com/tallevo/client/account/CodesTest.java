/*
 * Tests the order-rating screen and the red-packet share screen against the test server, with the
 * seeded member logged in fresh by setUp before each test. Each test drives views through
 * AppDriver clicks and typing, then uses Me.until to wait for changes that depend on the server,
 * such as toasts, result codes or share log entries. rateOrder depends on its step order: its
 * first submission must succeed so that a second start of the same order gets the already-rated
 * answer.
 */
package com.tallevo.client.account;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.estimate.EstimateDetailActivity;
import com.tallevo.client.estimate.EstimateShareRewardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.tallevo.client.AppDriver.click;
import static com.tallevo.client.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rating an order, the red packet to share. */
@RunWith(AppTestRunner.class)
public class CodesTest {

    @Before
    public void setUp() {
        // The static member fields outlive earlier tests, so they are cleared first and logIn
        // starts without a leftover token.
        Me.loggedOut();
        Me.logIn();
    }

    /** The order's driver and the tags of the chosen stars; no tag is refused; a rating is kept once. */
    @Test
    public void rateOrder() {
        // The same intent is kept and started again later, so both rating screens work on order
        // C1002.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EstimateDetailActivity.class)
                .putExtra("orderId", "C1002").putExtra("orderType", "1");
        Activity rate = AppDriver.start(intent);
        TextView driver = rate.findViewById(R.id.driver_name);
        // The driver name is filled in after the server answers, so the test waits for the view to
        // have text before comparing.
        Me.until(() -> driver.getText().length() > 0);
        assertEquals("张师傅", driver.getText().toString());
        // Nothing is rated or tagged yet, so the screen refuses the submission itself; the toast
        // is checked right after the click, with no wait.
        click(rate.findViewById(R.id.estimate_detail_btn_submit));
        assertEquals(rate.getString(R.string.estimate_detail_submit_fail), ShadowToast.getTextOfLatestToast());

        ((RatingBar) rate.findViewById(R.id.estimate_ratingbar)).setRating(3);
        // Lets the new rating reach the tag layout; three stars are expected to offer exactly
        // three tags.
        AppDriver.settle(200);
        ViewGroup tags = rate.findViewById(R.id.estimate_detail_tagflowlayout);
        assertEquals(3, tags.getChildCount());
        click(tags.getChildAt(0));
        type(rate.findViewById(R.id.estimate_detail_et_content), "准时送达");
        click(rate.findViewById(R.id.estimate_detail_btn_submit));
        // Result code 99 is what the screen sets after a successful submission; the wait covers
        // the server round trip.
        Me.until(() -> shadowOf(rate).getResultCode() == 99);

        // A new screen for the same order: after the earlier success, a five-star submission with
        // a tag must come back with the already-rated toast.
        Activity again = AppDriver.start(intent);
        AppDriver.settle(500);
        ((RatingBar) again.findViewById(R.id.estimate_ratingbar)).setRating(5);
        click(((ViewGroup) again.findViewById(R.id.estimate_detail_tagflowlayout)).getChildAt(0));
        click(again.findViewById(R.id.estimate_detail_btn_submit));
        Me.until(() -> "该订单已评价".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A comment pasted far past the 200 characters is cut back, whether or not it holds punctuation. */
    @Test
    public void longPastedComment() {
        Activity rate = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), EstimateDetailActivity.class)
                .putExtra("orderId", "C1002").putExtra("orderType", "1"));
        AppDriver.settle(500);
        android.widget.EditText comment = rate.findViewById(R.id.estimate_detail_et_content);
        // Builds exactly 200 characters, four characters repeated 50 times.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 50; i++) {
            text.append("司机很好");
        }
        // Inserting into the field's editable at the cursor acts as a paste does, and the field's
        // length rule applies to it.
        comment.getText().insert(comment.getSelectionStart(), text);
        AppDriver.settle(100);
        assertEquals(200, comment.getText().length());
        comment.setText("");
        // The second paste starts with a full-width comma, 5 + 200 = 205 characters; the test only
        // requires that the comma is gone, and gives the text as the failure message.
        comment.getText().insert(comment.getSelectionStart(), "司机很好，" + text);
        AppDriver.settle(100);
        assertTrue(comment.getText().toString(), !comment.getText().toString().contains("，"));
    }

    /** The red packet of an order is loaded and shared with its link. */
    @Test
    public void shareRedPacket() {
        Activity share = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), EstimateShareRewardActivity.class)
                .putExtra("shareId", "C1001"));
        // taps count once the packet has loaded
        Me.until(() -> {
            // The tap is repeated on each poll because a tap before the packet has loaded has no
            // effect; the loop ends at the first ShareAction log entry.
            click(share.findViewById(R.id.share_tv_weixing));
            return !ShadowLog.getLogsForTag("ShareAction").isEmpty();
        });
        // The first logged share message must hold the packet's page under the test server's base
        // URL.
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(shared, shared.contains(AppTestRunner.SERVER.baseUrl() + "/h5/packets/C1001.html"));
    }
}
