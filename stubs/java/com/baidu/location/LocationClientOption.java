// Stand-in for the Baidu location SDK's LocationClientOption. The stand-in's fix is always bd09ll
// with its address, so these setters do nothing.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String type) {
    }

    public void setAddrType(String type) {
    }

    public void setScanSpan(int millis) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setProdName(String name) {
    }
}
