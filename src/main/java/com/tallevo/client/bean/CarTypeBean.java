/*
 * Describes one vehicle type offered for ordering: its id and name, starting fare and starting
 * distance, load limits, images and explanatory texts. Every field is a String with a plain getter
 * and setter, so numbers such as maxLoadTonnage or startAmount are never parsed here and keep
 * whatever form the caller stored. Fields begin null. toString reports only part of the state.
 */
package com.tallevo.client.bean;

public class CarTypeBean {

    /**
     * Ids, amounts and limits are all strings, so comparisons such as sorting by startAmount
     * compare text unless the caller converts them first.
     */
    private String carTypeId;
    private String carTypeName;
    /**
     * startAmount and startAmountDsp are stored independently; setting one never updates the
     * other.
     */
    private String startAmount;
    private String startAmountDsp;
    private String homePageCarImage;
    private String orderCarImage;
    private String explainDsp;
    private String maxLoadVolume;
    private String maxLoadTonnage;
    private String standard;
    private String startDistance;
    private String detailExplain;
    private String loading;

    public String getLoading() {
        return loading;
    }

    public void setLoading(String loading) {
        this.loading = loading;
    }

    public String getDetailExplain() {
        return detailExplain;
    }

    public void setDetailExplain(String detailExplain) {
        this.detailExplain = detailExplain;
    }

    public String getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(String startDistance) {
        this.startDistance = startDistance;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getMaxLoadTonnage() {
        return maxLoadTonnage;
    }

    public void setMaxLoadTonnage(String maxLoadTonnage) {
        this.maxLoadTonnage = maxLoadTonnage;
    }

    public String getMaxLoadVolume() {
        return maxLoadVolume;
    }

    public void setMaxLoadVolume(String maxLoadVolume) {
        this.maxLoadVolume = maxLoadVolume;
    }

    public String getExplainDsp() {
        return explainDsp;
    }

    public void setExplainDsp(String explainDsp) {
        this.explainDsp = explainDsp;
    }

    public String getOrderCarImage() {
        return orderCarImage;
    }

    public void setOrderCarImage(String orderCarImage) {
        this.orderCarImage = orderCarImage;
    }

    public String getHomePageCarImage() {
        return homePageCarImage;
    }

    public void setHomePageCarImage(String homePageCarImage) {
        this.homePageCarImage = homePageCarImage;
    }

    public String getStartAmountDsp() {
        return startAmountDsp;
    }

    public void setStartAmountDsp(String startAmountDsp) {
        this.startAmountDsp = startAmountDsp;
    }

    public String getStartAmount() {
        return startAmount;
    }

    public void setStartAmount(String startAmount) {
        this.startAmount = startAmount;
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

    /**
     * Only carTypeId is interpolated, and nothing follows "carTypeName=". With carTypeId "3", the
     * output is "CarTypeBean [carTypeId=3, carTypeName=]" whatever name is stored.
     */
    @Override
    public String toString() {
        return "CarTypeBean [carTypeId=" + carTypeId + ", carTypeName=]";
    }

}
