/*
 * Converts a business-licence recognition response into a CompanyModel holding name, unified
 * social credit code, legal person, capital and establishment date. Each of these is replaced with
 * "" when null or empty, so none of the five is ever null in the result. A null response or data
 * part gives null. Failures with a non-empty code end up either as a fixed toast or in ErrorUtils.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.dto.BusinessLicenseDTO;
import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.network.ErrorUtils;

/**
 * Description 营业执照识别
 */
public class BusinessLicenseTranslator extends HttpHandlerDecorator<BusinessLicenseDTO, CompanyModel> {

    @Override
    public CompanyModel dealData(BusinessLicenseDTO dto) {
        if (dto != null) {
            BusinessLicenseDTO.Content content = dto.getData();
            if (content != null) {
                CompanyModel companyModel = new CompanyModel();
                if (!TextUtils.isEmpty(content.getName())) {
                    companyModel.setName(content.getName());
                } else {
                    companyModel.setName("");
                }
                if (!TextUtils.isEmpty(content.getUnifiedSocialCreditCode())) {
                    companyModel.setUnifiedSocialCreditCode(content.getUnifiedSocialCreditCode());
                } else {
                    companyModel.setUnifiedSocialCreditCode("");
                }
                if (!TextUtils.isEmpty(content.getLegalPerson())) {
                    companyModel.setLegalPerson(content.getLegalPerson());
                } else {
                    companyModel.setLegalPerson("");
                }
                if (!TextUtils.isEmpty(content.getCapital())) {
                    companyModel.setCapital(content.getCapital());
                } else {
                    companyModel.setCapital("");
                }
                if (!TextUtils.isEmpty(content.getEstablishDate())) {
                    companyModel.setEstablishDate(content.getEstablishDate());
                } else {
                    companyModel.setEstablishDate("");
                }
                return companyModel;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(BusinessLicenseDTO data) {
        // The decorator's own error handling runs first; the code-specific step below is skipped
        // when the data part is missing or its code is empty.
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String code = data.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                // Codes "0" and "BUSINESS_LICENSE_FORMAT_ERROR" show a fixed toast asking for a
                // correct business licence instead of the server title. The return keeps
                // ErrorUtils from also receiving the code.
                if ("0".equals(code) || "BUSINESS_LICENSE_FORMAT_ERROR".equals(code)) {
                    ToastUtils.showToastMessage("请使用正确的营业执照");
                    return;
                }
                ErrorUtils.getMsg(code, data.getData().getTitle());
            }
        }
    }
}
