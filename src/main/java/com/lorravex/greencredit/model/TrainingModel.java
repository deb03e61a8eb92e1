/*
 * Holds one training record: who initiated it, the organization, location, end time, class,
 * result, voucher material and upload mode. Every field but id has both a getter and a setter; id
 * can only be set. All values are strings except the voucher material, which is an untyped list.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;

public class TrainingModel extends BaseModel {

    private String id;

    //1-在线培训平台 2-综合信用服务机构 3-征信机构
    private String initiator;

    private String organizationName;

    private String location;

    /**
     * End time is a plain string; any date comparison needs parsing by the caller.
     */
    private String endTime;

    private String trainingClass;

    /**
     * Result is free text here; this class applies no rule to its values.
     */
    private String result;

    /**
     * Raw List: the element type is not checked, so a caller reading getVoucherMaterial must cast
     * each element and gets a ClassCastException if the stored items differ from what it expects.
     */
    private List voucherMaterial;

    /**
     * Upload mode is a string code; its meaning is not defined in this class.
     */
    private String trainingUploadMode;

    public void setId(String id) {
        this.id = id;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTrainingClass() {
        return trainingClass;
    }

    public void setTrainingClass(String trainingClass) {
        this.trainingClass = trainingClass;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List getVoucherMaterial() {
        return voucherMaterial;
    }

    public void setVoucherMaterial(List voucherMaterial) {
        this.voucherMaterial = voucherMaterial;
    }

    public String getTrainingUploadMode() {
        return trainingUploadMode;
    }

    public void setTrainingUploadMode(String trainingUploadMode) {
        this.trainingUploadMode = trainingUploadMode;
    }
}
