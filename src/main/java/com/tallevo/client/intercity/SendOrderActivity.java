/*
 * Hosts SendOrderFragment in the fl_send_order container, giving it the launching intent's extras
 * plus intentFlag as arguments. When that flag is "express", the first back press exits the whole
 * application through MyApplication instead of closing only this screen.
 */
package com.tallevo.client.intercity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.base.MyApplication;
import com.tallevo.client.intercity.fragment.SendOrderFragment;

public class SendOrderActivity extends BaseFragmentActivity {

    private String intentFlag;

    public SendOrderActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_order);
        Intent intent = getIntent();
        // intentFlag is empty with no intent and null when the extra is missing; TextUtils.equals
        // in onKeyDown accepts both.
        intentFlag = intent == null ? "" : intent.getStringExtra("intentFlag");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        SendOrderFragment newFragment = new SendOrderFragment();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Without extras the fragment gets no arguments at all, not even intentFlag.
            if (bundle != null) {
                bundle.putString("intentFlag", intentFlag);
                newFragment.setArguments(bundle);
            }
        }
        // commitAllowingStateLoss lets this commit even after state has been saved, at the risk of
        // losing it on restore.
        fragmentTransaction.replace(R.id.fl_send_order, newFragment).commitAllowingStateLoss();
    }

    @Override
    public void handleCallBack(Message msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the initial press, so holding back does not trigger
        // it again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (TextUtils.equals("express", intentFlag)) {
                ((MyApplication) getApplication()).exit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
