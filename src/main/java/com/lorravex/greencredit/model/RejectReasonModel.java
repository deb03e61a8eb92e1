/*
 * A pair of step and reason strings; no setter or constructor here assigns either field.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

public class RejectReasonModel extends BaseModel {

    private String step;

    private String reason;

    public String getStep() {
        return step;
    }

    public String getReason() {
        return reason;
    }
}
