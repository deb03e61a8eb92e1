/*
 * Holds one rectification application: its id, the applying enterprise, the linked
 * DishonestyInfoModel, status codes for type, progress, mailing and repair outcome, rejection
 * reasons, submitted materials, training and report entities, and four display times. All codes
 * and times are strings, so callers compare codes with equals and parse times themselves. The
 * fields from dishonestType onward repeat those of RepairRecordModel, and nothing here keeps the
 * two in step.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;
import java.util.Map;

public class RepairModel extends BaseModel {

    /**
     * id 主键
     */
    private  String id ;

    /**
     * 失信信息实体
     */
    private DishonestyInfoModel dishonestyInfo;

    /**
     * 申请整改企业ID
     */
    private String enterpiseId;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 失信类别  0-一般 1-防止一般 2-重点
     */
    private String dishonestType;
    /**
     * 申请状态  0-待填写申请单 1-待交旧材料 2-已交旧材料 3-待交新材料  4-已交新材料
     */
    private String applyStatus;

    /**
     * 整改申请回执单是否邮寄 0-未寄 1-已寄
     */
    private  String deliverStatus;

    /**
     * 判定失信记录是否修复 0-未修复 1-已修复 2-不确定
     */
    private String determineStatus;

    /**
     * 拒因实体
     */
    private List<RejectReasonModel> rejectReason;

    /**
     * 复印件列表
     */
    private List<Map<String,String>> photocopy;

    /**
     * 行政处罚决定书及汇款凭证列表
     */
    private List<Map<String,String>> penaltyMaterials;
    /**
     * 诚信承诺书
     */
    private Map<String,String> commitmentBook;

    /**
     * 培训证明实体
     */
    private TrainingModel training;

    /**
     * 考试报告实体
     */
    private ReportModel report;


    /**
     * 展示时间
     */
    private String rectifyUpdateTime;
    /**
     * These three times, like rectifyUpdateTime, are plain strings with no format enforced and
     * stay null until set.
     */
    private String promiseUpdateTime;
    private String trainingUpdateTime;
    private String reportUpdateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The nested DishonestyInfoModel can itself hold a RepairRecordModel, so repair data may
     * appear at two levels with different values.
     */
    public DishonestyInfoModel getDishonestyInfo() {
        return dishonestyInfo;
    }

    public void setDishonestyInfo(DishonestyInfoModel dishonestyInfo) {
        this.dishonestyInfo = dishonestyInfo;
    }

    /**
     * Accessor names follow the field spelling enterpiseId, so callers must use getEnterpiseId and
     * setEnterpiseId as written.
     */
    public String getEnterpiseId() {
        return enterpiseId;
    }

    public void setEnterpiseId(String enterpiseId) {
        this.enterpiseId = enterpiseId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDishonestType() {
        return dishonestType;
    }

    public void setDishonestType(String dishonestType) {
        this.dishonestType = dishonestType;
    }

    /**
     * Returns the raw code string; test it with equals, as in "3".equals(getApplyStatus()), since
     * == compares references and a null code must not be dereferenced.
     */
    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getDeliverStatus() {
        return deliverStatus;
    }

    public void setDeliverStatus(String deliverStatus) {
        this.deliverStatus = deliverStatus;
    }

    /**
     * Three codes are listed on the field, but any other string passes through unchanged since
     * nothing here checks the range.
     */
    public String getDetermineStatus() {
        return determineStatus;
    }

    public void setDetermineStatus(String determineStatus) {
        this.determineStatus = determineStatus;
    }

    /**
     * May be null as well as empty, so callers iterating it must check for null first.
     */
    public List<RejectReasonModel> getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(List<RejectReasonModel> rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * Returns the stored list itself, so edits made through it change this model.
     */
    public List<Map<String, String>> getPhotocopy() {
        return photocopy;
    }

    public void setPhotocopy(List<Map<String, String>> photocopy) {
        this.photocopy = photocopy;
    }

    public List<Map<String, String>> getPenaltyMaterials() {
        return penaltyMaterials;
    }

    public void setPenaltyMaterials(List<Map<String, String>> penaltyMaterials) {
        this.penaltyMaterials = penaltyMaterials;
    }

    public Map<String, String> getCommitmentBook() {
        return commitmentBook;
    }

    public void setCommitmentBook(Map<String, String> commitmentBook) {
        this.commitmentBook = commitmentBook;
    }

    /**
     * Training and report entities are null until set; read their fields only after a null check.
     */
    public TrainingModel getTraining() {
        return training;
    }

    public void setTraining(TrainingModel training) {
        this.training = training;
    }

    public ReportModel getReport() {
        return report;
    }

    public void setReport(ReportModel report) {
        this.report = report;
    }

    public String getRectifyUpdateTime() {
        return rectifyUpdateTime;
    }

    public void setRectifyUpdateTime(String rectifyUpdateTime) {
        this.rectifyUpdateTime = rectifyUpdateTime;
    }

    public String getPromiseUpdateTime() {
        return promiseUpdateTime;
    }

    public void setPromiseUpdateTime(String promiseUpdateTime) {
        this.promiseUpdateTime = promiseUpdateTime;
    }

    public String getTrainingUpdateTime() {
        return trainingUpdateTime;
    }

    public void setTrainingUpdateTime(String trainingUpdateTime) {
        this.trainingUpdateTime = trainingUpdateTime;
    }

    public String getReportUpdateTime() {
        return reportUpdateTime;
    }

    public void setReportUpdateTime(String reportUpdateTime) {
        this.reportUpdateTime = reportUpdateTime;
    }
}
