/*
 * Holds certification material: two lists of strings, one exam report string and one
 * string-to-string map, exposed through plain getters and setters.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;
import java.util.Map;

public class CertificationModel extends BaseModel {

    /**
     * Setters keep the list or map reference they are given, so later changes by the caller show
     * through the getters; every field is null until set.
     */
    private List<String> trainingProof;
    private List<String> repairableDishonestyInfo;
    private String examReport;
    private Map<String,String> enterprise;

    public List<String> getTrainingProof() {
        return trainingProof;
    }

    public void setTrainingProof(List<String> trainingProof) {
        this.trainingProof = trainingProof;
    }

    public List<String> getRepairableDishonestyInfo() {
        return repairableDishonestyInfo;
    }

    public void setRepairableDishonestyInfo(List<String> repairableDishonestyInfo) {
        this.repairableDishonestyInfo = repairableDishonestyInfo;
    }

    public String getExamReport() {
        return examReport;
    }

    public void setExamReport(String examReport) {
        this.examReport = examReport;
    }

    public Map<String, String> getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(Map<String, String> enterprise) {
        this.enterprise = enterprise;
    }
}
