/*
 * Converts a certificate-view response into a CertificationModel whose four fields are never null
 * once built. The enterprise map, exam report, repairable dishonesty info list and training proof
 * list are copied when present. An empty HashMap, "" or an empty ArrayList is put in their place
 * when the source is null or empty. A null response or data part yields null, and failures pass
 * their code and title to ErrorUtils.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.CertificationDTO;
import com.lorravex.greencredit.model.CertificationModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description 查看证书
 */
public class CertificationTranslator extends HttpHandlerDecorator<CertificationDTO, CertificationModel> {
    @Override
    public CertificationModel dealData(CertificationDTO data) {
        if (data != null) {
            CertificationDTO.Content content = data.getData();
            if (content != null) {
                CertificationModel certificationModel = new CertificationModel();
                // An empty source collection is also swapped for a fresh empty one, so callers can
                // test its size without a null check.
                if (content.getEnterprise() != null && content.getEnterprise().size() > 0) {
                    certificationModel.setEnterprise(content.getEnterprise());
                } else {
                    certificationModel.setEnterprise(new HashMap<>());
                }
                if (!TextUtils.isEmpty(content.getExamReport())) {
                    certificationModel.setExamReport(content.getExamReport());
                } else {
                    certificationModel.setExamReport("");
                }
                if (content.getRepairableDishonestyInfo() != null && content.getRepairableDishonestyInfo().size() > 0) {
                    certificationModel.setRepairableDishonestyInfo(content.getRepairableDishonestyInfo());
                } else {
                    certificationModel.setRepairableDishonestyInfo(new ArrayList<>());
                }
                if (content.getTrainingProof() != null && content.getTrainingProof().size() > 0) {
                    certificationModel.setTrainingProof(content.getTrainingProof());
                } else {
                    certificationModel.setTrainingProof(new ArrayList<>());
                }
                return certificationModel;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(CertificationDTO data) {
        super.onRequestError(data);
        // Only a non-empty code reaches ErrorUtils; the super call has already run either way.
        if (data != null && data.getData() != null) {
            String code = data.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                ErrorUtils.getMsg(code, data.getData().getTitle());
            }
        }
    }
}
