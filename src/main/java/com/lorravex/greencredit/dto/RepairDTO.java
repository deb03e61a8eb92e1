/*
 * Describes one repair application through the nested Content. It gathers the record id, three
 * status codes, the dishonesty type and its details model, the owning enterprise id, reject
 * reasons, uploaded materials, the training and report models, and one update time per section.
 * Every value is a String, list, map or model reference held as given. Status codes are never
 * checked against the listed values, and times are never parsed. RepairListDTO.RepairContent
 * declares the same fields and accessors, so a field added here must also be added there to keep
 * the two shapes aligned.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.model.RejectReasonModel;
import com.lorravex.greencredit.model.ReportModel;
import com.lorravex.greencredit.model.TrainingModel;

import java.util.List;
import java.util.Map;

public class RepairDTO extends BaseDTO {


    /**
     * Null until setData is called, so a call such as getData().getId() must first handle a
     * missing Content.
     */
    private Content data;

    public Content getData() {
        return data;
    }

    public void setData(Content data) {
        this.data = data;
    }


    /**
     * One repair record. All fields start null and stay null until their setter is called.
     */
    public static class Content extends BaseData{

        private String id;

        //  1-待审核  2-待资料递交 3-待判定  0-已完成
        private String applyStatus;

        //0-未完成  1-已完成
        private String deliverStatus;

        //0-未通过   1-通过
        private String determineStatus;

        //失信类型0-企业异常 1-环保失信  2企业环保双重失信
        private String dishonestType;

        /**
         * Set independently of dishonestType, and nothing here checks that the two agree.
         */
        private DishonestyInfoModel dishonestyInfo;

        private String enterpiseId;

        /**
         * This time and the four update times below are Strings, and this class neither enforces
         * nor parses any format.
         */
        private String createTime;

        /**
         * May be null or empty, and this class does not treat the two differently.
         */
        private List<RejectReasonModel> rejectReason;

        /**
         * Each uploaded item is one string map. photocopy and penaltyMaterials have the same shape
         * as in FixMaterialsDTO.Content, while commitmentBook is a single map.
         */
        private List<Map<String,String>> photocopy;

        private List<Map<String,String>> penaltyMaterials;

        private Map<String,String> commitmentBook;

        private TrainingModel training;

        private ReportModel report;

        /**
         * There is one update time per material section (rectify, promise, training, report). Each
         * is set and read separately, with no ordering enforced between them.
         */
        private String rectifyUpdateTime;

        private String promiseUpdateTime;

        private String trainingUpdateTime;

        private String reportUpdateTime;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public DishonestyInfoModel getDishonestyInfo() {
            return dishonestyInfo;
        }

        public void setDishonestyInfo(DishonestyInfoModel dishonestyInfo) {
            this.dishonestyInfo = dishonestyInfo;
        }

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
         * Returns the raw code string. Compare with equals, for example
         * "0".equals(getApplyStatus()), because == tests identity, and an unset status comes back
         * as null.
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

        public String getDetermineStatus() {
            return determineStatus;
        }

        public void setDetermineStatus(String determineStatus) {
            this.determineStatus = determineStatus;
        }

        /**
         * Returns the stored list itself, so adding to it changes this record.
         */
        public List<RejectReasonModel> getRejectReason() {
            return rejectReason;
        }

        public void setRejectReason(List<RejectReasonModel> rejectReason) {
            this.rejectReason = rejectReason;
        }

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
}
