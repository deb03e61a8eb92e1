/*
 * Converts a ReportListDTO payload into a list of ReportModel objects and skips null entries, so
 * the result can be shorter than the payload list. String fields become "" when null or empty, and
 * the home image and thumbnail maps are set only when they are non-empty. A null DTO, a null
 * payload or an empty entry list yields null rather than an empty list. On a request error the
 * base handler runs first, then a non-empty code and the title are passed to ErrorUtils.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.ReportListDTO;
import com.lorravex.greencredit.model.ReportModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportIndexTranslator extends HttpHandlerDecorator<ReportListDTO, List<ReportModel>> {
    @Override
    public List<ReportModel> dealData(ReportListDTO dto) {
        if (dto == null) return null;
        ReportListDTO.Content content = dto.getData();
        if (content == null) return null;
        List<ReportListDTO.Attribute> attributeList = content.getList();
        // A null list and a list of size 0 both return null, so callers cannot tell them apart.
        if (attributeList == null || attributeList.size() <= 0) {
            return null;
        }
        List<ReportModel> modelList = new ArrayList<>();
        // The loop walks by index over the list fetched once above, visiting each entry once and
        // in order.
        for (int i = 0; i < attributeList.size(); i++) {
            ReportListDTO.Attribute attribute = attributeList.get(i);
            // Null entries are dropped with no placeholder: for entries [a, null, b] the result
            // holds two models, one for a and one for b.
            if (attribute == null) {
                continue;
            }
            ReportModel model = new ReportModel();
            String id = attribute.getId();
            // Each string field follows the same rule: null or empty becomes "".
            if (!TextUtils.isEmpty(id)) {
                model.setId(id);
            } else {
                model.setId("");
            }
            String reportName = attribute.getReportName();
            if (!TextUtils.isEmpty(reportName)) {
                model.setReportName(reportName);
            } else {
                model.setReportName("");
            }

            String organizationName = attribute.getOrganizationName();
            if (!TextUtils.isEmpty(organizationName)) {
                model.setOrganizationName(organizationName);
            } else {
                model.setOrganizationName("");
            }

            String organizationLogo = attribute.getOrganizationLogo();
            if (!TextUtils.isEmpty(organizationLogo)) {
                model.setOrganizationLogo(organizationLogo);
            } else {
                model.setOrganizationLogo("");
            }

            String organizationUrl = attribute.getOrganizationUrl();
            if (!TextUtils.isEmpty(organizationUrl)) {
                model.setOrganizationUrl(organizationUrl);
            } else {
                model.setOrganizationUrl("");
            }

            String price = attribute.getAndroidPrice();
            if (!TextUtils.isEmpty(price)) {
                model.setAndroidPrice(attribute.getPrice());
            } else {
                model.setAndroidPrice("");
            }

            String androidPrice = attribute.getAndroidPrice();
            if (!TextUtils.isEmpty(androidPrice)) {
                model.setAndroidPrice(androidPrice);
            } else {
                model.setAndroidPrice("");
            }

            String isApplicableEnterprise = attribute.getIsApplicableEnterprise();
            if (!TextUtils.isEmpty(isApplicableEnterprise)) {
                model.setIsApplicableEnterprise(isApplicableEnterprise);
            } else {
                model.setIsApplicableEnterprise("");
            }

            Map<String, String> homeImg = attribute.getHomeImage();
            // A map is set only when it has at least one entry; otherwise the model keeps the
            // value a new ReportModel starts with.
            if (homeImg != null && homeImg.size() > 0) {
                model.setHomeImage(homeImg);
            }

            Map<String, String> thumbnailImg = attribute.getThumbnail();
            if (thumbnailImg != null && thumbnailImg.size() > 0) {
                model.setThumbnail(thumbnailImg);
            }

            // purchaseVolume and creditRating are carried as strings and are not parsed.
            String purchaseVolume = attribute.getPurchaseVolume();
            if (!TextUtils.isEmpty(purchaseVolume)) {
                model.setPurchaseVolume(purchaseVolume);
            } else {
                model.setPurchaseVolume("");
            }

            String creditRating = attribute.getCreditRating();
            if (!TextUtils.isEmpty(creditRating)) {
                model.setCreditRating(creditRating);
            } else {
                model.setCreditRating("");
            }

            // serviceThumbnail is a plain string here, unlike the thumbnail map above.
            String serviceThumbnail = attribute.getServiceThumbnail();
            if (!TextUtils.isEmpty(serviceThumbnail)) {
                model.setServiceThumbnail(serviceThumbnail);
            } else {
                model.setServiceThumbnail("");
            }
            // A model is added only after all its fields are set, so the order matches the payload
            // minus any skipped nulls.
            modelList.add(model);
        }
        return modelList;
    }

    @Override
    public void onRequestError(ReportListDTO dto) {
        // Base handling comes before the ErrorUtils lookup, which needs both a payload and a
        // non-empty code.
        super.onRequestError(dto);
        if (dto != null) {
            if (dto.getData() != null) {
                String code = dto.getData().getCode();
                if (!TextUtils.isEmpty(code)) {
                    ErrorUtils.getMsg(code, dto.getData().getTitle());
                }
            }
        }
    }
}
