/*
 * Converts a single-enterprise detail response into one CompanyModel covering identity, contacts,
 * uploaded documents, the power-of-attorney template, the application state and dishonesty info.
 * Plain text fields are copied or replaced with "", so they are never null in the result. File
 * fields differ: logo, business licence and power of attorney keep only the raw identify key,
 * while the template becomes a full URL built with Http.getOSSUrl(). dealData returns null only
 * when the response or its data part is null. Failures with a non-empty code go to ErrorUtils with
 * the title.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.CompanyDTO;
import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.network.ErrorUtils;
import com.lorravex.greencredit.network.Http;

import java.util.Map;

/**
 * Description 根据id查询企业详细信息
 */
public class CompanyInfoTranslator extends HttpHandlerDecorator<CompanyDTO, CompanyModel> {
    @Override
    public CompanyModel dealData(CompanyDTO dto) {
        if (dto != null) {
            CompanyDTO.Content content = dto.getData();
            if (content != null) {
                CompanyModel companyModel = new CompanyModel();
                if (!TextUtils.isEmpty(content.getId())) {
                    companyModel.setId(content.getId());
                } else {
                    companyModel.setId("");
                }
                if (!TextUtils.isEmpty(content.getName())) {
                    companyModel.setName(content.getName());
                } else {
                    companyModel.setName("");
                }
                // Only the "identify" value of the logo map is kept, without the OSS base URL that
                // CompanyTranslator prepends for its list items; a null or empty map gives "". The
                // business licence and power of attorney maps below are handled the same way.
                Map<String, String> logo = content.getLogo();
                if (logo != null && logo.size() > 0) {
                    companyModel.setLogo(logo.get("identify"));
                } else {
                    companyModel.setLogo("");
                }
                if (!TextUtils.isEmpty(content.getLegalPerson())) {
                    companyModel.setLegalPerson(content.getLegalPerson());
                } else {
                    companyModel.setLegalPerson("");
                }
                if (!TextUtils.isEmpty(content.getUnifiedSocialCreditCode())) {
                    companyModel.setUnifiedSocialCreditCode(content.getUnifiedSocialCreditCode());
                } else {
                    companyModel.setUnifiedSocialCreditCode("");
                }
                if (!TextUtils.isEmpty(content.getEstablishDate())) {
                    companyModel.setEstablishDate(content.getEstablishDate());
                } else {
                    companyModel.setEstablishDate("");
                }
                if (!TextUtils.isEmpty(content.getCapital())) {
                    companyModel.setCapital(content.getCapital());
                } else {
                    companyModel.setCapital("");
                }
                if (!TextUtils.isEmpty(content.getContactsName())) {
                    companyModel.setContactsName(content.getContactsName());
                } else {
                    companyModel.setContactsName("");
                }
                if (!TextUtils.isEmpty(content.getContactsCellphone())) {
                    companyModel.setContactsCellphone(content.getContactsCellphone());
                } else {
                    companyModel.setContactsCellphone("");
                }
                Map<String, String> businessLicense = content.getBusinessLicense();
                if (businessLicense != null && businessLicense.size() > 0) {
                    companyModel.setBusinessLicense(businessLicense.get("identify"));
                } else {
                    companyModel.setBusinessLicense("");
                }
                Map<String, String> powerAttorney = content.getPowerAttorney();
                if (powerAttorney != null && powerAttorney.size() > 0) {
                    companyModel.setPowerAttorney(powerAttorney.get("identify"));
                } else {
                    companyModel.setPowerAttorney("");
                }
                // The template is nested one level deeper than in AttorneyTemplateTranslator. The
                // outer map holds the file map under "template", and that map has "identify" and
                // "name". With identify "t.doc", the URL becomes getOSSUrl() + "t.doc".
                Map<String, Map<String, String>> powerAttorneyTemplate = content.getPowerAttorneyTemplate();
                if (powerAttorneyTemplate != null && powerAttorneyTemplate.size() > 0) {
                    Map<String, String> map = powerAttorneyTemplate.get("template");
                    // If the outer map has entries but no usable "template" map, neither template
                    // field is set. They then keep CompanyModel's defaults, not the "" that the
                    // else branch assigns when the outer map is empty.
                    if (map != null && map.size() > 0) {
                        String identify = map.get("identify");
                        String name = map.get("name");
                        companyModel.setPowerAttorneyTemplate(Http.getOSSUrl() + identify);
                        companyModel.setPowerAttorneyTemplateFileName(name);
                    }
                } else {
                    companyModel.setPowerAttorneyTemplate("");
                    companyModel.setPowerAttorneyTemplateFileName("");
                }
                if (!TextUtils.isEmpty(content.getCaptcha())) {
                    companyModel.setCaptcha(content.getCaptcha());
                } else {
                    companyModel.setCaptcha("");
                }
                if (!TextUtils.isEmpty(content.getApplyStatus())) {
                    companyModel.setApplyStatus(content.getApplyStatus());
                } else {
                    companyModel.setApplyStatus("");
                }
                if (!TextUtils.isEmpty(content.getRejectReason())) {
                    companyModel.setRejectReason(content.getRejectReason());
                } else {
                    companyModel.setRejectReason("");
                }
                if (!TextUtils.isEmpty(content.getCreateTime())) {
                    companyModel.setCreateTime(content.getCreateTime());
                } else {
                    companyModel.setCreateTime("");
                }
                // Dishonesty info is set only when it is non-null, and unlike the text fields it
                // gets no empty substitute.
                if (content.getDishonestyInfo() != null) {
                    companyModel.setDishonestyInfo(content.getDishonestyInfo());
                }
                return companyModel;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(CompanyDTO data) {
        super.onRequestError(data);
        // The super call runs first; the code-specific step is skipped when the data part is
        // missing or its code is empty.
        if (data != null && data.getData() != null) {
            String code = data.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                ErrorUtils.getMsg(code, data.getData().getTitle());
            }
        }
    }
}
