/*
 * Shows a bank card binding screen whose radio group switches a container between a personal
 * fragment and an enterprise fragment. onCreate loads the layout and looks up the views, sets the
 * title and back-button listener, then builds the fragment list with personal at index 0 and
 * enterprise at index 1. It attaches the radio listener before checking the first child, so that
 * check fires the listener and puts the first fragment in the container. The listener turns the
 * checked button's child position into a list index, so the button order in the layout must match
 * the list order.
 */
package com.tallevo.client.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.fragment.MyBankCardEnterpriseFargment;
import com.tallevo.client.fragment.MyBankCardPersonalFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 类/接口描述：银行卡绑定页面
 */
public class MyBankCardBindActivity extends BaseFragmentActivity {
    private ImageView backImageView;
    private TextView titleTextView;
    private RadioGroup mRadioGroup;
	private RadioButton enpButton;
	private RadioButton pernButton;
	private FrameLayout mFrameLayout;
	/**
	 * Indexed by the checked radio button's child position in the group; the same two instances
	 * are reused on every switch.
	 */
	private List<Fragment> fragmentList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mybankcard_bind);
        // injectView has to run before init, because initView uses titleTextView and
        // backImageView.
        injectView();
        init();
        // The list has to be filled before the first button is checked below, because that check
        // runs the listener, which reads it.
        fragmentList =new ArrayList<Fragment>();
        Fragment fragment_person = new MyBankCardPersonalFragment();
        Fragment fragment_enterprise =new MyBankCardEnterpriseFargment();
        fragmentList.add(fragment_person);
        fragmentList.add(fragment_enterprise);
        // Registering before the first child is checked makes that initial check show fragment 0;
        // in the reverse order nothing would load until the user taps.
        mRadioGroup.setOnCheckedChangeListener(new MyRadidoGroupListener());
        ((RadioButton)mRadioGroup.getChildAt(0)).setChecked(true);
    }

    /**
     * 查找控件
     */
    private void injectView() {
        backImageView = (ImageView) this.findViewById(R.id.backcard_im_back);
        titleTextView = (TextView) this.findViewById(R.id.backcard_mtxt_title);
		mRadioGroup = (RadioGroup) this.findViewById(R.id.backcardbind_radiogroup);
		enpButton = (RadioButton) this.findViewById(R.id.backcardbind_enterprise_btn);
		pernButton = (RadioButton) this.findViewById(R.id.backcardbind_personal_btn);
		mFrameLayout = (FrameLayout) this.findViewById(R.id.backcard_fragment_container);
    }

    private void init() {
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {

    }

    /**
     * 初始化View
     */
    private void initView() {
        MyClickListener listener = new MyClickListener();

        titleTextView.setText("银行卡绑定");
		backImageView.setOnClickListener(listener);
    }

    @Override
    public void handleCallBack(Message msg) {

    }

    private class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backcard_im_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

	private class MyRadidoGroupListener implements RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			View radioButton = group.findViewById(checkedId);
			// indexOfChild counts every child of the group, so checking the second child gives
			// index 1 and fragmentList.get(1), the enterprise fragment.
			int index = group.indexOfChild(radioButton);
			Fragment fragment = fragmentList.get(index);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
			// replace swaps out whatever fragment the container holds, and the transaction is not
			// added to the back stack, so Back closes the activity instead of returning to the
			// previous tab.
			fragmentTransaction.replace(R.id.backcard_fragment_container,fragment).commit();
		}
	}
}
