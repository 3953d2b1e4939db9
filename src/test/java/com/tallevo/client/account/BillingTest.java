package com.tallevo.client.account;

import android.app.Activity;
import android.webkit.WebView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.BillingWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 81: the billing page the server names for the chosen city. */
@RunWith(AppTestRunner.class)
public class BillingTest {

    @Test
    public void billingPageOfMyCity() {
        Me.loggedOut();
        Me.appStart();
        Activity billing = AppDriver.start(BillingWebViewActivity.class);
        WebView web = billing.findViewById(R.id.mweb);
        Me.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(AppTestRunner.SERVER.baseUrl() + "/h5/billing/420100.html", shadowOf(web).getLastLoadedUrl());
    }
}
