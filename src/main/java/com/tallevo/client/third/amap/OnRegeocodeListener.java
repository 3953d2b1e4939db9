/*
 * Callback that receives one PositionEntity through onRegecodeGet.
 */
package com.tallevo.client.third.amap;

public interface OnRegeocodeListener {
	public void onRegecodeGet(PositionEntity regeocode);
}
