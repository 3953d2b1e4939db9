/*
 * Collects the evaluation answers through setters only; the class has no getters, so its values
 * leave it only by reading the fields themselves.
 */
package com.tallevo.client.api.entity;

import java.util.ArrayList;

/**
 * Form of the order evaluation: order, order type, star level, chosen marks and comment.
 */
public class UpdateEstimateInfoParam {

    private String orderId;
    private String orderType;
    /**
     * The star level is kept as text, and no range is checked here.
     */
    private String level;
    private ArrayList<String> markList;
    private String evaluationMsg;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list also show up in this
     * form.
     */
    public void setMarkList(ArrayList<String> markList) {
        this.markList = markList;
    }

    public void setEvaluationMsg(String evaluationMsg) {
        this.evaluationMsg = evaluationMsg;
    }
}
