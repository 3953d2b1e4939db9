/*
 * Plain bean for one listed line entry: vehicle type id and name, end time, a frequency number,
 * line name, last price, order number, start and stop names and line id, all kept as strings, plus
 * an integer progress value. Every field has a matching getter and setter. Nothing here parses or
 * checks values, so callers must convert the string fields themselves.
 */
package com.tallevo.client.centralize.entity;

public class SpecialItem {

	private String carTypeId;

	private String carTypeName;

	private String endTime;

	private String frequencyNo;

	private String gatherLineName;

	private String lastPrice;

	private String orderNum;

	/**
	 * This is the only primitive field, so it reads 0 when never set, while every String field
	 * reads null.
	 */
	private int progress;

	private String startName;

	private String stopName;
	
	private String lineId;

	public String getStopName() {
		return stopName;
	}

	public void setStopName(String stopName) {
		this.stopName = stopName;
	}

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(String carTypeId) {
		this.carTypeId = carTypeId;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getFrequencyNo() {
		return frequencyNo;
	}

	public void setFrequencyNo(String frequencyNo) {
		this.frequencyNo = frequencyNo;
	}

	public String getGatherLineName() {
		return gatherLineName;
	}

	public void setGatherLineName(String gatherLineName) {
		this.gatherLineName = gatherLineName;
	}

	public String getLastPrice() {
		return lastPrice;
	}

	public void setLastPrice(String lastPrice) {
		this.lastPrice = lastPrice;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getStartName() {
		return startName;
	}

	public void setStartName(String startName) {
		this.startName = startName;
	}
}
