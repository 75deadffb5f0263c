// Stand-in for the Baidu location SDK's LocationClientOption. The stand-in's fix is always bd09ll
// with its address, so these settings are only kept.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode locationMode;
    String coorType;
    String addrType;
    int scanSpan;
    boolean openGps;
    String prodName;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setAddrType(String type) {
        addrType = type;
    }

    public void setScanSpan(int millis) {
        scanSpan = millis;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setProdName(String name) {
        prodName = name;
    }
}
