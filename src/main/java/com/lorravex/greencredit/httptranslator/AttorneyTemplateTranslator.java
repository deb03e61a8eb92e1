/*
 * Turns the power-of-attorney template response into a CompanyModel in which only the template's
 * download URL and file name are filled. Failed responses with a non-empty code have their code
 * and title passed to ErrorUtils, after the decorator's own error handling has run. dealData
 * returns null only when the response or its data part is null.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.AttorneyTemplateDTO;
import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.network.ErrorUtils;
import com.lorravex.greencredit.network.Http;

import java.util.Map;

/**
 * Description 授权委托书模板
 */
public class AttorneyTemplateTranslator extends HttpHandlerDecorator<AttorneyTemplateDTO, CompanyModel> {
    @Override
    public CompanyModel dealData(AttorneyTemplateDTO dto) {
        if (dto != null) {
            AttorneyTemplateDTO.Content content = dto.getData();
            if (content != null) {
                CompanyModel companyModel = new CompanyModel();
                // The template map holds the stored file key under "identify" and the display name
                // under "name". The key is appended to Http.getOSSUrl(), so an identify of "x.pdf"
                // gives getOSSUrl() + "x.pdf".
                Map<String, String> map = content.getTemplate();
                if (map != null && map.size() > 0) {
                    String identify = map.get("identify");
                    String name = map.get("name");
                    companyModel.setPowerAttorneyTemplate(Http.getOSSUrl() + identify);
                    companyModel.setPowerAttorneyTemplateFileName(name);
                } else {
                    // A null or empty map still yields a model, with both template fields set to
                    // empty strings.
                    companyModel.setPowerAttorneyTemplate("");
                    companyModel.setPowerAttorneyTemplateFileName("");
                }
                return companyModel;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(AttorneyTemplateDTO data) {
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String code = data.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                ErrorUtils.getMsg(code, data.getData().getTitle());
            }
        }
    }
}
