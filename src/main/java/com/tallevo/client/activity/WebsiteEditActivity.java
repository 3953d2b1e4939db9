/*
 * Declares an activity extending BaseActivity, with no members of its own.
 */
package com.tallevo.client.activity;

import com.tallevo.client.base.BaseActivity;

public class WebsiteEditActivity extends BaseActivity {

}
