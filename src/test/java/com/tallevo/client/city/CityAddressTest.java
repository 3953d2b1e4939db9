/*
 * Checks where the city order form gets its addresses: destinations kept from submitted orders,
 * and common addresses that are added, edited, deleted and paged through on a list screen. Most
 * tests start from CityFlow.orderForm and drive screens through a Screens object, asserting on its
 * top activity and on field texts. The paging test instead logs in another account, saves 25
 * addresses directly through MemberService, and then opens the list screen itself. rows counts
 * only data rows, leaving out header and footer views.
 */
package com.tallevo.client.city;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.CommonAddressDetailActivity;
import com.tallevo.client.activity.CommonAddressListActivity;
import com.tallevo.client.activity.DeliveryInfoActivity;
import com.tallevo.client.activity.MainActivity;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.bean.CommonAddressBeean;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.tallevo.client.city.CityFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

/** Addresses for the order form: history from placed orders, common addresses kept on the server. */
@RunWith(AppTestRunner.class)
public class CityAddressTest {

    /** A destination of an earlier order comes back from history with its contact. */
    @Test
    public void destinationFromHistory() {
        Screens s = CityFlow.orderForm();
        // Submitting an order to this place records it; a fresh order form is then opened to pick
        // it back from history.
        CityFlow.submittedOrder(s, "武汉国际博览中心");
        s = CityFlow.orderForm();
        s.click(R.id.rl_end_address_choise);
        AppDriver.settle(500);
        s.pickItem(R.id.lv_history_address, 0);
        assertTrue(s.top() instanceof DeliveryInfoActivity);
        assertEquals("武汉国际博览中心", text(s, R.id.delivery_info_tv_address));
        s.click(R.id.delivery_info_btn_sure);
        // The end contact and phone were never typed on this form, so they come from the history
        // entry.
        assertEquals("张三", text(s, R.id.tv_end_contact));
        assertEquals("13900000001", text(s, R.id.tv_end_phone));
    }

    /**
     * Add a common address (name checked first; place searched), then
     * choose it as the destination and as the start.
     */
    @Test
    public void addsACommonAddressAndOrdersToIt() {
        Screens s = CityFlow.orderForm();
        s.click(R.id.rl_end_address_choise);
        s.click(R.id.tv_common_address);
        assertTrue(s.top() instanceof CommonAddressListActivity);
        s.click(R.id.mtxt_tianjia);
        s.click(R.id.commonaddress_detail_tv_save);
        // Saving with no name is refused before any other field is checked.
        assertEquals("请输入姓名", Screens.toast());
        s.type(R.id.commonaddress_detail_ed_name, "赵六");
        s.type(R.id.commonaddress_detail_ed_phone, "13900000009");
        s.click(R.id.commonaddress_detail_tv_addrress);
        s.type(R.id.addressinput_actv_input, "光谷广场");
        // The first search result fills the detail screen's address field.
        s.pickItem(R.id.addressinput_route_listview, 0);
        assertEquals("光谷广场", text(s, R.id.commonaddress_detail_tv_addrress));
        s.click(R.id.commonaddress_detail_tv_save);
        AppDriver.settle(500);
        s.step();
        assertTrue(s.top() instanceof CommonAddressListActivity);
        // The new address is picked at position 1 of the list, and its contact fills the delivery
        // screen.
        s.pickItem(R.id.comment_address, 1);
        assertEquals("赵六", text(s, R.id.delivery_info_et_contact));
        s.click(R.id.delivery_info_btn_sure);
        assertTrue(s.top() instanceof MainActivity);
        assertEquals("光谷广场", text(s, R.id.tv_end_address));

        // the same common address for the start, through 地址信息
        s.click(R.id.ll_start_address);
        // Starting from the start address, the common-address list is reached through the delivery
        // screen's address field.
        s.click(R.id.delivery_info_tv_address);
        s.click(R.id.tv_common_address);
        s.pickItem(R.id.comment_address, 1);
        assertTrue(s.top() instanceof DeliveryInfoActivity);
        assertEquals("光谷广场", text(s, R.id.delivery_info_tv_address));
        s.click(R.id.delivery_info_btn_sure);
        assertEquals("光谷广场", text(s, R.id.tv_start_address_choise));
    }

