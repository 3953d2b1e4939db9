/*
 * Exercises the legacy portal screens: the home listings and adviser call; shop, stay, office and
 * warehouse details; favourites and their list per category; stay filters; and discounts that can
 * be grabbed only once. The open helper starts a screen with one string extra and settles it.
 * tapKeepOnShop toggles the favourite on shop S1001 and checks which toast follows. page finds a
 * favourites tab's list by the fragment tag the pager gives it. A keep tap toggles, so the tests
 * that keep S1001 let it go again before they end and the next test starts from the same state.
 * Tests log in themselves where they need to, and one wipes the user to reach the login check.
 */
package com.tallevo.client.legacy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.R;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.activity.AccommodationDetailsActivity;
import com.tallevo.client.activity.AccommodationFindActivity;
import com.tallevo.client.activity.LtSpActivity;
import com.tallevo.client.activity.OfficeDetailsActivity;
import com.tallevo.client.activity.OfficeFavorableActivity;
import com.tallevo.client.activity.ShopDetailsActivity;
import com.tallevo.client.activity.StayFavorableActivity;
import com.tallevo.client.activity.DocManagerActivity;
import com.tallevo.client.activity.WarehouseDetailsActivity;
import com.tallevo.client.bean.CollectionBean;
import android.support.v4.view.ViewPager;
import com.tallevo.client.util.WipeUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static com.tallevo.client.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** The old portal home, its listings, favourites and discounts. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PortalTest {

    /**
     * Package-private so other tests can reuse it; 1000 ms of settling lets the screen's load
     * finish before the caller reads its views.
     */
    static Activity open(Class<? extends Activity> cls, String name, String value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        i.putExtra(name, value);
        Activity a = AppDriver.start(i);
        AppDriver.settle(1000);
        return a;
    }

    /** The home shows the featured shops and warehouses; an adviser can be called; a shop opens. */
    @Test
    public void homeShowsFeaturedListingsAndOpensAShop() {
        Activity home = AppDriver.start(LtSpActivity.class);
        AppDriver.settle(1500);
        assertEquals("汉正街临街旺铺", text(home, R.id.mtxt_one));
        assertEquals("江汉路步行街商铺", text(home, R.id.mtxt_two));
        assertEquals("东西湖冷链仓", text(home, R.id.mtxt_zck_one));
        ViewPager advisers = home.findViewById(R.id.mviewpage_gw);
        // instantiateItem builds page 0 of the adviser pager directly, so its grid can be reached
        // and clicked without the pager laying that page out.
        GridView page = ((View) advisers.getAdapter().instantiateItem(advisers, 0)).findViewById(R.id.mgridView_lt);
        shadowOf(page).performItemClick(0);
        Activity adviser = AppDriver.start(AppDriver.nextStarted());
        assertEquals("王顾问", text(adviser, R.id.mtxt_gwname));
        assertEquals("商业顾问", text(adviser, R.id.mtxt_gwtype));
        // The adviser's phone button must start ACTION_CALL, a direct call, not the dialer.
        AppDriver.click(adviser.findViewById(R.id.dh));
        assertEquals(Intent.ACTION_CALL, AppDriver.nextStarted().getAction());

        // The first featured row must open the shop detail showing the same title as on the home.
        AppDriver.click(home.findViewById(R.id.mrela_one));
        Activity shop = AppDriver.follow(home, 1000);
        assertEquals(ShopDetailsActivity.class, shop.getClass());
        assertEquals("汉正街临街旺铺", text(shop, R.id.shopdetail_tv_title));
    }

    /** A favourite is refused before login, saved after it, and the detail shows it kept. */
    @Test
    public void shopFavouriteNeedsLoginAndIsKept() {
        // Wiping the stored user makes the first keep tap fail the login check.
        WipeUserInfoUtil.wipeUserInfo();
        Activity shop = open(ShopDetailsActivity.class, "shopId", "S1002");
        AppDriver.click(shop.findViewById(R.id.shodetail_img_keep));
        // The toast is also the assertion message, so a failure names the toast that was missing.
        assertTrue("您还未登录，请先登录！", ShadowToast.showedToast("您还未登录，请先登录！"));
        // Each reopen after login gives a fresh detail; the second tap toggles the favourite back,
        // so S1002 ends up not kept.
        AppDriver.login("13800000000", "abc123");
        shop = open(ShopDetailsActivity.class, "shopId", "S1002");
        AppDriver.click(shop.findViewById(R.id.shodetail_img_keep));
        AppDriver.settle(2000);
        assertTrue("收藏成功！", ShadowToast.showedToast("收藏成功！"));
        shop = open(ShopDetailsActivity.class, "shopId", "S1002");
        AppDriver.click(shop.findViewById(R.id.shodetail_img_keep));
        AppDriver.settle(2000);
        assertTrue("取消收藏成功！", ShadowToast.showedToast("取消收藏成功！"));
    }

    /** Stays filtered by type and price; a stay's discount is grabbed once only. */
    @Test
    public void staysFilterAndDiscountGrabbedOnce() {
        AccommodationFindActivity find = (AccommodationFindActivity) AppDriver.start(AccommodationFindActivity.class);
        AppDriver.settle(1000);
        ListView list = find.findViewById(R.id.shopsfind_listview);
        // Rows are counted without header and footer views: four stays before filtering.
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // onItemPick is called directly with a filter code and its anchor key, skipping the
        // drop-down; house type and then rent together leave one stay.
        find.onItemPick(0, "102601", "anchor_houseType");
        AppDriver.settle(1000);
        find.onItemPick(0, "101902", "anchor_rent");
        AppDriver.settle(1000);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        AppDriver.login("13800000000", "abc123");
        Activity stay = open(AccommodationDetailsActivity.class, "shopId", "H4001");
        assertEquals("汉口两室一厅", text(stay, R.id.accomm_tv_title));
        assertEquals("在线预约", text(stay, R.id.shopdetail_subscribe_tv));
        // The discount screen takes the stay id as resId, not shopId.
        Activity grab = open(StayFavorableActivity.class, "resId", "H4001");
        AppDriver.click(grab.findViewById(R.id.stay_favirable_btn));
        AppDriver.settle(2000);
        assertTrue("下单成功", ShadowToast.showedToast("下单成功"));
        // A second grab of the same stay must be refused with the duplicate-order toast.
        AppDriver.click(grab.findViewById(R.id.stay_favirable_btn));
        AppDriver.settle(2000);
        assertTrue("已提交订单，请勿重复提交", ShadowToast.showedToast("已提交订单，请勿重复提交"));
    }

    /** The stay's call row dials the adviser phone the detail shows. */
    @Test
    public void stayCallRowDialsTheAdviserShown() {
        Activity stay = open(AccommodationDetailsActivity.class, "shopId", "H4001");
        assertEquals("13900000032", text(stay, R.id.accommdetail_tv_contactPhone));
        // Clears any intent started while the detail opened, so the next read is the one from the
        // call row.
        AppDriver.nextStarted();
        AppDriver.click(stay.findViewById(R.id.accommdetail_ll_callphone));
        Intent dial = AppDriver.nextStarted();
        // ACTION_DIAL only opens the dialer, and its number must match the one the detail shows.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000032", dial.getDataString());
    }

    /** A filter that no stay matches empties the list instead of keeping the earlier rows. */
    @Test
    public void staysFilterWithNoMatchShowsNone() {
        AccommodationFindActivity find = (AccommodationFindActivity) AppDriver.start(AccommodationFindActivity.class);
        AppDriver.settle(1000);
        ListView list = find.findViewById(R.id.shopsfind_listview);
        // The house-type filter alone leaves one row; adding the rent filter must bring it to zero
        // instead of leaving the earlier row in view.
        find.onItemPick(0, "102602", "anchor_houseType");
        AppDriver.settle(1000);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        find.onItemPick(0, "101903", "anchor_rent");
        AppDriver.settle(1000);
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** Warehouses show their figures; a favourite one shows under the warehouse tab of my favourites only. */
    @Test
    public void favouritesByCategory() {
        AppDriver.login("13800000000", "abc123");
        Activity wh = open(WarehouseDetailsActivity.class, "warehouseId", "W2001");
        assertEquals("380V", text(wh, R.id.warehouse_detail_voltage));
        // The string that AppDriver.tree builds for the second warehouse's decor view is searched
        // for its length and voltage, so those figures are checked without their view ids.
        String other = AppDriver.tree(open(WarehouseDetailsActivity.class, "warehouseId", "W2002").getWindow().getDecorView());
        assertTrue(other, other.contains("12米") && other.contains("380V"));
        AppDriver.click(wh.findViewById(R.id.warehouse_detail_keep));
        AppDriver.settle(2000);
        assertTrue(ShadowToast.showedToast("收藏成功！"));
        DocManagerActivity mine = (DocManagerActivity) AppDriver.start(DocManagerActivity.class);
        AppDriver.settle(1500);
        ViewPager pager = mine.findViewById(R.id.pager);
        // Only a warehouse was kept, so the first page of the pager, the shop tab, must list
        // nothing.
        ListView shops = pager.getChildAt(0).findViewById(R.id.mlistview_fw);
        assertEquals(0, shops.getAdapter().getCount());
        pager.setCurrentItem(1);
        AppDriver.settle(1500);
        // After switching to page 1, the second fragment the manager holds is the warehouse tab,
        // and it must list just the kept warehouse.
        ListView warehouses = (ListView) mine.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.mlistview_fw);
        assertEquals(1, warehouses.getAdapter().getCount());
        assertEquals("东西湖冷链仓", ((CollectionBean) warehouses.getAdapter().getItem(0)).getTitle());
    }

    /** A favourite shop is still listed on the shop tab after going to the last tab and back. */
    @Test
    public void favouriteShopKeptAfterSwipingAwayAndBack() {
        AppDriver.login("13800000000", "abc123");
        tapKeepOnShop("收藏成功！");
        DocManagerActivity mine = (DocManagerActivity) AppDriver.start(DocManagerActivity.class);
        AppDriver.settle(1500);
        assertEquals("汉正街临街旺铺", ((CollectionBean) page(mine, 0).getAdapter().getItem(0)).getTitle());
        ViewPager pager = mine.findViewById(R.id.pager);
        // Going out to tab 3 one page at a time, as a swipe would, can move tab 0 out of the range
        // of pages the pager keeps, so coming back may rebuild its list, which must still show the
        // kept shop.
        for (int tab : new int[] {1, 2, 3, 2, 1, 0}) { // swiped a page at a time
            pager.setCurrentItem(tab);
            AppDriver.settle(1000);
        }
        ListView shops = page(mine, 0);
        assertEquals(1, shops.getAdapter().getCount());
        assertEquals("汉正街临街旺铺", ((CollectionBean) shops.getAdapter().getItem(0)).getTitle());
        // Lets S1001 go again so later tests start with it not kept.
        tapKeepOnShop("取消收藏成功！");
    }

    /** Turning the phone re-creates my favourites; the shop tab still lists the favourite shop. */
    @Test
    public void favouritesListedAfterTurningThePhone() {
        AppDriver.login("13800000000", "abc123");
        tapKeepOnShop("收藏成功！");
        // Built through a controller so that recreate() can rebuild the activity as turning the
        // phone does.
        ActivityController<DocManagerActivity> mine = Robolectric.buildActivity(DocManagerActivity.class).setup();
        AppDriver.settle(1500);
        assertEquals(1, page(mine.get(), 0).getAdapter().getCount());
        // After the rebuild, page looks the tab up again, so the list checked belongs to the new
        // fragment, not the old one.
        mine.recreate();
        AppDriver.settle(1500);
        ListView shops = page(mine.get(), 0);
        assertEquals(1, shops.getAdapter().getCount());
        assertEquals("汉正街临街旺铺", ((CollectionBean) shops.getAdapter().getItem(0)).getTitle());
        tapKeepOnShop("取消收藏成功！");
    }

    /** Taps the keep star of shop S1001; the toast says whether it is now kept or let go. */
    private static void tapKeepOnShop(String toast) {
        Activity shop = open(ShopDetailsActivity.class, "shopId", "S1001");
        AppDriver.click(shop.findViewById(R.id.shodetail_img_keep));
        AppDriver.settle(2000);
        assertTrue(ShadowToast.showedToast(toast));
    }

    /** The list of page i of my favourites (the pager's fragment for that tab). */
    private static ListView page(DocManagerActivity mine, int i) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:" + pager id + ":" +
        // position, so this finds tab i whether or not it is the current page.
        return mine.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i)
                .getView().findViewById(R.id.mlistview_fw);
    }

    /** An ordinary office is reserved; an office on offer opens its discount, grabbed as an office. */
    @Test
    public void officeDiscountGrabbed() {
        AppDriver.login("13800000000", "abc123");
        // O3001 is an ordinary office: its reserve row toasts success and starts no discount
        // screen.
        Activity plain = open(OfficeDetailsActivity.class, "officeId", "O3001");
        assertEquals("在线预约", text(plain, R.id.office_detail_destine_text));
        AppDriver.click(plain.findViewById(R.id.office_detail_ll_destine));
        assertTrue(ShadowToast.showedToast("预约成功"));
        // For this office on offer, the same reserve row starts the discount screen instead, which
        // is then started and must be the office discount.
        Activity office = open(OfficeDetailsActivity.class, "officeId", "45036131258800003101");
        assertEquals("汉阳小型办公间", text(office, R.id.offerdetail_tv_district));
        AppDriver.click(office.findViewById(R.id.office_detail_ll_destine));
        Activity grab = AppDriver.start(AppDriver.nextStarted());
        assertEquals(OfficeFavorableActivity.class, grab.getClass());
        AppDriver.click(grab.findViewById(R.id.office_favirable_btn));
        AppDriver.settle(2000);
        assertTrue(ShadowToast.showedToast("下单成功"));
    }
}
