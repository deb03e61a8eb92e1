/*
 * An option with an id, display text and description, all fixed by the constructor; there are no
 * setters, so a changed option needs a new instance.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

public class SelectModel extends BaseModel {

    private String id;

    private String text;

    private String des;

    public SelectModel(String id, String text, String des) {
        this.id = id;
        this.text = text;
        this.des = des;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getDes() {
        return des;
    }
}
