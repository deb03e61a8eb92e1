/*
 * Holds one dishonesty record as text fields: identity codes of the party, the penalty decision
 * and its issuing body, the data source, and an optional nested RepairRecordModel. Every value,
 * including amounts, counts and dates, is a String, so parsing and format checks fall to callers.
 * The class has no constructor logic or validation; each field is null until its setter runs, and
 * setters store the reference they receive.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

public class DishonestyInfoModel extends BaseModel {
    /**
     * Identifier of this record; nothing here generates or checks it, so it stays null until setId
     * is called.
     */
    private String id;
    private String name;
    /**
     * Category is free text; no list of allowed values is enforced in this class.
     */
    private String category;//类别
    private String unifiedSocialCreditCode;//统一社会信用代码
    private String businessRegistrationCode;//工商注册号
    private String organizationCode;//组织机构代码
    private String taxRegistrationNumber;//税务登记号
    private String institutionCertificateNumber;//事业单位证书号
    private String socialOrganRegistrationNumber;//社会组织登记证号
    private String principal;//法定代表人
    private String principalCertificateType;//法定代表人证件类型
    /**
     * As a String it keeps leading zeros and letters exactly as received, which a numeric type
     * would not.
     */
    private String principalCardID;//法定代表人证件号码
    private String punishmentDocumentNumber;//处罚决定文书号
    private String illegalActsType;//违法行为类型
    private String illegalFacts;//违法事实
    private String punishmentBasis;//处罚依据
    private String punishmentCategory;//处罚类别
    private String punishmentContent;//处罚内容
    /**
     * Held as text, so an amount such as "1.5" must be parsed before any sum or comparison; a
     * non-numeric value fails only at that parse.
     */
    private String penaltyAmount;//罚款金额（万元）
    /**
     * Separate from penaltyAmount; the class keeps no relation or total between the two.
     */
    private String amount;//没收违法所得、没收非法财物的金额（万元）
    /**
     * The accessors use the same spelling, getNumebr and setNumebr, and callers must use these
     * names as written.
     */
    private String numebr;//暂扣或吊销证照数量
    /**
     * No date format is enforced; the string is stored exactly as set.
     */
    private String punishmentDate;//处罚决定日期
    private String validPeriod;//处罚期限
    /**
     * Because null also means the field was never set, an open-ended period cannot be told apart
     * from a missing value.
     */
    private String validUntil;//处罚期限截止日,null是目前为止的至今
    private String punishmentOrgan;//处罚机关
    private String punishmentOrganUnifiedSocialCreditCode;//处罚机关统一社会信用代码
    private String dataSourceUnit;//数据来源单位
    private String dataSourceUnitUnifiedSocialCreditCode;//数据来源单位统一社会信用代码
    private String remarks;//备注
    /**
     * RepairModel and RepairRecordModel carry their own dishonestType; this class neither copies
     * nor checks against them, so the values can differ.
     */
    private String dishonestType;//失信类别
    /**
     * Nested repair data for this record, held by reference; null when none is set, so check
     * before reading its fields.
     */
    private RepairRecordModel repairRecord;


    /**
     * Getters return the stored value as is, with no default for null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUnifiedSocialCreditCode() {
        return unifiedSocialCreditCode;
    }

    public void setUnifiedSocialCreditCode(String unifiedSocialCreditCode) {
        this.unifiedSocialCreditCode = unifiedSocialCreditCode;
    }

    public String getBusinessRegistrationCode() {
        return businessRegistrationCode;
    }

    public void setBusinessRegistrationCode(String businessRegistrationCode) {
        this.businessRegistrationCode = businessRegistrationCode;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public String getTaxRegistrationNumber() {
        return taxRegistrationNumber;
    }

    public void setTaxRegistrationNumber(String taxRegistrationNumber) {
        this.taxRegistrationNumber = taxRegistrationNumber;
    }

    public String getInstitutionCertificateNumber() {
        return institutionCertificateNumber;
    }

    public void setInstitutionCertificateNumber(String institutionCertificateNumber) {
        this.institutionCertificateNumber = institutionCertificateNumber;
    }

    public String getSocialOrganRegistrationNumber() {
        return socialOrganRegistrationNumber;
    }

    public void setSocialOrganRegistrationNumber(String socialOrganRegistrationNumber) {
        this.socialOrganRegistrationNumber = socialOrganRegistrationNumber;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getPrincipalCertificateType() {
        return principalCertificateType;
    }

    public void setPrincipalCertificateType(String principalCertificateType) {
        this.principalCertificateType = principalCertificateType;
    }

    public String getPrincipalCardID() {
        return principalCardID;
    }

    public void setPrincipalCardID(String principalCardID) {
        this.principalCardID = principalCardID;
    }

    public String getPunishmentDocumentNumber() {
        return punishmentDocumentNumber;
    }

    public void setPunishmentDocumentNumber(String punishmentDocumentNumber) {
        this.punishmentDocumentNumber = punishmentDocumentNumber;
    }

    public String getIllegalActsType() {
        return illegalActsType;
    }

    public void setIllegalActsType(String illegalActsType) {
        this.illegalActsType = illegalActsType;
    }

    public String getIllegalFacts() {
        return illegalFacts;
    }

    public void setIllegalFacts(String illegalFacts) {
        this.illegalFacts = illegalFacts;
    }

    public String getPunishmentBasis() {
        return punishmentBasis;
    }

    public void setPunishmentBasis(String punishmentBasis) {
        this.punishmentBasis = punishmentBasis;
    }

    public String getPunishmentCategory() {
        return punishmentCategory;
    }

    public void setPunishmentCategory(String punishmentCategory) {
        this.punishmentCategory = punishmentCategory;
    }

    public String getPunishmentContent() {
        return punishmentContent;
    }

    public void setPunishmentContent(String punishmentContent) {
        this.punishmentContent = punishmentContent;
    }

    public String getPenaltyAmount() {
        return penaltyAmount;
    }

    public void setPenaltyAmount(String penaltyAmount) {
        this.penaltyAmount = penaltyAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returns the count under its own spelling; no conversion to a number happens here.
     */
    public String getNumebr() {
        return numebr;
    }

    public void setNumebr(String numebr) {
        this.numebr = numebr;
    }

    public String getPunishmentDate() {
        return punishmentDate;
    }

    public void setPunishmentDate(String punishmentDate) {
        this.punishmentDate = punishmentDate;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    /**
     * Returns null both for an unset value and for the open-ended case described on the field.
     */
    public String getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }

    public String getPunishmentOrgan() {
        return punishmentOrgan;
    }

    public void setPunishmentOrgan(String punishmentOrgan) {
        this.punishmentOrgan = punishmentOrgan;
    }

    public String getPunishmentOrganUnifiedSocialCreditCode() {
        return punishmentOrganUnifiedSocialCreditCode;
    }

    public void setPunishmentOrganUnifiedSocialCreditCode(String punishmentOrganUnifiedSocialCreditCode) {
        this.punishmentOrganUnifiedSocialCreditCode = punishmentOrganUnifiedSocialCreditCode;
    }

    public String getDataSourceUnit() {
        return dataSourceUnit;
    }

    public void setDataSourceUnit(String dataSourceUnit) {
        this.dataSourceUnit = dataSourceUnit;
    }

    public String getDataSourceUnitUnifiedSocialCreditCode() {
        return dataSourceUnitUnifiedSocialCreditCode;
    }

    public void setDataSourceUnitUnifiedSocialCreditCode(String dataSourceUnitUnifiedSocialCreditCode) {
        this.dataSourceUnitUnifiedSocialCreditCode = dataSourceUnitUnifiedSocialCreditCode;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Callers reading nested repair status must handle null here before calling getApplyStatus or
     * any other getter.
     */
    public RepairRecordModel getRepairRecord() {
        return repairRecord;
    }

    /**
     * Stores the given object itself, so later changes to it are seen through this record.
     */
    public void setRepairRecord(RepairRecordModel repairRecord) {
        this.repairRecord = repairRecord;
    }

    public String getDishonestType() {
        return dishonestType;
    }

    /**
     * Replaces the type on this record only; the nested repairRecord keeps its own value.
     */
    public void setDishonestType(String dishonestType) {
        this.dishonestType = dishonestType;
    }
}
