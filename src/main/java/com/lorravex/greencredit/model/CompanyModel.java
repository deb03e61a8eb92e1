/*
 * Describes one company and its application record. It holds identity and registration details, a
 * contact person, and references to uploaded documents. It also holds a power-of-attorney template
 * with its file name, a captcha, an application status with a reject reason, and a list of
 * dishonesty entries. Every value but that list is a string, so dates and capital are not parsed
 * or checked here. Getters and setters store and return references unchanged, so callers share the
 * same list instance.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;

public class CompanyModel extends BaseModel {

    private String id;

    private String name;

    private String logo;

    private String legalPerson;

    private String unifiedSocialCreditCode;

    /**
     * Date kept as text in whatever format it arrived. Parse it before comparing or sorting.
     */
    private String establishDate;

    /**
     * Capital as text; convert to a number before arithmetic or ordering. As strings, "9" sorts
     * after "10".
     */
    private String capital;

    private String contactsName;

    private String contactsCellphone;

    private String businessLicense;

    private String powerAttorney;

    private String powerAttorneyTemplate;

    /**
     * File name belonging to powerAttorneyTemplate. The two are set independently, so update both
     * together.
     */
    private String powerAttorneyTemplateFileName;

    private String captcha;

    /**
     * Status code as a string. Compare with equals rather than ==, since two equal strings need
     * not be the same instance.
     */
    private String applyStatus;

    /**
     * Reason text paired with applyStatus. setApplyStatus does not clear it, so a stale reason
     * stays until it is replaced.
     */
    private String rejectReason;

    private String createTime;

    private List<DishonestyInfoModel> dishonestyInfo;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getUnifiedSocialCreditCode() {
        return unifiedSocialCreditCode;
    }

    public void setUnifiedSocialCreditCode(String unifiedSocialCreditCode) {
        this.unifiedSocialCreditCode = unifiedSocialCreditCode;
    }

    public String getEstablishDate() {
        return establishDate;
    }

    public void setEstablishDate(String establishDate) {
        this.establishDate = establishDate;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsCellphone() {
        return contactsCellphone;
    }

    public void setContactsCellphone(String contactsCellphone) {
        this.contactsCellphone = contactsCellphone;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getPowerAttorney() {
        return powerAttorney;
    }

    public void setPowerAttorney(String powerAttorney) {
        this.powerAttorney = powerAttorney;
    }

    public String getPowerAttorneyTemplate() {
        return powerAttorneyTemplate;
    }

    public void setPowerAttorneyTemplate(String powerAttorneyTemplate) {
        this.powerAttorneyTemplate = powerAttorneyTemplate;
    }

    public String getPowerAttorneyTemplateFileName() {
        return powerAttorneyTemplateFileName;
    }

    public void setPowerAttorneyTemplateFileName(String powerAttorneyTemplateFileName) {
        this.powerAttorneyTemplateFileName = powerAttorneyTemplateFileName;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<DishonestyInfoModel> getDishonestyInfo() {
        return dishonestyInfo;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getDishonestyInfo.
     */
    public void setDishonestyInfo(List<DishonestyInfoModel> dishonestyInfo) {
        this.dishonestyInfo = dishonestyInfo;
    }
}
