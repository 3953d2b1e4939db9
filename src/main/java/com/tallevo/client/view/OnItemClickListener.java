/*
 * Callback that reports a clicked view and its position in a list.
 */
package com.tallevo.client.view;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(View view, int position);
}
