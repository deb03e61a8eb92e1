package com.melmemex.common.base;

/**
 * Body of an answer: a refused request carries its code and title here.
 */
public class BaseData {

    private String code;

    private String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
