package com.teldenor.app.favoritecar.bean;

/**
 * One banner of a CycleViewPager: its image url and the content it leads to.
 */
public class ADInfo {
    /**
     * Both fields stay null until their setters are called.
     */
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
