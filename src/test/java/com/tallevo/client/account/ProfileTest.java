/*
 * Drives the personal centre opened from the "me" tab, after a fresh login before each test.
 * openProfile taps the user row, takes the started PersonalCenterActivity and waits until the
 * nickname is filled, so every test starts with the server's profile shown. Edits happen on
 * separate editor screens and in a sex picker dialog, and are only checked as kept after
 * title_save_right finishes the screen. Saved values are checked by opening the profile again or
 * by reading the server's copy of the profile.
 */
package com.tallevo.client.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.NumberPicker;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.PersonalCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import static com.tallevo.client.AppDriver.text;
import static com.tallevo.client.AppDriver.click;
import static com.tallevo.client.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile from the "me" tab — view, edit, avatar upload, save, log out. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        Me.loggedOut();
        Me.logIn();
    }

    /**
     * Returns the personal centre only after its nickname text is non-empty, that is, once the
     * profile has loaded.
     */
    private static Activity openProfile() {
        Activity main = Me.meTab();
        click(main.findViewById(R.id.service_assistant_rl_user));
        Activity pc = AppDriver.follow(main, 300);
        assertTrue(pc instanceof PersonalCenterActivity);
        Me.until(() -> text(pc, R.id.activity_myinfo_nick).length() > 0);
        return pc;
    }

    /** The server's profile is shown; edits made in the editors are saved and come back. */
    @Test
    public void viewEditAndSaveProfile() {
        Activity pc = openProfile();
        assertEquals("小测", text(pc, R.id.activity_myinfo_nick));
        assertEquals("男", text(pc, R.id.activity_myinfo_sex));
        assertEquals("30", text(pc, R.id.activity_myinfo_age));
        assertEquals(Me.PHONE, text(pc, R.id.activity_myinfo_mobile));
        // The company row is hidden for this member.
        assertEquals(android.view.View.GONE, pc.findViewById(R.id.myinfo_rl_company).getVisibility());

        click(pc.findViewById(R.id.myinfo_rl_nick));
        Me.forResult(pc, nick -> {
            // The ids are as the layouts name them: the nickname screen's field is member_age_et,
            // while the age screen's is membernick_et_age.
            type(nick.findViewById(R.id.member_age_et), "阿明");
            click(nick.findViewById(R.id.member_btn_comfirm));
        });
        click(pc.findViewById(R.id.myinfo_rl_age));
        Me.forResult(pc, age -> {
            // An empty age is refused with a toast, and the screen accepts 41 on the second try.
            type(age.findViewById(R.id.membernick_et_age), "");
            click(age.findViewById(R.id.membernick_btn_comfirm));
            assertEquals("请输入年龄...", ShadowToast.getTextOfLatestToast());
            type(age.findViewById(R.id.membernick_et_age), "41");
            click(age.findViewById(R.id.membernick_btn_comfirm));
        });
        click(pc.findViewById(R.id.myinfo_rl_profession));
        Me.forResult(pc, p -> {
            type(p.findViewById(R.id.memberprofession_et), "建材");
            click(p.findViewById(R.id.memberprofession_btn_comfirm));
        });
        click(pc.findViewById(R.id.myinfo_rl_sex));
        NumberPicker wheel = AppDriver.first(Me.dialogWith("确定").getWindow().getDecorView(), NumberPicker.class);
        // setValue alone does not fire the change listener, so the test calls it itself with old 0
        // and new 1; index 1 must then read 女.
        wheel.setValue(1);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 1);
        Me.tapInDialog("确定");
        assertEquals("女", text(pc, R.id.activity_myinfo_sex));

        // Saving finishes the centre and shows the success toast.
        click(pc.findViewById(R.id.title_save_right));
        Me.until(pc::isFinishing);
        assertEquals("信息提交成功！", ShadowToast.getTextOfLatestToast());

        // A second openProfile loads from the server again, so these values prove the save reached
        // it.
        Activity again = openProfile();
        assertEquals("阿明", text(again, R.id.activity_myinfo_nick));
        assertEquals("41", text(again, R.id.activity_myinfo_age));
        assertEquals("女", text(again, R.id.activity_myinfo_sex));
        assertEquals("建材", text(again, R.id.activity_myinfo_profession));
    }

    /**
     * A photo from the camera app (it writes where the app asks) is cropped and
     * uploaded; after saving, the profile's avatar is that picture.
     */
    @Test
    public void changeAvatarFromCamera() throws Exception {
        Activity pc = openProfile();
        // A camera activity is registered for ACTION_IMAGE_CAPTURE; without it the package manager
        // resolves no handler for the capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(pc.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(pc.findViewById(R.id.myinfo_rl_avatar));
        click(Me.inDialog(R.id.choise_carmar));
        Intent capture = AppDriver.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // An 800 by 600 bitmap of one solid colour stands in for the photo.
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        // the camera writes to the file the app's FileProvider shares (its external-files-path
        // Pictures/; the JVM here cannot open a file descriptor through the provider)
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must use the authority made of the package name and
        // ".selector.fileprovider".
        assertEquals(pc.getPackageName() + ".selector.fileprovider", uri.getAuthority());
        try (OutputStream out = new FileOutputStream(new File(
                pc.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes back with null data, as from a camera that wrote its picture to
        // EXTRA_OUTPUT.
        shadowOf(pc).receiveResult(capture, Activity.RESULT_OK, null);
        AppDriver.settle(300);
        // Dialogs shown so far are counted, so the upload's progress dialog is the one shown next,
        // at index dialogs.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Me.forResult(pc, crop -> click(AppDriver.withText(crop.getWindow().getDecorView(), "完成")));
        // the upload's progress dialog closes on the server's answer
        Me.until(() -> ShadowDialog.getShownDialogs().size() > dialogs
                && !ShadowDialog.getShownDialogs().get(dialogs).isShowing());
        click(pc.findViewById(R.id.title_save_right));
        Me.until(pc::isFinishing);
        assertEquals("信息提交成功！", ShadowToast.getTextOfLatestToast());

        // The server's headPhoto must point under /upload/ on the test server and must yield at
        // least one byte when fetched.
        String headPhoto = Me.serverProfile().get("headPhoto").getAsString();
        assertTrue(headPhoto, headPhoto.startsWith(AppTestRunner.SERVER.baseUrl() + "/upload/"));
        try (InputStream in = new URL(headPhoto).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    /** Logging out forgets the member; the "me" tab asks to log in again. */
    @Test
    public void logOut() {
        Activity pc = openProfile();
        click(pc.findViewById(R.id.activity_myinfo_logout));
        assertEquals("退出登录成功！", ShadowToast.getTextOfLatestToast());
        // Logging out clears memberId to an empty string.
        assertEquals("", UserInfo.memberId);
        Activity main = Me.meTab();
        // The "me" tab asks to log in again, and its user row then starts LoginActivity.
        assertEquals("立即登录/注册", text(main, R.id.service_assistant_tv_name));
        click(main.findViewById(R.id.service_assistant_rl_user));
        assertEquals("com.tallevo.client.activity.LoginActivity", AppDriver.nextStarted().getComponent().getClassName());
    }
}
