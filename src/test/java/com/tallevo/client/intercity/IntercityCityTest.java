/*
 * Checks the city picker opened with addressType "1". It lists four cities, and tapping the hint
 * before picking shows a toast and keeps the screen open. Typing "ZH" filters the list to one
 * city, and clicking that city sets its name and code as the screen's result.
 */
package com.tallevo.client.intercity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.AppTestRunner;
import com.tallevo.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The lettered list of the cities carriers' lines serve. */
@RunWith(AppTestRunner.class)
public class IntercityCityTest {

    /** Filter by pinyin and pick; leaving without a city is refused. */
    @Test
    public void pickCityByPinyin() {
        AppDriver.login(IntercityScreens.PHONE, "abc123");
        Activity select = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), IntercitySelectActivity.class)
                .putExtra("addressType", "1"));
        AppDriver.settle(500);
        ListView cities = (ListView) select.findViewById(R.id.city_select_listview);
        // The footer is subtracted because the adapter's count includes it, so 4 is the number of
        // city rows alone.
        assertEquals(4, cities.getAdapter().getCount() - cities.getFooterViewsCount());

        AppDriver.click(select.findViewById(R.id.tv_intercity_hint));
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        // Leaving without a city is refused, so the screen must stay open.
        assertFalse(select.isFinishing());

        AppDriver.type(select.findViewById(R.id.et_filter), "ZH");
        assertEquals(1, cities.getAdapter().getCount() - cities.getFooterViewsCount());
        // Clicks position 0 directly, with no laid-out row view.
        cities.performItemClick(null, 0, 0);
        // Nobody receives the result here, so it is read from the shadow of the finishing screen.
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("郑州市", result.getStringExtra("cityName"));
        assertEquals("410100", result.getStringExtra("cityCode"));
    }
}
