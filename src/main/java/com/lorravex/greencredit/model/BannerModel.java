/*
 * Carries one banner entry as four strings: an id, an image reference, a link url and display
 * text. Setters store values as given without checks, so null or empty strings pass through
 * unchanged.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

public class BannerModel extends BaseModel {

    private String id;

    private String image;

    private String url;

    private String text;

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
