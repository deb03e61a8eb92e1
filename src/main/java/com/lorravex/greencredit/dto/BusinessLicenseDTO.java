/*
 * Carries in data the fields of one business license: name, unified social credit code, legal
 * person, capital and establish date, all kept as strings.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

public class BusinessLicenseDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private String name;

        private String unifiedSocialCreditCode;

        private String legalPerson;

        /**
         * Capital is kept as text, so any number in it must be parsed by the caller before use.
         */
        private String capital;

        private String establishDate;

        public String getName() {
            return name;
        }

        public String getUnifiedSocialCreditCode() {
            return unifiedSocialCreditCode;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public String getCapital() {
            return capital;
        }

        public String getEstablishDate() {
            return establishDate;
        }
    }
}
