package com.tallevo.client.intercity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.tallevo.client.AppDriver.text;
import static com.tallevo.client.intercity.IntercityScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 2: the lines of a route, the route's addresses and the carrier search. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class IntercityLinesTest {

    /** Each route lists its own carriers' lines. */
    @Test
    public void routeListsItsCarriersLines() {
        Activity main = routeTo("长沙");
        assertEquals(Arrays.asList("顺达物流", "湘江物流"), carrierNames(main));
        assertText("为您推荐2家物流公司", lines(main).getChildAt(0), R.id.tv_logistics_count);

        // another city, then a district: a line that serves only that district joins the list
        fillAddress(main, R.id.fl_to_addr, "郑州", "张三", "13900000001");
        assertEquals(Arrays.asList("顺达物流"), carrierNames(main));
        fillAddress(main, R.id.fl_to_addr, "金水", "张三", "13900000001");
        assertEquals(Arrays.asList("顺达物流", "中原快运"), carrierNames(main));
        assertText("郑州市", main, R.id.tv_city_to);

        // a route no carrier runs shows the placeholder instead of lines
        fillAddress(main, R.id.fl_to_addr, "北京", "张三", "13900000001");
        assertEquals(0, carrierNames(main).size());
        assertText("暂无线路", lines(main).getChildAt(1), R.id.tv_default_hint);
    }

    /** The home tab's hot route (武汉武昌区 → 长沙岳麓区) opens the order screen on that route. */
    @Test
    public void homeHotRouteOpensItsLines() {
        AppDriver.login(PHONE, "abc123");
        AppDriver.nextStarted();
        RuntimeEnvironment.getApplication().getSharedPreferences("ace_preferences", 0).edit()
                .putString("selected_city_code", "420100").putString("selected_city", "武汉").commit();
        Activity home = AppDriver.follow(AppDriver.start(MainActivity.class), 1000);
        ViewGroup gallery = (ViewGroup) ((ViewGroup) home.findViewById(R.id.ll_gallery)).getChildAt(0);
        GridView routes = (GridView) ((ViewPager) gallery.getChildAt(0)).getChildAt(0);
        routes.performItemClick(routes.getChildAt(1), 1, 1);
        Activity order = AppDriver.start(AppDriver.nextStarted());
        AppDriver.settle(1000);
        assertEquals(SendOrderActivity.class, order.getClass());
        // the locating the login started goes on and may move the sender to where the user stands
        assertTrue(text(order, R.id.tv_city_from).startsWith("武汉"));
        assertText("长沙", order, R.id.tv_city_to);
        assertEquals(View.VISIBLE, header(order, R.id.tv_complete_to).getVisibility());
        assertEquals(Arrays.asList("顺达物流", "湘江物流"), carrierNames(order));
    }

    /**
     * With a field left empty: the address screen needs the
     * phone; without a receiver nothing can be searched; the receiver may not be the user.
     */
    @Test
    public void addressNeedsPhoneAndAnotherReceiver() {
        Activity main = openTab();
        Activity addr = fillAddress(main, R.id.fl_to_addr, "长沙", "张三", "");
        assertEquals("请输入收货人电话号码信息", ShadowToast.getTextOfLatestToast());
        assertFalse(addr.isFinishing());
        AppDriver.click(main.findViewById(R.id.mtxt_right));
        assertEquals("请填写完整的起点和终点地址", ShadowToast.getTextOfLatestToast());

        fillAddress(main, R.id.fl_to_addr, "长沙", "我自己", PHONE);
        AppDriver.click(lines(main).getChildAt(1).findViewById(R.id.btn_order_now));
        assertEquals("收货人电话不能与本人电话相同", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppDriver.nextStarted());
    }

    /**
     * An address saved as common comes back from the common-address list with its
     * place, contact and area (a place search then stays in that district).
     */
    @Test
    public void addressSavedAsCommonIsPickedAgain() {
        Activity main = openTab();
        AppDriver.click(header(main, R.id.fl_to_addr));
        Activity addr = AppDriver.start(AppDriver.nextStarted());
        AppDriver.type(addr.findViewById(R.id.intercity_address_edit_city), "武昌");
        ((ListView) addr.findViewById(R.id.intercity_address_lv_city)).performItemClick(null, 0, 0);
        AppDriver.type(addr.findViewById(R.id.intercity_address_edit_detail), "黄鹤楼");
        AppDriver.settle(300);
        ((ListView) addr.findViewById(R.id.intercity_address_lv_detail)).performItemClick(null, 0, 0);
        AppDriver.type(addr.findViewById(R.id.intercity_address_edit_contact), "李雷");
        AppDriver.type(addr.findViewById(R.id.intercity_address_edit_mobile), "13900000002");
        ((CheckBox) addr.findViewById(R.id.intercity_address_cbx_set_common)).setChecked(true);
        AppDriver.click(addr.findViewById(R.id.intercity_address_tv_sure));
        AppDriver.settle(1000);
        assertEquals("常用地址保存成功", ShadowToast.getTextOfLatestToast());

        AppDriver.click(header(main, R.id.fl_to_addr));
        addr = AppDriver.start(AppDriver.nextStarted());
        AppDriver.click(addr.findViewById(R.id.mtxt_right));
        Intent started = AppDriver.nextStarted();
        Activity book = AppDriver.start(started);
        AppDriver.settle(500);
        AdapterView<?> rows = book.findViewById(R.id.comment_address);
        assertEquals(3, rows.getAdapter().getCount()); // the list's header and footer and the one address
        rows.performItemClick(null, 1, 1);
        shadowOf(addr).receiveResult(started, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        AppDriver.settle(300);
        assertText("湖北省武汉市武昌区", addr, R.id.intercity_address_edit_city);
        assertText("黄鹤楼", addr, R.id.intercity_address_edit_detail);
        assertText("李雷", addr, R.id.intercity_address_edit_contact);
        assertText("13900000002", addr, R.id.intercity_address_edit_mobile);
        AppDriver.type(addr.findViewById(R.id.intercity_address_edit_detail), "火车站");
        AppDriver.settle(300);
        assertEquals(1, ((ListView) addr.findViewById(R.id.intercity_address_lv_detail)).getAdapter().getCount());
    }

    /** A carrier found by name narrows the route's lines to it. */
    @Test
    public void searchNarrowsTheLinesToOneCarrier() {
        Activity main = routeTo("长沙");
        AppDriver.click(main.findViewById(R.id.mtxt_right));
        Intent started = AppDriver.nextStarted();
        Activity search = AppDriver.start(started);
        EditText name = (EditText) search.findViewById(R.id.et_logistics_company);
        AppDriver.type(name, "湘江");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(500);
        ListView found = (ListView) search.findViewById(R.id.lv_logistics_history);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        shadowOf(main).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        AppDriver.settle(1000);
        assertEquals(Arrays.asList("湘江物流"), carrierNames(main));
    }

    /** A long route comes a page at a time as the list is scrolled. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void longRouteLoadsTheNextPageOnScroll() {
        Activity main = routeTo("上海");
        RecyclerView rv = lines(main);
        for (int i = 0; i < 5; i++) {
            rv.scrollBy(0, 3000);
            AppDriver.settle(500);
        }
        List<String> shown = carrierNames(main);
        assertEquals("申城物流", shown.get(shown.size() - 1));
    }
}
