package com.tallevo.client.city;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.MyFriendDriverListActivity;
import com.tallevo.client.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.tallevo.client.city.CityFlow.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Who carries the order: driver or logistics company, favourite drivers; the tariff and insurance pages. */
@RunWith(AppTestRunner.class)
public class CityCarrierTest {

    private static int color(Screens s, int id) {
        return ((TextView) s.top().findViewById(id)).getCurrentTextColor();
    }

    /**
     * The carrier is asked for the stops first; with a via stop only a driver
     * carries; the tariff standard opens for the start's city.
     */
    @Test
    public void carrierFollowsTheStopsAndTheTariffOpensForTheCity() {
        Screens s = CityFlow.orderForm();
        int on = s.top().getResources().getColor(R.color.white);
        s.click(R.id.tv_cyr_sj);
        assertEquals("请先确认起始地、目的地是否填写正确", Screens.toast());
        CityFlow.destination(s, "武汉大学", "张三", "13900000001");
        s.click(R.id.tv_cyr_sj);
        assertEquals(on, color(s, R.id.tv_cyr_sj));
        s.click(R.id.tv_cyr_wl);
        assertEquals(on, color(s, R.id.tv_cyr_wl));
        assertTrue(on != color(s, R.id.tv_cyr_sj));
        CityFlow.via(s, 0, "黄鹤楼", "王五", "13900000002");
        assertEquals(on, color(s, R.id.tv_cyr_sj));
        s.click(R.id.tv_cyr_wl);
        assertEquals("途经地暂不支持长途运输", Screens.toast());
        assertEquals(on, color(s, R.id.tv_cyr_sj));

        s.click(R.id.tv_Tariff_standard);
        assertTrue(s.top() instanceof WebViewActivity);
        assertEquals("计费标准", s.top().getIntent().getStringExtra("title"));
        assertTrue(s.top().getIntent().getStringExtra("url"), s.top().getIntent().getStringExtra("url")
                .endsWith("/h5/goodsPrice/priceCity.html?cityCode=420100"));
    }

    /**
     * The favourite drivers offered are those of the chosen car type; the
     * picked one shows on the form, is re-quoted and goes with the order. The insurance notice opens
     * the server's page.
     */
    @Test
    public void favouriteDriversOfTheCarTypeGoWithTheOrder() {
        Screens s = CityFlow.orderForm();
        CityFlow.destination(s, "武汉大学", "张三", "13900000001");
        CityFlow.next(s);
        s.click(R.id.ll_insurance_know);
        assertTrue(s.top() instanceof WebViewActivity);
        assertEquals(AppTestRunner.SERVER.baseUrl() + "/h5/insurance/notice.html", s.top().getIntent().getStringExtra("url"));
        s.back();

        s.click(R.id.rl_driver);
        assertTrue(s.top() instanceof MyFriendDriverListActivity);
        ListView list = s.top().findViewById(R.id.myfriend_driver_listview);
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("王师傅", ((TextView) row.findViewById(R.id.item_myfrienddriver_tv_name)).getText().toString());
        s.click(row.findViewById(R.id.item_myfrienddriver_tv_cb_choose));
        s.click(R.id.property_tv_right);
        assertEquals("王师傅|", CityFlow.rows(s, R.id.driver_layout, R.id.driver_name));
        String id = CityFlow.submit(s, R.id.tv_vehic_submit);
        assertEquals("100004", server().field(id, "friendDriverMemberIds"));
        assertEquals("1", server().field(id, "hasFriendDriver"));
    }
}
