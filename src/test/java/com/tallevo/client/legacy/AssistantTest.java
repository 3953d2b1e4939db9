/*
 * Shows the service-assistant fragment in a plain FragmentActivity and checks it before and after
 * login. host builds and resumes the activity, commits the fragment into the content view and
 * settles 3000 ms so its loads finish. saveAvatar calls the stub server directly over OkHttp to
 * give the member a picture before a second host is built. Row 5 starts the login screen while
 * logged out and the invitation-code screen once logged in.
 */
package com.tallevo.client.legacy;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.InvitationCodeActivity;
import com.tallevo.client.activity.LoginActivity;
import com.tallevo.client.fragment.ServiceAssistantFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The old service-assistant tab (hosted nowhere, so shown in a bare host). */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AssistantTest {

    private static FragmentActivity host() {
        // setup runs the activity through create, start and resume, so the content container
        // exists before the fragment is added.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once instead of queuing the transaction, so its views
        // exist once the looper has settled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ServiceAssistantFragment()).commitNow();
        AppDriver.settle(3000);
        return host;
    }

    /** The member's avatar as the profile screen keeps it: a picture uploaded, then saved as headPhoto. */
    private static void saveAvatar() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 120 by 120 bitmap, compressed to PNG at quality 100, gives real image bytes for
        // the multipart upload.
        Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        OkHttpClient http = new OkHttpClient();
        RequestBody file = RequestBody.create(MediaType.parse("image/png"), png.toByteArray());
        String up = http.newCall(new Request.Builder().url(URLConstant.UPLOADIMG).post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("file", "a.png", file).build()).build()).execute().body().string();
        // The upload's JSON answer carries data.picUrl, which is stored below as headPhoto.
        String picUrl = new JsonParser().parse(up).getAsJsonObject().getAsJsonObject("data").get("picUrl").getAsString();
        JsonObject form = new JsonObject();
        form.addProperty("memberId", UserInfo.memberId);
        form.addProperty("nickName", "小测");
        form.addProperty("age", "30");
        form.addProperty("headPhoto", picUrl);
        JsonObject param = new JsonObject();
        param.add("form", form);
        // The update sends the form as JSON in one "param" field, with the session token
        // base64-encoded in a "token" header; the response is only closed, not read.
        http.newCall(new Request.Builder().url(URLConstant.BASE_URL + "/api/member/mem_updateMember.do")
                .header("token", Base64.getEncoder().encodeToString(UserInfo.sToken.getBytes(StandardCharsets.UTF_8)))
                .post(new FormBody.Builder().add("param", param.toString()).build()).build()).execute().close();
    }

    /** Rows ask for a login first; logged in, the server's name and avatar show and the rows open their screens. */
    @Test
    public void nameAvatarAndRows() throws Exception {
        ListView rows = host().findViewById(R.id.mlistview_fw);
        // Before login, tapping row 5 starts the login screen instead of the row's own screen.
        shadowOf(rows).performItemClick(5);
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        AppDriver.login("13800000000", "abc123");
        saveAvatar();
        // A second host is built after the login and the avatar save, so the fragment loads the
        // name and photo afresh.
        FragmentActivity tab = host();
        assertEquals("测试用户", String.valueOf(((TextView) tab.findViewById(R.id.mtxt_name)).getText()));
        Drawable avatar = ((ImageView) tab.findViewById(R.id.my_person_photo)).getDrawable();
        // A created-from resource id of -1 shows the drawable was not inflated from a resource, so
        // the avatar came from the loaded picture rather than a bundled image.
        assertEquals(-1, shadowOf(avatar).getCreatedFromResId());
        shadowOf((ListView) tab.findViewById(R.id.mlistview_fw)).performItemClick(5);
        assertEquals(InvitationCodeActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
