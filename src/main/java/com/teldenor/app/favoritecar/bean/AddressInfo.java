/*
 * Plain data holder for one shipping address, filled through its setters and read through its
 * getters. The delete dialog shows the area and street together.
 */
package com.teldenor.app.favoritecar.bean;

public class AddressInfo {
    private String id;
    private String name;
    private String phone;
    /**
     * Shown before address in the delete confirmation text.
     */
    private String quyu;
    private String address;
    /**
     * Kept as a string rather than a boolean, as set by the caller.
     */
    private String isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQuyu() {
        return quyu;
    }

    public void setQuyu(String quyu) {
        this.quyu = quyu;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
