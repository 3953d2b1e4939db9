package com.tallevo.client.legacy;

import android.app.Activity;
import android.content.Intent;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.ChooseTimeActivity;
import com.tallevo.client.activity.Evaluation_success_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 32 and 47: the older screens without a server call. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OldScreensTest {

    /** Job 32: the chosen time goes back under result code 15. */
    @Test
    public void departureTimeIsHandedBack() {
        Activity pick = AppDriver.start(ChooseTimeActivity.class);
        AppDriver.click(pick.findViewById(R.id.mtxt_sure));
        assertEquals(15, shadowOf(pick).getResultCode());
        assertFalse(shadowOf(pick).getResultIntent().getStringExtra("time").isEmpty());
    }

    /** Job 47: the hotline is called; back closes the screen. */
    @Test
    public void hotlineAndBack() {
        Activity done = AppDriver.start(Evaluation_success_activity.class);
        AppDriver.click(done.findViewById(R.id.im_dh));
        Intent call = AppDriver.nextStarted();
        assertEquals("tel:10086", call.getDataString());
        AppDriver.click(done.findViewById(R.id.ib_back));
        assertTrue(done.isFinishing());
    }
}
