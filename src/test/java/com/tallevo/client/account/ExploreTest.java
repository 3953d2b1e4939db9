package com.tallevo.client.account;

import android.app.Activity;
import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        Activity main = AppDriver.start(MainActivity.class);
        AppDriver.click(main.findViewById(R.id.lin_search));
        System.out.println(AppDriver.tree(main.getWindow().getDecorView()));
        AppDriver.click(main.findViewById(R.id.service_assistant_rl_user));
        Activity login = AppDriver.follow(main, 500);
        System.out.println("NOW " + login);
        System.out.println(AppDriver.tree(login.getWindow().getDecorView()));
        AppDriver.click(login.findViewById(R.id.tv_password_login));
        AppDriver.type(login.findViewById(R.id.edit_login), "13800000000");
        AppDriver.type(login.findViewById(R.id.edit_password), "abc123");
        AppDriver.click(login.findViewById(R.id.btn_login));
        AppDriver.settle(1000);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " finishing " + login.isFinishing());
        Activity a = AppDriver.follow(login, 500);
        System.out.println("NOW " + a);
        main.recreate();
        AppDriver.settle(500);
    }
}
