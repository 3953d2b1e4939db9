package com.tallevo.client.account;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.activity.BillingWebViewActivity;
import com.tallevo.client.activity.NewsWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Web pages — the billing page the server names for the chosen city; a headline's page. */
@RunWith(AppTestRunner.class)
public class BillingTest {

    @Test
    public void billingPageOfMyCity() {
        Me.loggedOut();
        Me.appStart();
        Activity billing = AppDriver.start(BillingWebViewActivity.class);
        WebView web = billing.findViewById(R.id.mweb);
        // The billing URL comes from a server answer, so the test waits until a page has loaded
        // before comparing.
        Me.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(AppTestRunner.SERVER.baseUrl() + "/h5/billing/420100.html", shadowOf(web).getLastLoadedUrl());
    }

    /** A headline (as the home page opens it) loads the news page of its id. */
    @Test
    public void newsPageOfItsId() {
        // The url extra holds only the news id, which the screen appends to the top-news address
        // as newsId.
        Activity news = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NewsWebViewActivity.class)
                .putExtra("title", "物流头条").putExtra("url", "N42").putExtra("type", "02"));
        assertEquals(URLConstant.ZALL_TOP_NEWS + "?newsId=N42",
                shadowOf((WebView) news.findViewById(R.id.other_webView)).getLastLoadedUrl());
        assertEquals("物流头条", ((TextView) news.findViewById(R.id.mtxt_title)).getText().toString());
    }
}
