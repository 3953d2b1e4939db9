package com.tallevo.client.intercity;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.tallevo.client.intercity.IntercityScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 2: the lines of a route, the route's addresses and the carrier search. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class IntercityLinesTest {

    /** Part 1 jobs 49-50, part 2 jobs 61-62: each route lists its own carriers' lines. */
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
    }
}
