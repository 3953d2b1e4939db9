/*
 * Checks older screens whose outcome can be read straight off Robolectric's shadows: a result code
 * or result intent, a started intent, a toast, a saved file or a text colour. Each test starts one
 * screen with AppDriver.start, clicks one or two views and asserts without a login step. The
 * sign-off photo test writes a file under /sdcard and removes it again before it ends.
 */
package com.tallevo.client.legacy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.AddedServiceActivity;
import com.tallevo.client.activity.AffirmBizActivity;
import com.tallevo.client.activity.ChooseTimeActivity;
import com.tallevo.client.activity.ChoosesaxActivity;
import com.tallevo.client.activity.LogisticsOrderDetailActivity;
import com.tallevo.client.activity.Evaluation_success_activity;
import com.tallevo.client.activity.ReceivingAddress;
import com.tallevo.client.activity.SignSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.tallevo.client.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older screens without a server call. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OldScreensTest {

    /** The chosen time goes back under result code 15. */
    @Test
    public void departureTimeIsHandedBack() {
        Activity pick = AppDriver.start(ChooseTimeActivity.class);
        AppDriver.click(pick.findViewById(R.id.mtxt_sure));
        // No time is picked before the confirm, yet the time extra must be non-empty, so the
        // screen hands back a time of its own choosing under result code 15.
        assertEquals(15, shadowOf(pick).getResultCode());
        assertFalse(shadowOf(pick).getResultIntent().getStringExtra("time").isEmpty());
    }

    /** The hotline is called; back closes the screen. */
    @Test
    public void hotlineAndBack() {
        Activity done = AppDriver.start(Evaluation_success_activity.class);
        // The hotline button starts an intent with a fixed tel: URI.
        AppDriver.click(done.findViewById(R.id.im_dh));
        Intent call = AppDriver.nextStarted();
        assertEquals("tel:10086", call.getDataString());
        AppDriver.click(done.findViewById(R.id.ib_back));
        assertTrue(done.isFinishing());
    }

    /** No choice is refused; the chosen label goes back. */
    @Test
    public void sexIsChosen() {
        Activity sex = AppDriver.start(ChoosesaxActivity.class);
        // Confirming with nothing chosen must only toast; after choosing an option, confirming
        // hands back that option's own label as the sex extra.
        AppDriver.click(sex.findViewById(R.id.chooseSex_confirm));
        assertTrue(ShadowToast.showedToast("请选择性别"));
        AppDriver.click(sex.findViewById(R.id.chooseSex_nv));
        AppDriver.click(sex.findViewById(R.id.chooseSex_confirm));
        assertEquals(text(sex, R.id.chooseSex_nv), shadowOf(sex).getResultIntent().getStringExtra("sex"));
    }

    /** Accepting the task opens the company's order detail for it. */
    @Test
    public void taskAcceptedOpensTheOrder() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AffirmBizActivity.class);
        i.putExtra("orderId", "OD9004");
        Activity task = AppDriver.start(i);
        // Accepting must start the company's order detail with the same order id the task screen
        // was given.
        AppDriver.click(task.findViewById(R.id.affirmbiz_btn_affirm));
        Intent next = AppDriver.nextStarted();
        assertEquals(LogisticsOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("OD9004", next.getStringExtra("orderId"));
    }

    /** The camera is asked for a photo; the one it hands back is saved under the toasted name. */
    @Test
    public void signOffPhotoIsSaved() {
        Activity sign = AppDriver.start(SignSuccessActivity.class);
        AppDriver.click(sign.findViewById(R.id.up));
        Intent camera = AppDriver.nextStarted();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // Storage is marked mounted before the result is delivered, since the photo is saved while
        // that result is handled.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A camera result holds its bitmap in the data extra, as a capture without an output URI
        // does; a small 40 by 30 one is enough here.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(sign).receiveResult(camera, Activity.RESULT_OK, photo);
        // The toast text is the saved file's name, which must look like 12345678_123456.jpg: eight
        // digits, an underscore, six digits.
        File saved = new File("/sdcard/Image/" + ShadowToast.getTextOfLatestToast());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        // delete() returning true proves the file existed; the folder and /sdcard are then
        // deleted, which File.delete only does while they are empty.
        assertTrue(saved.delete());
        saved.getParentFile().delete();
        new File("/sdcard").delete();
    }

    /** Tapping the address confirms the change and closes the screen. */
    @Test
    public void receivingAddressConfirmed() {
        Activity address = AppDriver.start(ReceivingAddress.class);
        AppDriver.click(address.findViewById(R.id.receivingaddress));
        // Tapping the address toasts that the change succeeded and finishes the screen.
        assertEquals("修改地址成功，谢谢合作！", ShadowToast.getTextOfLatestToast());
        assertTrue(address.isFinishing());
    }

    /** A ticked service is shown chosen (white on the marked background), the others stay as they were. */
    @Test
    public void serviceTicked() {
        Activity services = AppDriver.start(AddedServiceActivity.class);
        TextView sh = services.findViewById(R.id.mtxt_rly_sh);
        TextView jh = services.findViewById(R.id.mtxt_rly_jh);
        // jh's colour is recorded first, so the test can show that ticking sh leaves the other
        // services unchanged; 0xffffffff is opaque white.
        int before = jh.getCurrentTextColor();
        assertFalse(sh.getCurrentTextColor() == 0xffffffff);
        AppDriver.click(sh);
        assertEquals(0xffffffff, sh.getCurrentTextColor());
        assertEquals(before, jh.getCurrentTextColor());
    }
}
