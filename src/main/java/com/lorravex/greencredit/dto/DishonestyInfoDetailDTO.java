/*
 * Carries in data one dishonesty record in full, with the same 29 string fields as
 * DishonestyInfoDTO.Attributes, but held directly as the data content rather than inside a list.
 * Every field is a String with no default, so any may be null.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

public class DishonestyInfoDetailDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    /**
     * Content extends BaseData, while DishonestyInfoDTO.Attributes extends nothing, so the two
     * types share no supertype here despite having the same fields.
     */
    public static class Content extends BaseData {

        private String id;

        private String name;

        private String category;

        /**
         * The six registration numbers, from unified social credit code to social organ number,
         * are separate strings, and nothing here picks one as the party's code.
         */
        private String unifiedSocialCreditCode;

        private String businessRegistrationCode;

        private String organizationCode;

        private String taxRegistrationNumber;

        private String institutionCertificateNumber;

        private String socialOrganRegistrationNumber;

        private String principal;

        private String principalCertificateType;

        /**
         * principalCardID ends in capital ID, and its getter getPrincipalCardID keeps that case.
         */
        private String principalCardID;

        private String punishmentDocumentNumber;

        private String illegalActsType;

        /**
         * illegalFacts, punishmentBasis and punishmentContent are free-text strings with no length
         * limit set here.
         */
        private String illegalFacts;

        private String punishmentBasis;

        private String punishmentCategory;

        private String punishmentContent;

        /**
         * Both amounts are text, so a value such as 5000.00 must be parsed before any sum, and a
         * blank or non-numeric string fails that parse.
         */
        private String penaltyAmount;

        private String amount;

        private String numebr;

        /**
         * The date and period fields are strings with no format fixed here.
         */
        private String punishmentDate;

        private String validPeriod;

        private String validUntil;

        /**
         * The punishing organ and the data source unit each carry their own unified social credit
         * code.
         */
        private String punishmentOrgan;

        private String punishmentOrganUnifiedSocialCreditCode;

        private String dataSourceUnit;

        private String dataSourceUnitUnifiedSocialCreditCode;

        /**
         * remarks, like every field here, is null until assigned.
         */
        private String remarks;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }

        public String getUnifiedSocialCreditCode() {
            return unifiedSocialCreditCode;
        }

        public String getBusinessRegistrationCode() {
            return businessRegistrationCode;
        }

        public String getOrganizationCode() {
            return organizationCode;
        }

        public String getTaxRegistrationNumber() {
            return taxRegistrationNumber;
        }

        public String getInstitutionCertificateNumber() {
            return institutionCertificateNumber;
        }

        public String getSocialOrganRegistrationNumber() {
            return socialOrganRegistrationNumber;
        }

        public String getPrincipal() {
            return principal;
        }

        public String getPrincipalCertificateType() {
            return principalCertificateType;
        }

        public String getPrincipalCardID() {
            return principalCardID;
        }

        public String getPunishmentDocumentNumber() {
            return punishmentDocumentNumber;
        }

        public String getIllegalActsType() {
            return illegalActsType;
        }

        public String getIllegalFacts() {
            return illegalFacts;
        }

        public String getPunishmentBasis() {
            return punishmentBasis;
        }

        public String getPunishmentCategory() {
            return punishmentCategory;
        }

        public String getPunishmentContent() {
            return punishmentContent;
        }

        public String getPenaltyAmount() {
            return penaltyAmount;
        }

        public String getAmount() {
            return amount;
        }

        public String getNumebr() {
            return numebr;
        }

        public String getPunishmentDate() {
            return punishmentDate;
        }

        public String getValidPeriod() {
            return validPeriod;
        }

        public String getValidUntil() {
            return validUntil;
        }

        public String getPunishmentOrgan() {
            return punishmentOrgan;
        }

        public String getPunishmentOrganUnifiedSocialCreditCode() {
            return punishmentOrganUnifiedSocialCreditCode;
        }

        public String getDataSourceUnit() {
            return dataSourceUnit;
        }

        public String getDataSourceUnitUnifiedSocialCreditCode() {
            return dataSourceUnitUnifiedSocialCreditCode;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
