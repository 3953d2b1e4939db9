/*
 * Shows a titled screen with a back button. The title text comes from the "title" intent extra,
 * and tapping the left image closes the activity.
 */
package com.tallevo.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;

public class CityServiceActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imgLeft;
    private TextView txtTitle;
    private ImageView imgBody;
    private String picNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_service);
        initView();
        initListen();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.mtxt_title);
        imgBody = (ImageView) findViewById(R.id.img_body);
        // The caller supplies the header text through the "title" extra.
        String title = getIntent().getStringExtra("title");
        txtTitle.setText(title);
        imgLeft = (ImageView) findViewById(R.id.iv_left);

    }

    private void initListen() {
        imgLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image is the only view this listener is attached to.
            case R.id.iv_left:
                // 退出
                finish();
                break;
            default:
                break;
        }
    }
}
