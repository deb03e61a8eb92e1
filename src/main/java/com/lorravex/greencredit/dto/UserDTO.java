/*
 * Returns one user's profile in a single Content. It holds a jwt string, id, avatar and
 * naturalPerson maps, cellphone and cellphoneMask, a nick name and an isEnterprise value.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.Map;

public class UserDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private String jwt;

        private String id;

        private Map<String, String> avatar;

        /**
         * cellphone and cellphoneMask are separate fields; nothing here derives one from the
         * other, so they can differ if filled inconsistently.
         */
        private String cellphone;

        private String nickName;

        private String cellphoneMask;

        private Map<String, String> naturalPerson;

        /**
         * isEnterprise is a String, not a boolean, so a check compares its text rather than
         * testing it directly.
         */
        private String isEnterprise;

        public String getJwt() {
            return jwt;
        }

        public String getId() {
            return id;
        }

        public Map<String, String> getAvatar() {
            return avatar;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCellphoneMask() {
            return cellphoneMask;
        }

        public Map<String, String> getNaturalPerson() {
            return naturalPerson;
        }

        public String getIsEnterprise() {
            return isEnterprise;
        }
    }
}
