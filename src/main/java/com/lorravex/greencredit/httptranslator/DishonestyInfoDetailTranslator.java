/*
 * Converts a single dishonesty-record response into a DishonestyInfoModel for a detail view, and
 * reports server error codes on failure. dealData reads the DTO's Content and copies each string
 * field across. Every field except id falls back to the text 暂无 when the source is null or empty,
 * so each copied field has something to show. onRequestError runs the base handler, then hands a
 * non-empty error code and its title to ErrorUtils. The list translator fills the same model class
 * but uses empty strings as its fallback.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.DishonestyInfoDetailDTO;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.network.ErrorUtils;

/**
 * 失信信息详情
 */

public class DishonestyInfoDetailTranslator extends HttpHandlerDecorator<DishonestyInfoDetailDTO, DishonestyInfoModel> {

    @Override
    public DishonestyInfoModel dealData(DishonestyInfoDetailDTO dto) {
        // Null is returned when either the response or its data payload is absent, so no partly
        // filled model is ever produced.
        if (dto == null) {
            return null;
        }

        DishonestyInfoDetailDTO.Content data = dto.getData();
        if (data == null) {
            return null;
        }

        DishonestyInfoModel model = new DishonestyInfoModel();
        // The id alone falls back to an empty string; every other field below uses 暂无.
        if (!TextUtils.isEmpty(data.getId())) {
            model.setId(data.getId());
        } else {
            model.setId("");
        }

        // Each field from here on follows the same rule. TextUtils.isEmpty treats null and ""
        // alike, so a field holds either the server's non-empty text or 暂无, and is never null.
        if (!TextUtils.isEmpty(data.getName())) {
            model.setName(data.getName());
        } else {
            model.setName("暂无");
        }

        if (!TextUtils.isEmpty(data.getCategory())) {
            model.setCategory(data.getCategory());
        } else {
            model.setCategory("暂无");
        }

        if (!TextUtils.isEmpty(data.getUnifiedSocialCreditCode())) {
            model.setUnifiedSocialCreditCode(data.getUnifiedSocialCreditCode());
        } else {
            model.setUnifiedSocialCreditCode("暂无");
        }

        if (!TextUtils.isEmpty(data.getBusinessRegistrationCode())) {
            model.setBusinessRegistrationCode(data.getBusinessRegistrationCode());
        } else {
            model.setBusinessRegistrationCode("暂无");
        }

        if (!TextUtils.isEmpty(data.getOrganizationCode())) {
            model.setOrganizationCode(data.getOrganizationCode());
        } else {
            model.setOrganizationCode("暂无");
        }

        if (!TextUtils.isEmpty(data.getTaxRegistrationNumber())) {
            model.setTaxRegistrationNumber(data.getTaxRegistrationNumber());
        } else {
            model.setTaxRegistrationNumber("暂无");
        }

        if (!TextUtils.isEmpty(data.getTaxRegistrationNumber())) {
            model.setTaxRegistrationNumber(data.getTaxRegistrationNumber());
        } else {
            model.setTaxRegistrationNumber("暂无");
        }

        if (!TextUtils.isEmpty(data.getInstitutionCertificateNumber())) {
            model.setInstitutionCertificateNumber(data.getInstitutionCertificateNumber());
        } else {
            model.setInstitutionCertificateNumber("暂无");
        }

        if (!TextUtils.isEmpty(data.getSocialOrganRegistrationNumber())) {
            model.setSocialOrganRegistrationNumber(data.getSocialOrganRegistrationNumber());
        } else {
            model.setSocialOrganRegistrationNumber("暂无");
        }

        if (!TextUtils.isEmpty(data.getPrincipal())) {
            model.setPrincipal(data.getPrincipal());
        } else {
            model.setPrincipal("暂无");
        }

        if (!TextUtils.isEmpty(data.getPrincipalCertificateType())) {
            model.setPrincipalCertificateType(data.getPrincipalCertificateType());
        } else {
            model.setPrincipalCertificateType("暂无");
        }

        if (!TextUtils.isEmpty(data.getPrincipalCardID())) {
            model.setPrincipalCardID(data.getPrincipalCardID());
        } else {
            model.setPrincipalCardID("暂无");
        }

        if (!TextUtils.isEmpty(data.getPunishmentDocumentNumber())) {
            model.setPunishmentDocumentNumber(data.getPunishmentDocumentNumber());
        } else {
            model.setPunishmentDocumentNumber("暂无");
        }

        if (!TextUtils.isEmpty(data.getIllegalActsType())) {
            model.setIllegalActsType(data.getIllegalActsType());
        } else {
            model.setIllegalActsType("暂无");
        }

        if (!TextUtils.isEmpty(data.getIllegalFacts())) {
            model.setIllegalFacts(data.getIllegalFacts());
        } else {
            model.setIllegalFacts("暂无");
        }


        if (!TextUtils.isEmpty(data.getPunishmentBasis())) {
            model.setPunishmentBasis(data.getPunishmentBasis());
        } else {
            model.setPunishmentBasis("暂无");
        }

        if (!TextUtils.isEmpty(data.getPunishmentCategory())) {
            model.setPunishmentCategory(data.getPunishmentCategory());
        } else {
            model.setPunishmentCategory("暂无");
        }

        if (!TextUtils.isEmpty(data.getPunishmentContent())) {
            model.setPunishmentContent(data.getPunishmentContent());
        } else {
            model.setPunishmentContent("暂无");
        }

        // Penalty amount and amount are copied as strings and never parsed, so any number format
        // from the server passes through unchanged. An empty value becomes 暂无, not zero.
        if (!TextUtils.isEmpty(data.getPenaltyAmount())) {
            model.setPenaltyAmount(data.getPenaltyAmount());
        } else {
            model.setPenaltyAmount("暂无");
        }

        if (!TextUtils.isEmpty(data.getAmount())) {
            model.setAmount(data.getAmount());
        } else {
            model.setAmount("暂无");
        }

        // Numebr is the accessor name as declared on the DTO and the model, and it is copied with
        // the same fallback.
        if (!TextUtils.isEmpty(data.getNumebr())) {
            model.setNumebr(data.getNumebr());
        } else {
            model.setNumebr("暂无");
        }

        if (!TextUtils.isEmpty(data.getPunishmentDate())) {
            model.setPunishmentDate(data.getPunishmentDate());
        } else {
            model.setPunishmentDate("暂无");
        }

        if (!TextUtils.isEmpty(data.getPunishmentDate())) {
            model.setPunishmentDate(data.getPunishmentDate());
        } else {
            model.setPunishmentDate("暂无");
        }

        // Validity fields are copied as raw strings with no date parsing or comparison, so a date
        // is displayed exactly as it was received.
        if (!TextUtils.isEmpty(data.getValidPeriod())) {
            model.setValidPeriod(data.getValidPeriod());
        } else {
            model.setValidPeriod("暂无");
        }

        if (!TextUtils.isEmpty(data.getValidUntil())) {
            model.setValidUntil(data.getValidUntil());
        } else {
            model.setValidUntil("暂无");
        }

        if (!TextUtils.isEmpty(data.getPunishmentOrgan())) {
            model.setPunishmentOrgan(data.getPunishmentOrgan());
        } else {
            model.setPunishmentOrgan("暂无");
        }

        // The punishing organ's credit code and the data source unit's credit code are separate
        // from the record's own unifiedSocialCreditCode, and each has its own fallback.
        if (!TextUtils.isEmpty(data.getPunishmentOrganUnifiedSocialCreditCode())) {
            model.setPunishmentOrganUnifiedSocialCreditCode(data.getPunishmentOrganUnifiedSocialCreditCode());
        } else {
            model.setPunishmentOrganUnifiedSocialCreditCode("暂无");
        }

        if (!TextUtils.isEmpty(data.getDataSourceUnit())) {
            model.setDataSourceUnit(data.getDataSourceUnit());
        } else {
            model.setDataSourceUnit("暂无");
        }

        if (!TextUtils.isEmpty(data.getDataSourceUnitUnifiedSocialCreditCode())) {
            model.setDataSourceUnitUnifiedSocialCreditCode(data.getDataSourceUnitUnifiedSocialCreditCode());
        } else {
            model.setDataSourceUnitUnifiedSocialCreditCode("暂无");
        }

        if (!TextUtils.isEmpty(data.getRemarks())) {
            model.setRemarks(data.getRemarks());
        } else {
            model.setRemarks("暂无");
        }

        // Every field copied above is non-null at this point, so callers can bind these fields
        // without null checks.
        return model;
    }

    @Override
    public void onRequestError(DishonestyInfoDetailDTO dto) {
        // The base decorator's error handling runs before any of the checks below, so it still
        // happens when the DTO is null.
        super.onRequestError(dto);

        if (dto == null) {
            return;
        }

        if (dto.getData() == null) {
            return;
        }

        String code = dto.getData().getCode();
        // Nothing is reported without a non-empty code. Otherwise the code and the data's title go
        // to ErrorUtils.getMsg.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        ErrorUtils.getMsg(code, dto.getData().getTitle());
    }
}
