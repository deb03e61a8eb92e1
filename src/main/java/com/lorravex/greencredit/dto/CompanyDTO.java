/*
 * Carries in data the record of one company: identity fields, a contact person, uploaded files
 * held as string maps, an application status with a reject reason, and a list of
 * DishonestyInfoModel records. Content has getters only, and each returns the held reference, so a
 * caller that changes a returned map or list changes this object's data.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;
import com.lorravex.greencredit.model.DishonestyInfoModel;

import java.util.List;
import java.util.Map;

public class CompanyDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private String id;

        private String name;

        /**
         * logo, businessLicense and powerAttorney are string maps rather than plain strings, so
         * each is read by key.
         */
        private Map<String, String> logo;

        private String legalPerson;

        private String unifiedSocialCreditCode;

        private String establishDate;

        private String capital;

        private String contactsName;

        private String contactsCellphone;

        private Map<String, String> businessLicense;

        private Map<String, String> powerAttorney;

        /**
         * A map of maps: each outer key leads to a string map, one level deeper than logo or
         * businessLicense.
         */
        private Map<String, Map<String, String>> powerAttorneyTemplate;

        private String captcha;

        /**
         * The status and reject reason are plain strings; nothing here ties one to the other or
         * limits their values.
         */
        private String applyStatus;

        private String rejectReason;

        private String createTime;

        /**
         * Its element type is the model class DishonestyInfoModel, not a DTO, and the list is null
         * until assigned.
         */
        private List<DishonestyInfoModel> dishonestyInfo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Map<String, String> getLogo() {
            return logo;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public String getUnifiedSocialCreditCode() {
            return unifiedSocialCreditCode;
        }

        public String getEstablishDate() {
            return establishDate;
        }

        public String getCapital() {
            return capital;
        }

        public String getContactsName() {
            return contactsName;
        }

        public String getContactsCellphone() {
            return contactsCellphone;
        }

        public Map<String, String> getBusinessLicense() {
            return businessLicense;
        }

        public Map<String, String> getPowerAttorney() {
            return powerAttorney;
        }

        public Map<String, Map<String, String>> getPowerAttorneyTemplate() {
            return powerAttorneyTemplate;
        }

        public String getCaptcha() {
            return captcha;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<DishonestyInfoModel> getDishonestyInfo() {
            return dishonestyInfo;
        }
    }
}
