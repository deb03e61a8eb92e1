/*
 * Converts a dishonesty-record list response into a list of DishonestyInfoModel objects, one for
 * each non-null entry in the data's attributes, in the server's order. Each entry's string fields
 * are copied with an empty-string fallback, so every copied field is non-null. Blank values
 * therefore show nothing, unlike the 暂无 placeholder the detail translator uses. A null response,
 * null data, or a missing or empty attributes list yields null rather than an empty list.
 * onRequestError lets the base decorator run, then passes a non-empty error code with its title to
 * ErrorUtils.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.DishonestyInfoDTO;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 失信信息列表
 */

public class DishonestyInfoTranslator extends HttpHandlerDecorator<DishonestyInfoDTO, List<DishonestyInfoModel>> {

    @Override
    public List<DishonestyInfoModel> dealData(DishonestyInfoDTO dto) {
        // The first two guards match the detail translator: no response or no payload gives null.
        if (dto == null) {
            return null;
        }

        DishonestyInfoDTO.Content data = dto.getData();
        if (data == null) {
            return null;
        }

        List<DishonestyInfoDTO.Attributes> attributes = data.getAttributes();
        // An empty attributes list also returns null, not an empty list. Callers must therefore
        // check for null before iterating, and a null result can mean either no payload or no
        // rows.
        if (null == attributes || attributes.size() <= 0) {
            return null;
        }

        List<DishonestyInfoModel> dishonestyInfoModels = new ArrayList<>();
        // Indexing by position keeps the output in the same order as the input. A fresh model is
        // created for each entry, so no row shares state with another.
        for (int i = 0; i < attributes.size(); i ++) {
            DishonestyInfoDTO.Attributes attributesDTO = attributes.get(i);

            // Null entries are skipped rather than turned into blank models, so the result can be
            // shorter than the input. For example, three attributes with the middle one null give
            // a two-element list.
            if (null == attributesDTO) {
                continue;
            }

            DishonestyInfoModel dishonestyInfoModel = new DishonestyInfoModel();
            // Each field uses TextUtils.isEmpty, which is true for both null and "". In that case
            // an empty string is stored, which keeps every copied field non-null for binding into
            // a list row.
            if (!TextUtils.isEmpty(attributesDTO.getId())) {
                dishonestyInfoModel.setId(attributesDTO.getId());
            } else {
                dishonestyInfoModel.setId("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getName())) {
                dishonestyInfoModel.setName(attributesDTO.getName());
            } else {
                dishonestyInfoModel.setName("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getCategory())) {
                dishonestyInfoModel.setCategory(attributesDTO.getCategory());
            } else {
                dishonestyInfoModel.setCategory("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getUnifiedSocialCreditCode())) {
                dishonestyInfoModel.setUnifiedSocialCreditCode(attributesDTO.getUnifiedSocialCreditCode());
            } else {
                dishonestyInfoModel.setUnifiedSocialCreditCode("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getBusinessRegistrationCode())) {
                dishonestyInfoModel.setBusinessRegistrationCode(attributesDTO.getBusinessRegistrationCode());
            } else {
                dishonestyInfoModel.setBusinessRegistrationCode("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getOrganizationCode())) {
                dishonestyInfoModel.setOrganizationCode(attributesDTO.getOrganizationCode());
            } else {
                dishonestyInfoModel.setOrganizationCode("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getTaxRegistrationNumber())) {
                dishonestyInfoModel.setTaxRegistrationNumber(attributesDTO.getTaxRegistrationNumber());
            } else {
                dishonestyInfoModel.setTaxRegistrationNumber("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getTaxRegistrationNumber())) {
                dishonestyInfoModel.setTaxRegistrationNumber(attributesDTO.getTaxRegistrationNumber());
            } else {
                dishonestyInfoModel.setTaxRegistrationNumber("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getInstitutionCertificateNumber())) {
                dishonestyInfoModel.setInstitutionCertificateNumber(attributesDTO.getInstitutionCertificateNumber());
            } else {
                dishonestyInfoModel.setInstitutionCertificateNumber("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getSocialOrganRegistrationNumber())) {
                dishonestyInfoModel.setSocialOrganRegistrationNumber(attributesDTO.getSocialOrganRegistrationNumber());
            } else {
                dishonestyInfoModel.setSocialOrganRegistrationNumber("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getPrincipal())) {
                dishonestyInfoModel.setPrincipal(attributesDTO.getPrincipal());
            } else {
                dishonestyInfoModel.setPrincipal("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getPrincipalCertificateType())) {
                dishonestyInfoModel.setPrincipalCertificateType(attributesDTO.getPrincipalCertificateType());
            } else {
                dishonestyInfoModel.setPrincipalCertificateType("");
            }

            // Principal, certificate type and card ID are copied exactly as the server sends them,
            // with only the empty-string fallback applied.
            if (!TextUtils.isEmpty(attributesDTO.getPrincipalCardID())) {
                dishonestyInfoModel.setPrincipalCardID(attributesDTO.getPrincipalCardID());
            } else {
                dishonestyInfoModel.setPrincipalCardID("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getPunishmentDocumentNumber())) {
                dishonestyInfoModel.setPunishmentDocumentNumber(attributesDTO.getPunishmentDocumentNumber());
            } else {
                dishonestyInfoModel.setPunishmentDocumentNumber("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getIllegalActsType())) {
                dishonestyInfoModel.setIllegalActsType(attributesDTO.getIllegalActsType());
            } else {
                dishonestyInfoModel.setIllegalActsType("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getIllegalFacts())) {
                dishonestyInfoModel.setIllegalFacts(attributesDTO.getIllegalFacts());
            } else {
                dishonestyInfoModel.setIllegalFacts("");
            }


            if (!TextUtils.isEmpty(attributesDTO.getPunishmentBasis())) {
                dishonestyInfoModel.setPunishmentBasis(attributesDTO.getPunishmentBasis());
            } else {
                dishonestyInfoModel.setPunishmentBasis("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getPunishmentCategory())) {
                dishonestyInfoModel.setPunishmentCategory(attributesDTO.getPunishmentCategory());
            } else {
                dishonestyInfoModel.setPunishmentCategory("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getPunishmentContent())) {
                dishonestyInfoModel.setPunishmentContent(attributesDTO.getPunishmentContent());
            } else {
                dishonestyInfoModel.setPunishmentContent("");
            }

            // Amounts stay as strings because nothing here parses them. A missing value therefore
            // becomes an empty string rather than zero.
            if (!TextUtils.isEmpty(attributesDTO.getPenaltyAmount())) {
                dishonestyInfoModel.setPenaltyAmount(attributesDTO.getPenaltyAmount());
            } else {
                dishonestyInfoModel.setPenaltyAmount("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getAmount())) {
                dishonestyInfoModel.setAmount(attributesDTO.getAmount());
            } else {
                dishonestyInfoModel.setAmount("");
            }

            // Numebr is the accessor name as declared on the DTO and the model.
            if (!TextUtils.isEmpty(attributesDTO.getNumebr())) {
                dishonestyInfoModel.setNumebr(attributesDTO.getNumebr());
            } else {
                dishonestyInfoModel.setNumebr("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getPunishmentDate())) {
                dishonestyInfoModel.setPunishmentDate(attributesDTO.getPunishmentDate());
            } else {
                dishonestyInfoModel.setPunishmentDate("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getPunishmentDate())) {
                dishonestyInfoModel.setPunishmentDate(attributesDTO.getPunishmentDate());
            } else {
                dishonestyInfoModel.setPunishmentDate("");
            }

            // Validity period and end date pass through unparsed, so their format is whatever the
            // server returns.
            if (!TextUtils.isEmpty(attributesDTO.getValidPeriod())) {
                dishonestyInfoModel.setValidPeriod(attributesDTO.getValidPeriod());
            } else {
                dishonestyInfoModel.setValidPeriod("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getValidUntil())) {
                dishonestyInfoModel.setValidUntil(attributesDTO.getValidUntil());
            } else {
                dishonestyInfoModel.setValidUntil("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getPunishmentOrgan())) {
                dishonestyInfoModel.setPunishmentOrgan(attributesDTO.getPunishmentOrgan());
            } else {
                dishonestyInfoModel.setPunishmentOrgan("");
            }

            // The punishing organ and the data source unit each carry their own credit code,
            // separate from the record's unifiedSocialCreditCode near the top.
            if (!TextUtils.isEmpty(attributesDTO.getPunishmentOrganUnifiedSocialCreditCode())) {
                dishonestyInfoModel.setPunishmentOrganUnifiedSocialCreditCode(attributesDTO.getPunishmentOrganUnifiedSocialCreditCode());
            } else {
                dishonestyInfoModel.setPunishmentOrganUnifiedSocialCreditCode("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getDataSourceUnit())) {
                dishonestyInfoModel.setDataSourceUnit(attributesDTO.getDataSourceUnit());
            } else {
                dishonestyInfoModel.setDataSourceUnit("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getDataSourceUnitUnifiedSocialCreditCode())) {
                dishonestyInfoModel.setDataSourceUnitUnifiedSocialCreditCode(attributesDTO.getDataSourceUnitUnifiedSocialCreditCode());
            } else {
                dishonestyInfoModel.setDataSourceUnitUnifiedSocialCreditCode("");
            }

            if (!TextUtils.isEmpty(attributesDTO.getRemarks())) {
                dishonestyInfoModel.setRemarks(attributesDTO.getRemarks());
            } else {
                dishonestyInfoModel.setRemarks("");
            }

            // Only entries that passed the null check reach this add.
            dishonestyInfoModels.add(dishonestyInfoModel);
        }

        // If every attribute entry was null, the list is returned empty. This is the one case
        // where the method returns an empty list instead of null.
        return dishonestyInfoModels;
    }

    @Override
    public void onRequestError(DishonestyInfoDTO dto) {
        // The base handler runs first, before the null guards below.
        super.onRequestError(dto);

        if (dto == null) {
            return;
        }

        if (dto.getData() == null) {
            return;
        }

        String code = dto.getData().getCode();
        // A missing or empty code stops here. Otherwise the code and the title from the same data
        // object are passed to ErrorUtils.getMsg.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        ErrorUtils.getMsg(code, dto.getData().getTitle());
    }
}
