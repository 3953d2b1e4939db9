/*
 * Drives the goods-photo part of the same-city order form through the Screens back stack, then
 * checks what reached the server or the shared image list. The camera test registers a camera
 * activity for the capture intent. It writes a JPEG to the output URI the app asked for and
 * answers RESULT_OK. The album test serves one image through the Pictures provider, registered
 * under the media store authority. Both tests end on the main form with the photo shown. The
 * camera test then submits the order and reads picPathList back from the server; the album test
 * reads the uploaded web address from StringManager's list.
 */
package com.tallevo.client.city;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.melvozo.selector.ui.ImageGridActivity;
import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.ReadOnlyProvider;
import com.tallevo.client.activity.ChooseImgActivity;
import com.tallevo.client.activity.GalleryActivity;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.activity.SelectorImgActivity;
import com.tallevo.client.inteface.StringManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static com.tallevo.client.city.CityFlow.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods photos for the order: taken with the camera or picked from the album, uploaded, previewed, sent with the order. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityPhotoTest {

    /** A photo from the camera is uploaded and its address goes with the order. */
    @Test
    public void aCameraPhotoIsUploadedAndSentWithTheOrder() throws Exception {
        Screens s = CityFlow.orderForm();
        // Tapping the photo row opens ChooseImgActivity, where the camera and album buttons are.
        s.click(R.id.rl_logiscs_photo);
        assertTrue(s.top() instanceof ChooseImgActivity);
        // a camera app on the phone
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        // Registering this ResolveInfo for ACTION_IMAGE_CAPTURE makes a package manager lookup for
        // the capture intent find an activity; the package and class names are only labels.
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        org.robolectric.Shadows.shadowOf(s.top().getPackageManager())
                .addResolveInfoForIntent(new android.content.Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        s.click(R.id.mtxt_getimg);
        // The capture intent names no component, so Screens.step keeps it as the outside intent
        // instead of opening a screen for it.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, s.outside().getAction());
        Uri out = s.outside().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written where the app's EXTRA_OUTPUT points, as a camera would; the parent
        // folders are made first because FileOutputStream cannot create missing directories.
        File photo = new File(out.getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(photo)) {
            // A blank 800×600 bitmap saved as JPEG at quality 90; the test checks nothing about
            // its pixels, only that a readable image file exists.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // Delivers RESULT_OK with no data against the outside intent to the top screen; the
        // following step opens what that result started, SelectorImgActivity.
        s.answer(Activity.RESULT_OK, null);
        AppDriver.settle(1500);
        assertTrue(s.top() instanceof SelectorImgActivity);
        s.click(R.id.bt_img_sure);
        assertTrue(s.top() instanceof MainActivity);
        assertTrue(s.top().findViewById(R.id.iv_logiscs_photo).isShown());

        String id = CityFlow.submittedOrder(s, "华中科技大学");
        String pics = server().field(id, "picPathList");
        // The server stores an upload address under /upload/ with a numeric .png name, even though
        // the capture was a JPEG; pics is the failure message.
        assertTrue(pics, pics.matches(".*/upload/\\d+\\.png.*"));
    }

    /** The phone's pictures (the media store): one photo. */
    public static class Pictures extends ReadOnlyProvider {
        /**
         * Static because Robolectric.setupContentProvider builds the provider from its class, so
         * the test can only hand it the file path through a static field set beforehand.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? path
                        : MediaStore.Images.Media.MIME_TYPE.equals(projection[i]) ? "image/jpeg" : "1";
            }
            c.addRow(row);
            return c;
        }
    }

    /** A photo picked from the album is uploaded, previewed full-screen, shown on the form. */
    @Test
    public void anAlbumPhotoIsUploadedAndPreviewed() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        Pictures.path = photo.getPath();
        // Registered under MediaStore.AUTHORITY, so the picker's media store queries reach
        // Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // The read-images permission is granted before the picker opens.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.READ_MEDIA_IMAGES");
        Screens s = CityFlow.orderForm();
        s.click(R.id.rl_logiscs_photo);
        s.click(R.id.mtxt_getxc);
        assertTrue(s.top() instanceof ImageGridActivity);
        AppDriver.settle(500);
        GridView grid = AppDriver.first(s.top().getWindow().getDecorView(), GridView.class);
        // The provider's single row gives exactly one picture in the grid.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // The done button shows the selected count over the limit: one of nine.
        s.click(AppDriver.withText(s.top().getWindow().getDecorView(), "完成(1/9)"));
        assertTrue(s.top() instanceof SelectorImgActivity);
        AppDriver.settle(1500);
        assertTrue(s.top().findViewById(R.id.bt_img_sure).isEnabled());
        // a second pick of this visit, then its delete mark
        s.click(R.id.iv_add_pic);
        grid = AppDriver.first(s.top().getWindow().getDecorView(), GridView.class);
        grid.performItemClick(null, 0, 0);
        s.click(AppDriver.withText(s.top().getWindow().getDecorView(), "完成(1/8)"));
        AppDriver.settle(1500);
        GridView picked = s.top().findViewById(R.id.gv_img_choise);
        assertEquals(2, picked.getAdapter().getCount());
        // getView builds a fresh row for position 1; tapping its delete mark drops the count from
        // 2 to 1.
        AppDriver.click(picked.getAdapter().getView(1, null, picked).findViewById(R.id.iv_delete));
        assertEquals(1, picked.getAdapter().getCount());

        // Tapping the remaining picture opens the full-screen gallery at page one of one.
        s.pickItem(R.id.gv_img_choise, 0);
        assertTrue(s.top() instanceof GalleryActivity);
        assertEquals("1/1", CityFlow.text(s, R.id.vp_text));
        ViewPager pages = s.top().findViewById(R.id.vp_gallery);
        assertEquals(1, pages.getChildCount());
        s.click(R.id.iv_left);
        s.click(R.id.bt_img_sure);
        assertTrue(s.top() instanceof MainActivity);
        assertTrue(s.top().findViewById(R.id.iv_logiscs_photo).isShown());
        // LOGISTICS_LIST_IMGS lives on a shared singleton, so it holds exactly the one picture
        // left after the delete. Unlike picPathList, the regex here allows nothing after .png.
        assertEquals(1, StringManager.INSTANCE.LOGISTICS_LIST_IMGS.size());
        String web = StringManager.INSTANCE.LOGISTICS_LIST_IMGS.get(0).getWebUrl();
        assertTrue(web, web.matches(".*/upload/\\d+\\.png"));
    }
}
