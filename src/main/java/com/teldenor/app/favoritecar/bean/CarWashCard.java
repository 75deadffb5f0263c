/*
 * Holds one voucher entry as thirteen String properties, each with a plain getter and setter and
 * no validation. Identifiers, price, date, status and type all stay as text, so any numeric or
 * date handling is left to callers. A new instance starts with every field null, and toString
 * produces a one-line dump for logging.
 */
package com.teldenor.app.favoritecar.bean;

import java.io.Serializable;

/**
 * Serializable with only String fields, so Java serialization can write every field with no
 * further requirements.
 */
public class CarWashCard implements Serializable {
    private String businessId;
    private String businessName;
    private String distance;
    private String imgUrl;
    /**
     * orderNo is stored and returned like the other fields, but it is the one field left out of
     * toString.
     */
    private String orderNo;
    private String price;
    private String projectName;
    private String projectType;
    /**
     * status and voucherType are free text; no set of allowed values is enforced here.
     */
    private String status;
    private String title;
    private String voucherDate;
    private String voucherNo;
    private String voucherType;

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getDistance() {
        return distance;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    /**
     * Prints twelve of the thirteen fields and leaves out orderNo, in an order that differs from
     * the field declarations. Each value is wrapped in single quotes, and a null field prints as
     * null.
     */
    @Override
    public String toString() {
        return "CarWashCard{" +
                "imgUrl='" + imgUrl + '\'' +
                ", businessName='" + businessName + '\'' +
                ", voucherType='" + voucherType + '\'' +
                ", title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", status='" + status + '\'' +

                ", projectType='" + projectType + '\'' +
                ", businessId='" + businessId + '\'' +
                ", voucherDate='" + voucherDate + '\'' +
                ", projectName='" + projectName + '\'' +
                ", voucherNo='" + voucherNo + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }
}
