/*
 * Mutable record describing one warehouse listing: identifiers, zone, position, size and price,
 * contacts, building features, status flags and adviser details. Apart from the two double
 * coordinates, every field is a String, so numbers, flags and times arrive and leave as text
 * without conversion or checks. No constructor is declared, so an instance starts from the
 * implicit no-argument constructor with every String null and both coordinates 0.0. It is then
 * filled through the setters. toString lists every field for debugging.
 */
package com.tallevo.client.bean;

public class WarehouseDetailBean {

	/**
	 * Ids are opaque text here: compare them with equals, and expect no numeric ordering or range
	 * check.
	 */
	private String warehouseId;
	private String warehouseCtgyId;
	private String memberId;
	private String czoneId;// 分区id
	private String czoneName;// 分区名
	/**
	 * Primitive doubles cannot be null, so an unset position reads 0.0 and looks the same as a
	 * real value of zero.
	 */
	private double xCoordinate;//经
	private double yCoordinate;//纬
	private String location;
	/**
	 * area, price and rental are plain text with no unit or number format enforced in this class.
	 */
	private String area;
	private String price;
	private String rentCondition;
	private String title;
	/**
	 * contact and mobile are kept apart from adviserName and adviserTel; the class stores both
	 * pairs without linking them.
	 */
	private String contact;
	private String mobile;
	private String floorHeight;
	private String doorHeight;
	private String voltage;
	/**
	 * The has* features, like isFullCredentials and isTop, are text flags. This class fixes no
	 * true/false encoding, so any test must compare against whatever values the data source uses.
	 */
	private String hasDock;
	private String hasFire;
	private String hasLiftDoor;
	private String hasOpenAir;
	private String hasCanopy;
	private String hasTrusteeship;
	private String isFullCredentials;// 资质
	private String isTop;
	private String remark;
	/**
	 * updateTime is kept as text, so sorting it as a String compares characters, not times, unless
	 * the caller parses it first.
	 */
	private String updateTime;
	private String status;
	private String rental;
	private String adviserName;
	private String adviserTel;
	private String isFavorite;

	public String getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getAdviserName() {
		return adviserName;
	}

	public void setAdviserName(String adviserName) {
		this.adviserName = adviserName;
	}

	public String getAdviserTel() {
		return adviserTel;
	}

	public void setAdviserTel(String adviserTel) {
		this.adviserTel = adviserTel;
	}

	public String getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}

	public String getWarehouseCtgyId() {
		return warehouseCtgyId;
	}

	public void setWarehouseCtgyId(String warehouseCtgyId) {
		this.warehouseCtgyId = warehouseCtgyId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getCzoneId() {
		return czoneId;
	}

	public void setCzoneId(String czoneId) {
		this.czoneId = czoneId;
	}

	/**
	 * The accessor keeps a lowercase x after get, so JavaBeans-style introspection derives the
	 * property name xCoordinate, matching the field. Renaming it to getXCoordinate would yield
	 * XCoordinate instead.
	 */
	public double getxCoordinate() {
		return xCoordinate;
	}

	public void setxCoordinate(double xCoordinate) {
		this.xCoordinate = xCoordinate;
	}

	/**
	 * The same naming rule as the x accessors applies to y.
	 */
	public double getyCoordinate() {
		return yCoordinate;
	}

	public void setyCoordinate(double yCoordinate) {
		this.yCoordinate = yCoordinate;
	}

	public String getCzoneName() {
		return czoneName;
	}

	public void setCzoneName(String czoneName) {
		this.czoneName = czoneName;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRentCondition() {
		return rentCondition;
	}

	public void setRentCondition(String rentCondition) {
		this.rentCondition = rentCondition;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFloorHeight() {
		return floorHeight;
	}

	public void setFloorHeight(String floorHeight) {
		this.floorHeight = floorHeight;
	}

	public String getDoorHeight() {
		return doorHeight;
	}

	public void setDoorHeight(String doorHeight) {
		this.doorHeight = doorHeight;
	}

	public String getVoltage() {
		return voltage;
	}

	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}

	public String getHasDock() {
		return hasDock;
	}

	public void setHasDock(String hasDock) {
		this.hasDock = hasDock;
	}

	public String getHasFire() {
		return hasFire;
	}

	public void setHasFire(String hasFire) {
		this.hasFire = hasFire;
	}

	public String getHasLiftDoor() {
		return hasLiftDoor;
	}

	public void setHasLiftDoor(String hasLiftDoor) {
		this.hasLiftDoor = hasLiftDoor;
	}

	public String getHasOpenAir() {
		return hasOpenAir;
	}

	public void setHasOpenAir(String hasOpenAir) {
		this.hasOpenAir = hasOpenAir;
	}

	public String getHasCanopy() {
		return hasCanopy;
	}

	public void setHasCanopy(String hasCanopy) {
		this.hasCanopy = hasCanopy;
	}

	public String getHasTrusteeship() {
		return hasTrusteeship;
	}

	public void setHasTrusteeship(String hasTrusteeship) {
		this.hasTrusteeship = hasTrusteeship;
	}

	public String getIsFullCredentials() {
		return isFullCredentials;
	}

	public void setIsFullCredentials(String isFullCredentials) {
		this.isFullCredentials = isFullCredentials;
	}

	public String getIsTop() {
		return isTop;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRental() {
		return rental;
	}

	public void setRental(String rental) {
		this.rental = rental;
	}

	
	

	@Override
	public String toString() {
		// Prints all 32 fields in declaration order as name=value pairs, with null Strings as
		// "null" and coordinates in Double form such as 0.0. A new field shows up here only if it
		// is added by hand.
		return "WarehouseDetailBean [warehouseId=" + warehouseId + ", warehouseCtgyId=" + warehouseCtgyId
				+ ", memberId=" + memberId + ", czoneId=" + czoneId + ", czoneName=" + czoneName + ", xCoordinate="
				+ xCoordinate + ", yCoordinate=" + yCoordinate + ", location=" + location + ", area=" + area
				+ ", price=" + price + ", rentCondition=" + rentCondition + ", title=" + title + ", contact="
				+ contact + ", mobile=" + mobile + ", floorHeight=" + floorHeight + ", doorHeight=" + doorHeight
				+ ", voltage=" + voltage + ", hasDock=" + hasDock + ", hasFire=" + hasFire + ", hasLiftDoor="
				+ hasLiftDoor + ", hasOpenAir=" + hasOpenAir + ", hasCanopy=" + hasCanopy + ", hasTrusteeship="
				+ hasTrusteeship + ", isFullCredentials=" + isFullCredentials + ", isTop=" + isTop + ", remark="
				+ remark + ", updateTime=" + updateTime + ", status=" + status + ", rental=" + rental
				+ ", adviserName=" + adviserName + ", adviserTel=" + adviserTel + ", isFavorite=" + isFavorite + "]";
	}

}
