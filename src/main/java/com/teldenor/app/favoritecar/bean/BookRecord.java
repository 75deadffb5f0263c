/*
 * Holds one appointment record as twelve mutable String properties, each with a plain getter and
 * setter and no validation or conversion. Price, time, distance and status stay as text exactly as
 * set, so any parsing or formatting happens in the calling code. A new instance has every field
 * null until its setter runs, and toString builds a one-line dump for logging.
 */
package com.teldenor.app.favoritecar.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole record be written with Java serialization, and since
 * every field is a String no other type has to be serializable.
 */
public class BookRecord implements Serializable{
    private String imgUrl;
    private String businessName;
    private String appointmeStatus;
    private String appointmentPrice;
    private String appiontmentTime;
    private String appointmentCode;
    // 预约订单ID
    private String appointmentId;
    //业务类型
    private String businessType;
    private String projectId;
    private String businessId;
    private String distance;
    private String projectName;

    /**
     * This no-argument constructor is the only one, so instances always start empty and are filled
     * field by field through the setters.
     */
    public BookRecord() {
    }

    /**
     * Getter and setter names keep the same spelling as their fields, appiontmentTime and
     * appointmeStatus, so callers must use those exact names.
     */
    public String getAppiontmentTime() {
        return appiontmentTime;
    }

    public String getAppointmeStatus() {
        return appointmeStatus;
    }

    public String getAppointmentCode() {
        return appointmentCode;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getAppointmentPrice() {
        return appointmentPrice;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getDistance() {
        return distance;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setAppiontmentTime(String appiontmentTime) {
        this.appiontmentTime = appiontmentTime;
    }

    public void setAppointmeStatus(String appointmeStatus) {
        this.appointmeStatus = appointmeStatus;
    }

    public void setAppointmentCode(String appointmentCode) {
        this.appointmentCode = appointmentCode;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setAppointmentPrice(String appointmentPrice) {
        this.appointmentPrice = appointmentPrice;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Prints eleven of the twelve fields and leaves out distance. appointmentId is appended
     * without quotes while the other values are wrapped in single quotes. A null field prints as
     * the word null.
     */
    @Override
    public String toString() {
        return "BookRecord{" +
                "imgUrl='" + imgUrl + '\'' +
                ", businessName='" + businessName + '\'' +
                ", appointmeStatus='" + appointmeStatus + '\'' +
                ", appointmentPrice='" + appointmentPrice + '\'' +
                ", appiontmentTime='" + appiontmentTime + '\'' +
                ", appointmentCode='" + appointmentCode + '\'' +
                ", appointmentId=" + appointmentId +
                ", businessType='" + businessType + '\'' +
                ", projectId='" + projectId + '\'' +
                ", businessId='" + businessId + '\'' +
                ", projectName='" + projectName + '\'' +
                '}';
    }
}
