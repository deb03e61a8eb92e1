/*
 * Carries in data the details of one person: real name, card id, birthday and address as strings,
 * a gender map, and a confidence score.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.Map;

public class AuthDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private String realName;

        private String cardId;

        private String birthday;

        private String address;

        private Map<String, String> gender;

        /**
         * A primitive float, so while unset it reads 0, not null, and a caller cannot tell a
         * missing score from a score of zero.
         */
        private float confidence;

        public String getRealName() {
            return realName;
        }

        public String getCardId() {
            return cardId;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAddress() {
            return address;
        }

        public Map<String, String> getGender() {
            return gender;
        }

        public float getConfidence() {
            return confidence;
        }
    }
}
