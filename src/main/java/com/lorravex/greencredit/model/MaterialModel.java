/*
 * Carries two submission flags as string codes with plain accessors; the codes are text, so
 * callers compare them with equals rather than ==.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

public class MaterialModel extends BaseModel {

    private String isMaterial; //资料是否提交  1：未提交
    private String isReport; //考试报告是否提交

    public String getIsMaterial() {
        return isMaterial;
    }

    public void setIsMaterial(String isMaterial) {
        this.isMaterial = isMaterial;
    }

    public String getIsReport() {
        return isReport;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }
}
