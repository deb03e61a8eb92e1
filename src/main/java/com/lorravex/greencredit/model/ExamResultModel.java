/*
 * Reports the outcome of an exam submission: score and status as strings, a training id and an
 * enterprise code, all stored as given without checks.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

public class ExamResultModel extends BaseModel {

    private String score;

    private String status;

    private String trainId;

    private String enterpriseCode;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Plain string here, unlike the status map in ExamRecordModel, so the two cannot be read the
     * same way.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }
}
