/*
 * Holds two coordinate strings that are set together at construction and can be changed later
 * through setters; no no-argument constructor is declared, so every instance starts with the pair
 * the caller passed, nulls included.
 */
package com.tallevo.client.bean;

/**
 * A coordinate pair kept as text, x first then y.
 */
public class LatitLongiBean {
	private String xCoordinate;
	private String yCoordinate;

	public LatitLongiBean(String xCoordinate, String yCoordinate) {
		this.xCoordinate = xCoordinate;
		this.yCoordinate = yCoordinate;
	}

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
