/*
 * Drives the company-choice screen with a two-point route and checks both the companies it lists
 * and what it hands back when one is tapped. A login comes first, then the route travels as a list
 * of location beans in the "addressList" extra. The tapped row's company name and line id come
 * back through the activity result, whose code is expected to equal the value passed in the
 * "isThisJump" extra.
 */
package com.tallevo.client.intercity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.LogisticsCompanyActivity;
import com.tallevo.client.bean.LocationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logistics companies serving a shipment's route (ShippersActivity's company choice). */
@RunWith(AppTestRunner.class)
public class LogisticsCompanyTest {

    /**
     * Builds a bare route point with only the address type and the location text set; every other
     * bean field keeps its default.
     */
    private static LocationBean point(String type, String location) {
        LocationBean b = new LocationBean();
        b.setAddressType(type);
        b.setLocation(location);
        return b;
    }

    /** The companies with a line between the two cities; the pick is returned. */
    @Test
    public void companiesOfTheRouteAndThePickReturned() {
        AppDriver.login(IntercityScreens.PHONE, "abc123");
        ArrayList<LocationBean> route = new ArrayList<LocationBean>();
        route.add(point("1", "湖北省武汉市江汉区江汉路"));
        route.add(point("3", "湖南省长沙市岳麓区麓山路"));
        Activity companies = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LogisticsCompanyActivity.class)
                .putExtra("addressList", route).putExtra("isThisJump", 0x3001));
        AppDriver.settle(500);
        ListView list = (ListView) companies.findViewById(R.id.lv_logistics);
        // Only data rows are counted: header and footer views are subtracted from the adapter's
        // count, so 2 means exactly two companies.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        String row = AppDriver.tree(list.getAdapter().getView(1, null, list));
        assertTrue(row, row.contains("重货：0.6") && row.contains("轻货：140"));

        // The same adapter position 1 rendered above is tapped, so the returned company is the one
        // whose prices were just checked.
        list.performItemClick(null, 1, 0);
        // The result code is expected to echo the "isThisJump" extra, so changing that extra
        // changes this assertion too.
        assertEquals(0x3001, shadowOf(companies).getResultCode());
        Intent picked = shadowOf(companies).getResultIntent();
        assertEquals("顺达物流", picked.getStringExtra("companyName"));
        assertEquals("L103", picked.getStringExtra("lineId"));
    }
}
