/*
 * Holds the evaluation-page reply: carrier details as text plus a list of levels, each with its
 * own list of marks, so the data nests two lists deep. The getters return the stored lists
 * themselves, so any change made through them alters this object.
 */
package com.tallevo.client.bean;

import java.util.ArrayList;

/**
 * Reply of queryOrderEvaluationMarks: the carrier of the order and the marks per star level.
 */
public class EstimateDetailBean {
	private String orderNum;
	private String carrierName;
	private String carrierPhotoUrl;
	private String carTypeStr;
	private String plateNumStr;
	/**
	 * hasFriendDriver is a flag kept as text; callers compare strings and must allow for null.
	 */
	private String hasFriendDriver;
	/**
	 * Stays null until set, so callers should iterate over it only after a null check.
	 */
	private ArrayList<EvaluationsBean> evaluations;

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	public String getCarrierPhotoUrl() {
		return carrierPhotoUrl;
	}

	public void setCarrierPhotoUrl(String carrierPhotoUrl) {
		this.carrierPhotoUrl = carrierPhotoUrl;
	}

	public String getCarTypeStr() {
		return carTypeStr;
	}

	public void setCarTypeStr(String carTypeStr) {
		this.carTypeStr = carTypeStr;
	}

	public String getPlateNumStr() {
		return plateNumStr;
	}

	public void setPlateNumStr(String plateNumStr) {
		this.plateNumStr = plateNumStr;
	}

	public String getHasFriendDriver() {
		return hasFriendDriver;
	}

	public void setHasFriendDriver(String hasFriendDriver) {
		this.hasFriendDriver = hasFriendDriver;
	}

	/**
	 * Returns the stored list itself, not a copy; adding or removing items changes this bean.
	 */
	public ArrayList<EvaluationsBean> getEvaluations() {
		return evaluations;
	}

	public void setEvaluations(ArrayList<EvaluationsBean> evaluations) {
		this.evaluations = evaluations;
	}

	/**
	 * One star level with its label text and marks.
	 */
	public static class EvaluationsBean {
		/**
		 * The nested class is static, so a level object can be created without an enclosing
		 * EstimateDetailBean.
		 */
		private String levelDes;
		/**
		 * A level's markList may also be null or empty; nothing here fills it with a default.
		 */
		private ArrayList<MarkListBean> markList;

		public String getLevelDes() {
			return levelDes;
		}

		public void setLevelDes(String levelDes) {
			this.levelDes = levelDes;
		}

		public ArrayList<MarkListBean> getMarkList() {
			return markList;
		}

		public void setMarkList(ArrayList<MarkListBean> markList) {
			this.markList = markList;
		}
	}

	/**
	 * One evaluation mark (tag).
	 */
	public static class MarkListBean {
		/**
		 * markId identifies a mark and markName is its text. The evaluation form's markList holds
		 * plain strings, so the caller must choose which of the two to put there.
		 */
		private String markId;
		private String markName;

		public String getMarkId() {
			return markId;
		}

		public void setMarkId(String markId) {
			this.markId = markId;
		}

		public String getMarkName() {
			return markName;
		}

		public void setMarkName(String markName) {
			this.markName = markName;
		}
	}
}
