/*
 * Holds one block of a news body: its content text and an int type code.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

public class NewsContentModel extends BaseModel {

    private String content;

    //0-文字 1-图片 -1-未知
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    /**
     * An instance never given a type keeps the int default of 0.
     */
    public void setType(int type) {
        this.type = type;
    }
}
