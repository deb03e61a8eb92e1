/*
 * Converts the claim-enterprise echo response into a ClaimEnterpriseModel by copying the
 * enterprise and the claim flag as they arrive. Unlike the other translators, it substitutes no
 * empty-string defaults. Null is returned when the response or its data part is missing. Failures
 * pass a non-empty code and the title to ErrorUtils.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.ClaimEnterpriseDTO;
import com.lorravex.greencredit.model.ClaimEnterpriseModel;
import com.lorravex.greencredit.network.ErrorUtils;

/**
 * Description 认领企业回显
 */
public class ClaimEnterpriseTranslator extends HttpHandlerDecorator<ClaimEnterpriseDTO, ClaimEnterpriseModel> {
    @Override
    public ClaimEnterpriseModel dealData(ClaimEnterpriseDTO dto) {
        if (dto != null) {
            ClaimEnterpriseDTO.Content content = dto.getData();
            if (content != null) {
                ClaimEnterpriseModel claimEnterpriseModel = new ClaimEnterpriseModel();
                // Both values are copied without checks, so a value missing from the response is
                // not replaced in the model.
                claimEnterpriseModel.setEnterprise(content.getEnterprise());
                claimEnterpriseModel.setIsClaimEnterprise(content.getIsClaimEnterprise());
                return claimEnterpriseModel;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(ClaimEnterpriseDTO data) {
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String code = data.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                ErrorUtils.getMsg(code, data.getData().getTitle());
            }
        }
    }
}
