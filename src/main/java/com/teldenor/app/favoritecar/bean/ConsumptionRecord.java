/*
 * Holds one payment record as seven String properties, exposed through plain getters and setters
 * with no checks. The amount and payment time stay as text, so callers parse them when they need
 * numbers or dates, and toString prints all seven fields for logging.
 */
package com.teldenor.app.favoritecar.bean;

import java.io.Serializable;

public class ConsumptionRecord implements Serializable{
    private String orderNo;
    private String projectName;
    private String businessName;
    /**
     * actAmount is a String, so adding two amounts with + joins the text unless both are parsed
     * first.
     */
    private String actAmount;
    private String paymentTime;
    private String imgUrl;
    private String status;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getActAmount() {
        return actAmount;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setActAmount(String actAmount) {
        this.actAmount = actAmount;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Unlike BookRecord and CarWashCard, this toString includes every field, each wrapped in
     * single quotes.
     */
    @Override
    public String toString() {
        return "ConsumptionRecord{" +
                "orderNo='" + orderNo + '\'' +
                ", projectName='" + projectName + '\'' +
                ", businessName='" + businessName + '\'' +
                ", actAmount='" + actAmount + '\'' +
                ", paymentTime='" + paymentTime + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
