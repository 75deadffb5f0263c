/*
 * Holds one notice entry as two String URLs, an image URL and redUrl, each with a plain getter and
 * setter and no validation.
 */
package com.teldenor.app.favoritecar.bean;

import java.io.Serializable;

public class NoticeListInfo implements Serializable {
    private String imgUrl;
    private String redUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRedUrl() {
        return redUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRedUrl(String redUrl) {
        this.redUrl = redUrl;
    }

}
