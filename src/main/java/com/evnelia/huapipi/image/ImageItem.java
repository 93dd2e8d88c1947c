package com.evnelia.huapipi.image;

/**
 * Stores one image entry, a long id and two URL strings, imgHURL and imgMURL, each with a getter
 * and a setter.
 */
public class ImageItem {
    /**
     * The id is a long, unlike the int ypid used by the paint classes.
     */
    private long id;
    private String imgHURL;
    private String imgMURL;

    public long getId() {
        return id;
    }

    public String getImgHURL() {
        return imgHURL;
    }

    public String getImgMURL() {
        return imgMURL;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgHURL(String imgHURL) {
        this.imgHURL = imgHURL;
    }

    public void setImgMURL(String imgMURL) {
        this.imgMURL = imgMURL;
    }
}
