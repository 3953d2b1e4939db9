/*
 * Carries one driver position as two text coordinates; a map caller must parse both and handle
 * null before using them.
 */
package com.tallevo.client.bean;

/**
 * Driver position (cor_getInfo.do).
 */
public class DriverLocationBean {
	private String xCoordinate;
	private String yCoordinate;

	public String getxCoordinate() {
		return xCoordinate;
	}

	public void setxCoordinate(String xCoordinate) {
		this.xCoordinate = xCoordinate;
	}

	public String getyCoordinate() {
		return yCoordinate;
	}

	public void setyCoordinate(String yCoordinate) {
		this.yCoordinate = yCoordinate;
	}
}
