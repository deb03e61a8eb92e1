/*
 * Carries the proof material of one enterprise: its name, an exam report string, two lists of
 * strings and a string map. Only setters are declared here, so nothing in this class reads the
 * values back.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;
import java.util.Map;

public class ProofModel extends BaseModel {

    private String enterpriseName;

    /**
     * The setters store the caller's list itself, not a copy, so later changes to that list show
     * here.
     */
    private List<String> trainingProof;

    private String examReport;

    private List<String> repairableDishonestyInfo;

    private Map<String, String> enterprise;

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setTrainingProof(List<String> trainingProof) {
        this.trainingProof = trainingProof;
    }

    public void setExamReport(String examReport) {
        this.examReport = examReport;
    }

    public void setRepairableDishonestyInfo(List<String> repairableDishonestyInfo) {
        this.repairableDishonestyInfo = repairableDishonestyInfo;
    }

    public void setEnterprise(Map<String, String> enterprise) {
        this.enterprise = enterprise;
    }
}
