/*
 * Callback that receives one located position as a PositionEntity.
 */
package com.tallevo.client.third.amap;

public interface OnLocationGetListener {
	public void onLocationGet(PositionEntity position);
}
