package com.melmemex.common.base;

/**
 * Envelope of every API answer: the server sets succeeded, and each DTO adds its own data.
 */
public class BaseDTO {

    private boolean succeeded;

    public boolean isSucceeded() {
        return succeeded;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }
}
