package com.melmemex.common.base;

/**
 * One entry of the errors[] list in the body of a non-2xx answer.
 */
public class Error {

    private String code;

    private String title;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
