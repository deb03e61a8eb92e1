/*
 * Carries in data an enterprise map and isClaimEnterprise, a flag held as a string.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.Map;

public class ClaimEnterpriseDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private Map<String, String> enterprise;

        /**
         * A String, not a boolean, so callers compare its text rather than test it.
         */
        private String isClaimEnterprise;

        public Map<String, String> getEnterprise() {
            return enterprise;
        }

        public String getIsClaimEnterprise() {
            return isClaimEnterprise;
        }
    }
}
