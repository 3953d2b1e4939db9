package com.tallevo.client.city;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.activity.CommonAddressDetailActivity;
import com.tallevo.client.activity.CommonAddressListActivity;
import com.tallevo.client.activity.DeliveryInfoActivity;
import com.tallevo.client.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.tallevo.client.city.CityFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Addresses for the order form: history from placed orders, common addresses kept on the server. */
@RunWith(AppTestRunner.class)
public class CityAddressTest {

    /** A destination of an earlier order comes back from history with its contact. */
    @Test
    public void destinationFromHistory() {
        Screens s = CityFlow.orderForm();
        CityFlow.submittedOrder(s, "武汉国际博览中心");
        s = CityFlow.orderForm();
        s.click(R.id.rl_end_address_choise);
        AppDriver.settle(500);
        s.pickItem(R.id.lv_history_address, 0);
        assertTrue(s.top() instanceof DeliveryInfoActivity);
        assertEquals("武汉国际博览中心", text(s, R.id.delivery_info_tv_address));
        s.click(R.id.delivery_info_btn_sure);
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
        assertEquals("请输入姓名", Screens.toast());
        s.type(R.id.commonaddress_detail_ed_name, "赵六");
        s.type(R.id.commonaddress_detail_ed_phone, "13900000009");
        s.click(R.id.commonaddress_detail_tv_addrress);
        s.type(R.id.addressinput_actv_input, "光谷广场");
        s.pickItem(R.id.addressinput_route_listview, 0);
        assertEquals("光谷广场", text(s, R.id.commonaddress_detail_tv_addrress));
        s.click(R.id.commonaddress_detail_tv_save);
        AppDriver.settle(500);
        s.step();
        assertTrue(s.top() instanceof CommonAddressListActivity);
        s.pickItem(R.id.comment_address, 1);
        assertEquals("赵六", text(s, R.id.delivery_info_et_contact));
        s.click(R.id.delivery_info_btn_sure);
        assertTrue(s.top() instanceof MainActivity);
        assertEquals("光谷广场", text(s, R.id.tv_end_address));

        // the same common address for the start, through 地址信息
        s.click(R.id.ll_start_address);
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
        assertTrue(AppDriver.tree(s.top().getWindow().getDecorView()).contains("孙七"));
        s.pickItem(R.id.comment_address, 1);
        assertTrue(s.top() instanceof CommonAddressDetailActivity);
        s.type(R.id.commonaddress_detail_ed_phone, "13900000011");
        s.click(R.id.commonaddress_detail_tv_save);
        AppDriver.settle(500);
        s.step();
        assertEquals("修改成功", Screens.toast());
        s.pickItem(R.id.comment_address, 1);
        assertEquals("13900000011", text(s, R.id.commonaddress_detail_ed_phone));
        s.click(R.id.mtxt_right);
        AppDriver.settle(500);
        s.step();
        assertTrue(s.top() instanceof CommonAddressListActivity);
        assertTrue(!AppDriver.tree(s.top().getWindow().getDecorView()).contains("孙七"));
    }
}
