/*
 * Pairs an enterprise, held as a string-to-string map, with a claim flag kept as a string rather
 * than a boolean. Both are stored as given, including null.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.Map;

public class ClaimEnterpriseModel extends BaseModel {

    private Map<String, String> enterprise;

    private String isClaimEnterprise;

    public Map<String, String> getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(Map<String, String> enterprise) {
        this.enterprise = enterprise;
    }

    public String getIsClaimEnterprise() {
        return isClaimEnterprise;
    }

    public void setIsClaimEnterprise(String isClaimEnterprise) {
        this.isClaimEnterprise = isClaimEnterprise;
    }
}
