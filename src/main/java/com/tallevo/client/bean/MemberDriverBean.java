/*
 * Carries one driver's profile, vehicle and standing as fourteen text fields, filled by setters
 * and read by getters with no checks or derived values. Counts and ratings such as orderNum and
 * score are kept as text, so any arithmetic or ordering needs the caller to parse them first.
 * Sorting the strings directly would put "10" before "9".
 */
package com.tallevo.client.bean;

import java.io.Serializable;

/**
 * A driver member (mem_getMember.do).
 * Serializable: passed between the driver and order screens as an Intent extra.
 */
public class MemberDriverBean implements Serializable {
	/**
	 * Fixed at 1 so that a copy written into an Intent extra reads back even after fields are
	 * added; changing a field's type would still make older copies fail to read.
	 */
	private static final long serialVersionUID = 1L;

	private String memberId;
	private String realName;
	private String mobile;
	private String headPhoto;
	private String plateNum;
	/**
	 * carTypeId, carTypeName and carTypePic are set separately; nothing here keeps the name and
	 * picture in step with the id.
	 */
	private String carTypeId;
	private String carTypeName;
	private String carTypePic;
	/**
	 * Status values such as this one and workStatus are held as raw text and never mapped here, so
	 * callers compare strings.
	 */
	private String certifiedStatus;
	private String maxLoadTonnageDesc;
	private String maxLoadVolumeDesc;
	private String orderNum;
	private String score;
	private String workStatus;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public void setPlateNum(String plateNum) {
		this.plateNum = plateNum;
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

	public String getCarTypePic() {
		return carTypePic;
	}

	public void setCarTypePic(String carTypePic) {
		this.carTypePic = carTypePic;
	}

	public String getCertifiedStatus() {
		return certifiedStatus;
	}

	public void setCertifiedStatus(String certifiedStatus) {
		this.certifiedStatus = certifiedStatus;
	}

	public String getMaxLoadTonnageDesc() {
		return maxLoadTonnageDesc;
	}

	public void setMaxLoadTonnageDesc(String maxLoadTonnageDesc) {
		this.maxLoadTonnageDesc = maxLoadTonnageDesc;
	}

	public String getMaxLoadVolumeDesc() {
		return maxLoadVolumeDesc;
	}

	public void setMaxLoadVolumeDesc(String maxLoadVolumeDesc) {
		this.maxLoadVolumeDesc = maxLoadVolumeDesc;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}
}
