package com.tallevo.client.city;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.ChooseImgActivity;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.activity.SelectorImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;

import static com.tallevo.client.city.CityFlow.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods photos for the order: taken with the camera, uploaded, sent with the order. */
@RunWith(AppTestRunner.class)
public class CityPhotoTest {

    /** Part 1 jobs 37, 102, 103: a photo from the camera is uploaded and its address goes with the order. */
    @Test
    public void aCameraPhotoIsUploadedAndSentWithTheOrder() throws Exception {
        Screens s = CityFlow.orderForm();
        s.click(R.id.rl_logiscs_photo);
        assertTrue(s.top() instanceof ChooseImgActivity);
        // a camera app on the phone
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        org.robolectric.Shadows.shadowOf(s.top().getPackageManager())
                .addResolveInfoForIntent(new android.content.Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        s.click(R.id.mtxt_getimg);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, s.outside().getAction());
        Uri out = s.outside().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(out.getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        s.answer(Activity.RESULT_OK, null);
        AppDriver.settle(1500);
        assertTrue(s.top() instanceof SelectorImgActivity);
        s.click(R.id.bt_img_sure);
        assertTrue(s.top() instanceof MainActivity);
        assertTrue(s.top().findViewById(R.id.iv_logiscs_photo).isShown());

        String id = CityFlow.submittedOrder(s, "华中科技大学");
        String pics = server().field(id, "picPathList");
        assertTrue(pics, pics.matches(".*/upload/\\d+\\.png.*"));
    }
}
