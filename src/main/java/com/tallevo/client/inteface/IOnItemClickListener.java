/*
 * Callback interface reporting which list position the user clicked.
 */
package com.tallevo.client.inteface;

public interface IOnItemClickListener {

	public void onItemClick(int position);
}
