package com.tallevo.client.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.client.AppDriver;
import com.tallevo.client.R;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The person's ways into the wallet screens: from the app's start, logged in as the seeded member. */
final class WalletSteps {

    static final String PHONE = "13800000000";
    static final String PASSWORD = "abc123";

    private WalletSteps() {
    }

    /** Starts the launcher, passes the first-run guide and city choice, logs in: the main screen. */
    static Activity home() {
        Activity activity = AppDriver.firstRun(AppDriver.follow(AppDriver.start(AppDriver.launcher()), 3000));
        AppDriver.login(PHONE, PASSWORD);
        AppDriver.nextStarted();
        return activity;
    }

    /** Home › grid 充值中心. */
    static Activity creditCenter() {
        Activity main = home();
        GridView grid = main.findViewById(R.id.mgridView);
        grid.performItemClick(grid.getChildAt(4), 4, grid.getAdapter().getItemId(4));
        return AppDriver.follow(main, 2000);
    }

    /** "me" tab › 我的钱包. */
    static Activity wallet() {
        Activity main = home();
        AppDriver.click(main.findViewById(R.id.lin_search));
        ListView entries = main.findViewById(R.id.service_assistant_lv);
        clickRow(entries, "钱包");
        return AppDriver.follow(main, 2000);
    }

    /** Taps the list row whose text contains the word. */
    static void clickRow(AdapterView<?> list, String word) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row).contains(word)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                AppDriver.settle(300);
                return;
            }
        }
        throw new AssertionError("no row with " + word + " in " + AppDriver.tree(list));
    }

    /** All the texts a view shows, in order. */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append(' ');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(text(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** Opens the screen the tap started. */
    static Activity next(Activity from) {
        return AppDriver.follow(from, 1500);
    }

    /** Scrolls the list down while that brings more rows (the app asks page after page): all its rows. */
    static List<String> allRows(RecyclerView list) {
        ShadowToast.reset();
        int before;
        do {
            before = list.getAdapter().getItemCount();
            list.scrollBy(0, 100000);
            AppDriver.settle(500);
        } while (list.getAdapter().getItemCount() > before);
        return WalletTest.rows(list);
    }
}
