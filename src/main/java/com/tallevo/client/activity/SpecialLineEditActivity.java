/*
 * Runs only the base activity's creation and sets no layout, views or listeners of its own.
 */
package com.tallevo.client.activity;

import android.os.Bundle;

import com.tallevo.client.base.BaseActivity;

public class SpecialLineEditActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }
}
