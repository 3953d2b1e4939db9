/*
 * Checks the home tab of the main screen against the stub server's data for the chosen city. Every
 * test resets the process and makes the user a returning one with code 420100. home or
 * loggedInHome then launches the start page, follows it to MainActivity and waits for replies. The
 * helpers page through the hot-route gallery, tap adapter rows and wait for the headline ticker.
 * Tests check section counts and visibility, or read the intent a tapped part starts through next.
 * Other tests switch city through the select screen's result, take a located city from a dialog,
 * pull to refresh, and run offline or with the server down.
 */
package com.tallevo.client.start;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.CitySelectActivity;
import com.tallevo.client.activity.CityServiceActivity;
import com.tallevo.client.activity.CreditAccountCenterActivity;
import com.tallevo.client.activity.HomeLogisticsActivity;
import com.tallevo.client.activity.LoginActivity;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.activity.MessageActivity;
import com.tallevo.client.activity.MicroServiceActivity;
import com.tallevo.client.activity.NewsWebViewActivity;
import com.tallevo.client.activity.StartPageActivity;
import com.tallevo.client.activity.WebViewActivity;
import com.tallevo.client.bean.InterCityBean;
import com.tallevo.client.collection.CollectionBillingActivity;
import com.tallevo.client.centralize.activity.SpecialDetailActivity;
import com.tallevo.client.centralize.activity.SpecialMarketActivity;
import com.tallevo.client.express.ExpressCompanyChoosedActivity;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.intercity.SendOrderActivity;
import com.tallevo.client.view.AutoTextView;
import com.tallevo.client.view.GridViewGallery;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.tallevo.client.AppDriver.text;
import static com.tallevo.client.start.StartSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab filled from the server, what its parts open, city switching and refreshing. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    /** The seed's statistics base plus the members registered with the stand-in. */
    private static final String MEMBERS = String.valueOf(12860 + AppTestRunner.SERVER.memberCount());

    @Before
    public void setUp() {
        // Runs before every test; the returning user with a saved city is why home() can assert it
        // reaches MainActivity without passing the city screen.
        StartSteps.newProcess();
        StartSteps.returning("420100", "武汉");
    }

    private static String screen(Intent intent) {
        // getComponent is null for an implicit intent, so this throws a NullPointerException
        // there; use it only on intents aimed at a class.
        return intent.getComponent().getClassName();
    }

    /** Launches the app as a returning user and follows it to the home tab. */
    private static Activity home() {
        Activity start = AppDriver.start(StartPageActivity.class);
        // The first wait lets the start page's requests answer before it is followed on. The
        // second lets the home tab's own requests answer once main is up, and the settle lays out
        // the views whose sizes are checked later.
        StartSteps.awaitReplies(1000);
        Activity main = AppDriver.follow(start, 3500);
        assertEquals(MainActivity.class, main.getClass());
        StartSteps.awaitReplies(1000);
        AppDriver.settle(300);
        return main;
    }

    private static Activity loggedInHome() {
        // The intent the login starts is taken with nextStarted and dropped, so a later next()
        // reads only what the home tab starts.
        AppDriver.login("13800000002", "abc123");
        AppDriver.nextStarted();
        return home();
    }

    private static int pages(Activity a, int pagerId) {
        return ((ViewPager) a.findViewById(pagerId)).getAdapter().getCount();
    }

    /** The grids of the hot-route pages, page by page. */
    private static GridView routePage(Activity a, int page) {
        ViewGroup gallery = a.findViewById(R.id.ll_gallery);
        GridViewGallery g = (GridViewGallery) gallery.getChildAt(0);
        ViewPager pager = (ViewPager) g.getChildAt(0);
        // Jumps without animation, and the settle lets the pager lay out its children before their
        // positions are read.
        pager.setCurrentItem(page, false);
        AppDriver.settle(300);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The pager keeps neighbouring pages as children too, so the shown one is the child
            // whose left edge equals the scroll. With page width W, page 1 has left W once scrollX
            // is W.
            if (child.getLeft() == pager.getScrollX()) {
                return (GridView) child;
            }
        }
        // Reached when no child lines up with the scroll, for example for a page index past the
        // last page.
        throw new AssertionError("no page " + page);
    }

    private static int routes(Activity a) {
        GridViewGallery g = (GridViewGallery) ((ViewGroup) a.findViewById(R.id.ll_gallery)).getChildAt(0);
        ViewPager pager = (ViewPager) g.getChildAt(0);
        int n = 0;
        // Adds the grid sizes of every page; with 4 cells on page 0 and 1 on page 1 the total is
        // 5. This leaves the pager on its last page, so call routePage again before tapping a
        // given page.
        for (int p = 0; p < pager.getAdapter().getCount(); p++) {
            n += routePage(a, p).getAdapter().getCount();
        }
        return n;
    }

    private static void tap(AdapterView<?> list, int position) {
        // The view passed is the laid-out child at that index, so the position must also be a
        // visible child index for listeners that read the view.
        list.performItemClick(list.getChildAt(position), position, position);
        AppDriver.settle(300);
    }

    /** The headline the ticker shows (it turns every 2 s of real time, the first at once). */
    private static String headline(Activity home) {
        AutoTextView ticker = home.findViewById(R.id.mautotextview);
        // Polls at most 20 times, 500 ms apart, which is 10 s in all, until the ticker's current
        // view has text; it returns what is shown then, which is empty if nothing arrived.
        for (int i = 0; i < 20 && ((TextView) ticker.getCurrentView()).getText().length() == 0; i++) {
            AppDriver.settle(500);
        }
        return ((TextView) ticker.getCurrentView()).getText().toString();
    }

    @Test
    public void theHomeTabIsFilledFromTheServerForTheCity() {
        Activity home = home();
        assertEquals("武汉", text(home, R.id.tv_location_city));
        assertEquals(3, pages(home, R.id.shopdetail_vp_pic));
        assertEquals(2, pages(home, R.id.home_ad_info));
        assertEquals(MEMBERS, text(home, R.id.mtxt_memberNum));
        assertEquals("326", text(home, R.id.mtxt_logisticsNum));
        // Any of the three headlines may be current, depending on how long the ticker has run.
        assertTrue(headline(home).matches("同城货运全新上线，30元起步|区间物流新增武汉至长沙专线|邀请好友注册，双方各得优惠券"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.shouye_payInfo).getVisibility());
        GridView grid = home.findViewById(R.id.mgridView);
        assertEquals(8, grid.getAdapter().getCount());
        // All 8 service cells are laid out as children and the last one ends inside the grid, so
        // the grid is tall enough to show every item without scrolling.
        assertEquals(8, grid.getChildCount());
        assertTrue(grid.getChildAt(7).getBottom() <= grid.getHeight());
        assertEquals("卓服汇", ((TextView) grid.getChildAt(7).findViewById(R.id.mtxt_dazhe)).getText().toString());
        assertEquals(4, ((ListView) home.findViewById(R.id.gv_car_type)).getAdapter().getCount());
        assertEquals(5, routes(home));
        GridView firstRoutes = routePage(home, 0);
        // Page 0 holds 4 route cells and the grid's height reaches the bottom of the fourth.
        assertEquals(4, firstRoutes.getChildCount());
        assertTrue(firstRoutes.getHeight() >= firstRoutes.getChildAt(3).getBottom());
        assertEquals("2", text(home, R.id.tv_home_line_count));
        assertEquals(2, ((ListView) home.findViewById(R.id.home_special_list)).getAdapter().getCount());
        // A guest has no unread badge; the badge test logs in to see it shown.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_message_num).getVisibility());
    }

    @Test
    public void bannersStripAndHeadlineOpenTheirPages() {
        Activity home = home();
        ((ViewGroup) home.findViewById(R.id.shopdetail_vp_pic)).getChildAt(0).performClick();
        Intent banner = next();
        assertEquals(WebViewActivity.class.getName(), screen(banner));
        // Banners and the strip open web pages whose URLs carry their own paths.
        assertTrue(banner.getStringExtra("url").contains("/h5/banner/"));
        ((ViewGroup) home.findViewById(R.id.home_ad_info)).getChildAt(0).performClick();
        assertTrue(next().getStringExtra("url").contains("/h5/strip/"));
        AppDriver.click(home.findViewById(R.id.mautotextview));
        Intent news = next();
        assertEquals(NewsWebViewActivity.class.getName(), screen(news));
        // The headline opens a news page with type 02 and a url extra of N1, N2 or N3, and its
        // title is the headline chosen by that digit.
        assertEquals("02", news.getStringExtra("type"));
        assertTrue(news.getStringExtra("url").matches("N[123]"));
        // Worked example: url N2 gives '2' - '1' = 1, so the title must be the second headline in
        // the array.
        assertEquals(new String[] {"同城货运全新上线，30元起步", "区间物流新增武汉至长沙专线", "邀请好友注册，双方各得优惠券"}
                [news.getStringExtra("url").charAt(1) - '1'], news.getStringExtra("title"));
        AppDriver.click(home.findViewById(R.id.mliner_search));
        Intent search = next();
        assertEquals(CityServiceActivity.class.getName(), screen(search));
        assertEquals("搜索物流公司", search.getStringExtra("title"));
    }

    /** A banner's page still shows the banner after the user leaves the app for a moment and comes back. */
    @Test
    public void bannerPageStaysAfterLeavingAndComingBack() {
        Activity home = home();
        ((ViewGroup) home.findViewById(R.id.shopdetail_vp_pic)).getChildAt(0).performClick();
        Intent banner = next();
        // Builds the web page from the banner's own intent, then pauses, stops, restarts and
        // resumes it. The WebView's last loaded URL must still be the banner URL, so coming back
        // must not load anything else.
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, banner).setup();
        AppDriver.settle(300);
        page.pause().stop();
        AppDriver.settle(300);
        page.restart().resume();
        AppDriver.settle(300);
        WebView web = page.get().findViewById(R.id.other_webView);
        assertEquals(banner.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theServiceGridAsksForLoginThenOpensEachService() {
        Activity home = home();
        GridView grid = home.findViewById(R.id.mgridView);
        // As a guest the first five cells start login, while cell 5 opens a partner web page with
        // its title and a URL on the stub server, without asking for login.
        for (int i = 0; i < 5; i++) {
            tap(grid, i);
            assertEquals(LoginActivity.class.getName(), screen(next()));
        }
        tap(grid, 5);
        Intent partner = next();
        assertEquals(WebViewActivity.class.getName(), screen(partner));
        assertEquals("卓尔购", partner.getStringExtra("title"));
        assertEquals(AppTestRunner.SERVER.baseUrl() + "/h5/partner/zallgo.html", partner.getStringExtra("url"));

        // Logged in, cells 0 to 4 open their own screens and cell 7 opens its partner page;
        // tapping cell 0 also sets CAR_TYPE_FLAG to 1.
        home = loggedInHome();
        grid = home.findViewById(R.id.mgridView);
        Class<?>[] screens = {HomeLogisticsActivity.class, SendOrderActivity.class, ExpressCompanyChoosedActivity.class,
                MicroServiceActivity.class, CreditAccountCenterActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tap(grid, i);
            assertEquals(screens[i].getName(), screen(next()));
            if (i == 0) {
                assertEquals("1", StringManager.INSTANCE.CAR_TYPE_FLAG);
            }
        }
        tap(grid, 7);
        assertEquals(AppTestRunner.SERVER.baseUrl() + "/h5/partner/tallevo.html", next().getStringExtra("url"));
    }

    @Test
    public void carTypesRoutesAndLinesStartTheirOrders() {
        Activity home = loggedInHome();
        // Row 2 of the car-type list opens the same logistics screen as grid cell 0 but leaves
        // CAR_TYPE_FLAG at 3.
        tap((ListView) home.findViewById(R.id.gv_car_type), 2);
        assertEquals(HomeLogisticsActivity.class.getName(), screen(next()));
        assertEquals("3", StringManager.INSTANCE.CAR_TYPE_FLAG);

        // Route cells carry their line as an InterCityBean extra. Page 0 cell 1 is HL2 and page 1
        // cell 0 is HL5, so the fifth route overall is the first one on page 1.
        tap(routePage(home, 0), 1);
        Intent route = next();
        assertEquals(SendOrderActivity.class.getName(), screen(route));
        assertEquals("HL2", ((InterCityBean) route.getSerializableExtra("interCity")).getLineId());
        tap(routePage(home, 1), 0);
        assertEquals("HL5", ((InterCityBean) next().getSerializableExtra("interCity")).getLineId());
        AppDriver.click(home.findViewById(R.id.intercity_load_more));
        assertEquals(SendOrderActivity.class.getName(), screen(next()));

        ListView lines = home.findViewById(R.id.home_special_list);
        tap(lines, 0);
        Intent detail = next();
        assertEquals(SpecialDetailActivity.class.getName(), screen(detail));
        assertEquals("GL1", detail.getStringExtra("line_id"));
        assertEquals("GL1-1", detail.getStringExtra("frequency_no"));
        // The button inside row 1 starts collection billing for that row's line GL2, while tapping
        // row 0 itself opens its detail with line and frequency number.
        AppDriver.click(lines.getChildAt(1).findViewById(R.id.btn_special_straightway));
        Intent join = next();
        assertEquals(CollectionBillingActivity.class.getName(), screen(join));
        assertEquals("GL2", join.getStringExtra("lineId"));
        AppDriver.click(home.findViewById(R.id.ll_special_arrow));
        assertEquals(SpecialMarketActivity.class.getName(), screen(next()));
    }

    @Test
    public void unreadMessagesShowABadgeAndTheIconOpensMessages() {
        Activity home = home();
        // The message icon needs login first; once logged in, the account has unread messages on
        // the stub server, so the badge shows and the icon opens messages.
        AppDriver.click(home.findViewById(R.id.home_top_message));
        assertEquals(LoginActivity.class.getName(), screen(next()));
        home = loggedInHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_message_num).getVisibility());
        AppDriver.click(home.findViewById(R.id.home_top_message));
        assertEquals(MessageActivity.class.getName(), screen(next()));
    }

    @Test
    public void choosingAnotherCityReloadsTheHomeTab() {
        Activity main = home();
        AppDriver.click(main.findViewById(R.id.ll_city_select));
        Intent choose = next();
        assertEquals(CitySelectActivity.class.getName(), screen(choose));
        assertEquals("1", choose.getStringExtra("homeActivity"));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Plays the round trip by hand: pause main, run the select screen from main's own intent,
        // and pick row 1. The select screen's result code is then delivered to main through its
        // shadow before main resumes. The home tab must reload from that result alone.
        instrumentation.callActivityOnPause(main);
        Activity select = AppDriver.start(choose);
        ListView cities = select.findViewById(R.id.city_select_listview);
        cities.performItemClick(null, 1, 1);
        AppDriver.settle(300);
        shadowOf(main).receiveResult(choose, shadowOf(select).getResultCode(), null);
        instrumentation.callActivityOnResume(main);
        AppDriver.settle(1500);
        assertEquals("郑州", text(main, R.id.tv_location_city));
        // After the reload the banners, routes and line count all follow the new city's data
        // rather than the first city's.
        assertEquals(2, pages(main, R.id.shopdetail_vp_pic));
        assertEquals(2, routes(main));
        assertEquals("1", text(main, R.id.tv_home_line_count));
    }

    @Test
    public void theLocatedCityIsOfferedAndTakenWhenAccepted() {
        StartSteps.locatedIn("长沙市", "湖南省", "岳麓区", "430104");
        Activity main = home();
        // The located city differs from the saved one, so home offers a switch in a dialog. The
        // left button keeps the saved city. home() is then called again to get a fresh dialog,
        // since the first one was answered.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.base_bt_left));
        assertEquals("武汉", text(main, R.id.tv_location_city));

        main = home();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.base_tv_content);
        assertEquals("当前定位城市长沙，是否切换", content.getText().toString());
        // The right button saves 430100 and reloads; the settle gives the reload's replies time to
        // arrive.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.base_bt_right));
        AppDriver.settle(1500);
        assertEquals("430100", StartSteps.prefs().getString("selected_city_code", ""));
        assertEquals("长沙", text(main, R.id.tv_location_city));
        assertEquals(2, routes(main));
        assertEquals("no gather lines in 长沙", View.GONE, main.findViewById(R.id.ll_home_sepecial).getVisibility());
    }

    /** Pulls the home page down past its header and lets go. */
    private static void pullDown(Activity home) {
        View pull = home.findViewById(R.id.refresh_root);
        long t = SystemClock.uptimeMillis();
        // All events share one down time. The two moves go 30 px and then 400 px below the down
        // point at the same x, so the drag passes the header before the finger lifts. The settle
        // lets the reload reply arrive.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 130, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 500, 0));
        AppDriver.settle(1500);
    }

    @Test
    public void pullingDownReloadsTheHomeTab() {
        Activity home = home();
        ((TextView) home.findViewById(R.id.mtxt_memberNum)).setText("");
        pullDown(home);
        assertEquals(MEMBERS, text(home, R.id.mtxt_memberNum));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_title).getVisibility());
    }

    @Test
    public void offlineTheHomeTabShowsWhatItCachedAndTheBuiltInServices() {
        // The first launch runs online and fills the cache; the network is then removed and a
        // second launch must show the cached member count and three banners.
        home();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity home = home();
        assertEquals(MEMBERS, text(home, R.id.mtxt_memberNum));
        ViewPager banners = home.findViewById(R.id.shopdetail_vp_pic);
        assertEquals(3, banners.getAdapter().getCount());
        banners.getChildAt(0).performClick();
        // Cached banners carry no link, so tapping one starts nothing, and the grid still lists 8
        // built-in services.
        assertNull("cached banners have no links", next());
        GridView grid = home.findViewById(R.id.mgridView);
        assertEquals("同城货运", ((TextView) grid.getChildAt(0).findViewById(R.id.mtxt_dazhe)).getText().toString());
        assertEquals(8, grid.getAdapter().getCount());
    }

    @Test
    public void withoutTheServerTheBuiltInServicesAreShownAndTheSectionsStayHidden() throws Exception {
        StartSteps.serverDown();
        Activity home = home();
        // With the server down only the 8 built-in services show, and the dispatch, inter-city and
        // special line sections stay hidden.
        assertEquals(8, ((GridView) home.findViewById(R.id.mgridView)).getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.ll_city_dispatch).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_intercity).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_home_sepecial).getVisibility());
    }
}
