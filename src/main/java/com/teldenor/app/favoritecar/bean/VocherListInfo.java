/*
 * Plain data for one voucher row: title, price and description, all strings. It is Serializable,
 * so it can be stored in an Intent or Bundle.
 */
package com.teldenor.app.favoritecar.bean;

import java.io.Serializable;

public class VocherListInfo implements Serializable {
    private String title;
    /**
     * A string, so any formatting or currency text is kept as given.
     */
    private String price;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