    /** A common address is edited, then deleted. */
    @Test
    public void editsAndDeletesACommonAddress() {
        Screens s = CityFlow.orderForm();
        s.open(CommonAddressListActivity.class);
        s.click(R.id.mtxt_tianjia);
        s.type(R.id.commonaddress_detail_ed_name, "孙七");
        s.type(R.id.commonaddress_detail_ed_phone, "13900000010");
        s.click(R.id.commonaddress_detail_tv_addrress);
        s.type(R.id.addressinput_actv_input, "汉口火车站");
        s.pickItem(R.id.addressinput_route_listview, 0);
        s.click(R.id.commonaddress_detail_tv_save);
        AppDriver.settle(500);
        s.step();
        // The new name must appear somewhere in the text of the list screen's views.
        assertTrue(AppDriver.tree(s.top().getWindow().getDecorView()).contains("孙七"));
        s.pickItem(R.id.comment_address, 1);
        assertTrue(s.top() instanceof CommonAddressDetailActivity);
        s.type(R.id.commonaddress_detail_ed_phone, "13900000011");
        s.click(R.id.commonaddress_detail_tv_save);
        AppDriver.settle(500);
        s.step();
        // Saving an existing address reports 修改成功 instead of creating a new entry.
        assertEquals("修改成功", Screens.toast());
        s.pickItem(R.id.comment_address, 1);
        assertEquals("13900000011", text(s, R.id.commonaddress_detail_ed_phone));
        // mtxt_right on the detail screen deletes the address, which the list must no longer show.
        s.click(R.id.mtxt_right);
        AppDriver.settle(500);
        s.step();
        assertTrue(s.top() instanceof CommonAddressListActivity);
        assertTrue(!AppDriver.tree(s.top().getWindow().getDecorView()).contains("孙七"));
    }

    /**
     * Three pages of common addresses: after looking at one and coming back unchanged,
     * loading more brings the next page, not the second one again.
     */
    @Test
    public void loadMoreGoesOnAfterLookingAtAnAddress() throws IOException {
        // A separate account is logged in, so the 25 saved addresses are its own.
        AppDriver.login("13800000002", "abc123");
        for (int i = 1; i <= 25; i++) {
            JsonObject form = new JsonObject();
            form.addProperty("address", "仓库" + i + "号");
            form.addProperty("contact", "收货人" + i);
            // Phones run from 13900001011 for i = 1 to 13900001035 for i = 25.
            form.addProperty("contactTel", "139000010" + (10 + i));
            BaseEntity<JsonObject> e = new BaseEntity<JsonObject>();
            e.setForm(form);
            // Each save must be answered with code 99 before the list is opened.
            assertEquals(99, RetrofitClient.getInstance().create(MemberService.class).saveAddress(new Gson().toJson(e))
                    .execute().body().code);
        }
        Screens s = new Screens();
        s.open(CommonAddressListActivity.class);
        ListView list = s.top().findViewById(R.id.comment_address);
        // Clicking the adapter's last view loads more; across three pages that gives 20 rows after
        // one click, and 25 after the second click below.
        s.click(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
        assertEquals(20, rows(list));
        s.pickItem(R.id.comment_address, 1);
        assertTrue(s.top() instanceof CommonAddressDetailActivity);
        // mimg_left leaves the detail screen without changes.
        s.click(R.id.mimg_left);
        s.click(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
        s.closeAll();
        assertEquals(25, rows(list));
        // The last row, at the header count plus 24, must be 收货人1, the first address saved, which
        // proves the third page was appended rather than the second page again.
        assertEquals("收货人1", ((CommonAddressBeean) list.getAdapter().getItem(list.getHeaderViewsCount() + 24)).getContact());
    }

    /**
     * Counts data rows only, since the adapter's count includes header and footer views.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }
}
