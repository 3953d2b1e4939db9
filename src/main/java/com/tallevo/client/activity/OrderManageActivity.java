/*
 * Hosts the order management list as a fragment inside the shared base_fragment_layout container.
 * The fragment gets a "pageSrc" argument of "servicePage" and is placed with a replace
 * transaction.
 */
package com.tallevo.client.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.fragment.OrderManageFragment;

public class OrderManageActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_fragment_layout);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void initView() {
        getIntent();
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        OrderManageFragment mOrderManageFragment = new OrderManageFragment();

        Bundle bundle = new Bundle();
        bundle.putString("pageSrc", "servicePage");
        // Arguments are set before the fragment is committed, so they are available from the
        // fragment's first lifecycle callback.
        mOrderManageFragment.setArguments(bundle);

        // replace removes any fragment already in the container before adding this one.
        transaction.replace(R.id.base_fragment_layout, mOrderManageFragment);
        transaction.commit();
    }

    @Override
    public void handleCallBack(Message msg) {

    }

}
