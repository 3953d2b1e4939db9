package com.tallevo.client.city;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;
import com.tallevo.client.logistics.activity.CityLogisticsPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigDecimal;

import static com.tallevo.client.city.CityFlow.server;
import static com.tallevo.client.city.CityFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A less-than-load (零担) order: goods volume, weight and count, its quote and submit. */
@RunWith(AppTestRunner.class)
public class CityLtlOrderTest {

    /**
     * A count of nothing is refused; the
     * quote is the LTL start amount and per-km price times the volume and weight factors.
     */
    @Test
    public void quotesAndSubmitsByVolumeWeightAndCount() {
        Screens s = CityFlow.orderForm();
        CityFlow.destination(s, "汉正街", "张三", "13900000001");
        CityFlow.next(s);
        s.click(R.id.rl_lingdan);
        AppDriver.settle(500);
        s.type(R.id.et_goods_count, "0");
        s.click(R.id.tv_ltl_submit);
        assertEquals("货物件数不能为零...", Screens.toast());

        s.click(R.id.ll_goods_volume);
        s.choose(1);
        s.click(R.id.ll_goods_weight);
        s.choose(2);
        AppDriver.settle(1000);
        assertEquals("0.5-1方", text(s, R.id.tv_goods_volume));
        assertEquals("300-500公斤", text(s, R.id.tv_goods_weight));
        s.type(R.id.et_goods_count, "2");
        s.click(R.id.tv_goods_count_plus);
        String id = CityFlow.submit(s, R.id.tv_ltl_submit);
        assertTrue(s.top() instanceof CityLogisticsPayActivity);

        // 25 start for 5 km, then 1.5 per km, times 1.5 (volume) x 1.8 (weight)
        BigDecimal km = new BigDecimal(server().field(id, "totalKm"));
        BigDecimal expected = new BigDecimal("25").add(km.subtract(new BigDecimal("5")).max(BigDecimal.ZERO)
                .multiply(new BigDecimal("1.5"))).multiply(new BigDecimal("2.7")).setScale(2, java.math.RoundingMode.HALF_UP);
        assertEquals(0, expected.compareTo(new BigDecimal(server().field(id, "orderAmount"))));
        assertEquals("2", server().field(id, "orderType"));
        assertEquals("0.5-1方", server().field(id, "volumeText"));
        assertEquals("300-500公斤", server().field(id, "weightText"));
        assertEquals("3", server().field(id, "goodsNumber"));
    }
}
