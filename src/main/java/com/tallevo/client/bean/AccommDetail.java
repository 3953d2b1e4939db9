/*
 * Holds the details of one office listing as a mutable bean: text fields for identity, location,
 * pricing, property management, contacts and status, plus two double coordinates. Every setter
 * stores its argument as given, with no null check, trimming or parsing. Values such as price,
 * area, floor and updateTime therefore stay in whatever text form the caller supplied. String
 * fields start as null and the coordinates as 0.0 until a setter runs. toString joins most fields
 * into one line for logging.
 */
package com.tallevo.client.bean;

/**
 * 写字楼详情bean
 * 
 */
public class AccommDetail {


    private String title; // 标题
    private String stayId; // 写字楼ID
    private String rental;
    private String memberId; // 发布人ID
    private String czoneId; // 商圈ID
    private String czoneIdName; // 商圈名
    private String floor; // 楼层
    private String stalls; // 工位
    private String area; // 面积
    private String estateCompany; // 所属物业
    private String estatePrice; // 物业费
    private String estateAssort; // 物业管理
    private String room; // 隔间
    private String price; // 价格
    private String decorate; // 装修
    private String profile; // 户型描述
    private String orientation; // 朝向
    private String remark; // 备注
    private String passengerFlow; // 写字楼人流
    private String recommendBusiness; // 写字楼建议经营业态
    private String mobile; // 电话
    private String shopStatus; // 写字楼状态
    private String updateTime; // 更新时间
    /**
     * Stored as a String rather than a boolean, so callers compare its text. An unset value is
     * null, which matches neither a true nor a false text check.
     */
    private String isFavorite;//是否收藏
    /**
     * A primitive double, so an instance that was never given a coordinate reads 0.0 rather than
     * null, and a real 0.0 cannot be told apart from a missing value.
     */
    private double xCoordinate; // 经度
    private double yCoordinate; // 纬度
    private String contact; // 联系人
    /**
     * The adviser name and telephone sit apart from contact and mobile; each of the four has its
     * own accessor pair and none is derived from another.
     */
    private String adviserName;
    private String adviserTel;

    /**
     * Returns czoneIdName, a field separate from czoneName; setting one leaves the other
     * unchanged.
     */
    public String getCzoneIdName() {
        return czoneIdName;
    }

    public void setCzoneIdName(String czoneIdName) {
        this.czoneIdName = czoneIdName;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    /**
     * Reads czoneName, which is declared further down after these accessors; Java lets a method
     * use a field declared later in the class, so the placement does not matter at run time.
     */
    public String getCzoneName() {
        return czoneName;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setCzoneName(String czoneName) {
        this.czoneName = czoneName;
    }

    /**
     * Not part of toString, unlike czoneIdName, so a logged instance shows no value for it even
     * when it is set.
     */
    private String czoneName;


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

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStayId() {
        return stayId;
    }

    public void setStayId(String stayId) {
        this.stayId = stayId;
    }

    public String getRental() {
        return rental;
    }

    public void setRental(String rental) {
        this.rental = rental;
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

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getStalls() {
        return stalls;
    }

    public void setStalls(String stalls) {
        this.stalls = stalls;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getEstateCompany() {
        return estateCompany;
    }

    public void setEstateCompany(String estateCompany) {
        this.estateCompany = estateCompany;
    }

    public String getEstatePrice() {
        return estatePrice;
    }

    public void setEstatePrice(String estatePrice) {
        this.estatePrice = estatePrice;
    }

    public String getEstateAssort() {
        return estateAssort;
    }

    public void setEstateAssort(String estateAssort) {
        this.estateAssort = estateAssort;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDecorate() {
        return decorate;
    }

    public void setDecorate(String decorate) {
        this.decorate = decorate;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPassengerFlow() {
        return passengerFlow;
    }

    public void setPassengerFlow(String passengerFlow) {
        this.passengerFlow = passengerFlow;
    }

    public String getRecommendBusiness() {
        return recommendBusiness;
    }

    public void setRecommendBusiness(String recommendBusiness) {
        this.recommendBusiness = recommendBusiness;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Under JavaBeans naming the lowercase x gives the property name xCoordinate, matching the
     * field. Renaming it to getXCoordinate would yield the property XCoordinate instead, since a
     * name whose first two letters are capitals is not lowercased. The y accessors below follow
     * the same pattern.
     */
    public double getxCoordinate() {
        return xCoordinate;
    }

    public void setxCoordinate(double xCoordinate) {
        this.xCoordinate = xCoordinate;
    }

    public double getyCoordinate() {
        return yCoordinate;
    }

    public void setyCoordinate(double yCoordinate) {
        this.yCoordinate = yCoordinate;
    }

    @Override
    public String toString() {
        // Plain concatenation prints an unset String field as null and an unset coordinate as 0.0;
        // for example a fresh instance with only title set to A yields text starting with
        // AccommDetail [title=A, stayId=null. The field order here differs from declaration order,
        // with contact, the adviser fields and isFavorite at the end.
        return "AccommDetail [title=" + title + ", stayId=" + stayId + ", rental=" + rental + ", memberId="
                + memberId + ", czoneId=" + czoneId + ", czoneIdName=" + czoneIdName + ", floor=" + floor + ", stalls=" + stalls
                + ", area=" + area + ", estateCompany=" + estateCompany + ", estatePrice=" + estatePrice
                + ", estateAssort=" + estateAssort + ", room=" + room + ", price=" + price + ", decorate=" + decorate
                + ", profile=" + profile + ", orientation=" + orientation + ", remark=" + remark + ", passengerFlow="
                + passengerFlow + ", recommendBusiness=" + recommendBusiness + ", mobile=" + mobile + ", shopStatus="
                + shopStatus + ", updateTime=" + updateTime + ", xCoordinate=" + xCoordinate + ", yCoordinate="
                + yCoordinate + ", contact=" + contact + ", adviserName=" + adviserName + ", adviserTel=" + adviserTel
                + ", isFavorite=" + isFavorite +"]";
    }

}
