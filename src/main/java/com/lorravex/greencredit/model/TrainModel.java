/*
 * Holds one training course entry as a plain bean extending BaseModel, with a getter and setter
 * for each field and no logic. Every value except progress is stored as a string exactly as set,
 * and nothing here derives one field from another.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

/**
 * 培训列表
 */
public class TrainModel extends BaseModel {
    private String id;
    /**
     * Kept apart from progress below: setting one does not update the other, so callers that show
     * both must set both.
     */
    private String learnedRatio; //当前学习进度
    private String paidTime; //支付时间
    private String expirationDate; //截至时间
    /**
     * Stored as text, so comparing or summing scores needs the caller to parse it.
     */
    private String score; //分数
    /**
     * The only numeric field; it reads 0 until setProgress is called.
     */
    private int progress;
    private String courseImage; //展示图片
    private String courseName; //课程名称
    /**
     * A string rather than a boolean, so its values are whatever the caller stores.
     */
    private String isRequiredExam; //是否是必考
    private String organizationName; //培训的机构名称
    private String enterpriseCode; //企业的code
    /**
     * Carried as an order id alongside the course; nothing here links it to id.
     */
    private String repairRecordId; //服务订单id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLearnedRatio() {
        return learnedRatio;
    }

    public void setLearnedRatio(String learnedRatio) {
        this.learnedRatio = learnedRatio;
    }

    public String getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(String paidTime) {
        this.paidTime = paidTime;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getIsRequiredExam() {
        return isRequiredExam;
    }

    public void setIsRequiredExam(String isRequiredExam) {
        this.isRequiredExam = isRequiredExam;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getRepairRecordId() {
        return repairRecordId;
    }

    public void setRepairRecordId(String repairRecordId) {
        this.repairRecordId = repairRecordId;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }
}
