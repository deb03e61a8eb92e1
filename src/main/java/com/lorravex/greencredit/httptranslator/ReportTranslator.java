/*
 * Builds a ReportModel from a report response whose fields sit one level deeper, in a nested
 * attribute object under the data content. dealData reads the id from the content itself and every
 * other field from that attribute. It defaults null or empty strings to "", a null electronic
 * report list to an empty ArrayList and a null or empty thumbnail map to a new HashMap. If the
 * content is present but the attribute is null, the model is still returned, carrying only the id.
 * A null response or content yields null. onRequestError runs the inherited handler and then
 * forwards a non-empty code with its title to ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.ReportDTO;
import com.lorravex.greencredit.model.ReportModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportTranslator extends HttpHandlerDecorator<ReportDTO, ReportModel> {

    @Override
    public ReportModel dealData(ReportDTO data) {
        if (data != null) {
            ReportDTO.Content content = data.getData();
            if (content != null) {
                ReportModel reportModel = new ReportModel();
                // The id comes from the content, not the attribute, so it is set even when the
                // nested attribute is missing. Null or "" becomes "".
                if (!TextUtils.isEmpty(content.getId())) {
                    reportModel.setId(content.getId());
                } else {
                    reportModel.setId("");
                }
                ReportDTO.Attribute attribute = content.getReport();
                // Every remaining field depends on the nested attribute, and this whole block is
                // skipped when it is null. For example, content with id "r1" and a null report
                // yields a model with id "r1" and no other field assigned by this method.
                if (attribute != null) {
                    if (!TextUtils.isEmpty(attribute.getOrganizationName())) {
                        reportModel.setOrganizationName(attribute.getOrganizationName());
                    } else {
                        reportModel.setOrganizationName("");
                    }
                    if (!TextUtils.isEmpty(attribute.getReportName())) {
                        reportModel.setReportName(attribute.getReportName());
                    } else {
                        reportModel.setReportName("");
                    }
                    if (!TextUtils.isEmpty(attribute.getIssueTime())) {
                        reportModel.setIssueTime(attribute.getIssueTime());
                    } else {
                        reportModel.setIssueTime("");
                    }
                    if (!TextUtils.isEmpty(attribute.getEndTime())) {
                        reportModel.setEndTime(attribute.getEndTime());
                    } else {
                        reportModel.setEndTime("");
                    }
                    if (!TextUtils.isEmpty(attribute.getReportNumber())) {
                        reportModel.setReportNumber(attribute.getReportNumber());
                    } else {
                        reportModel.setReportNumber("");
                    }
                    if (!TextUtils.isEmpty(attribute.getGrade())) {
                        reportModel.setGrade(attribute.getGrade());
                    } else {
                        reportModel.setGrade("");
                    }
                    // Unlike the string fields above, this list and the price, volume and
                    // applicability values below are tested only against null. So null becomes an
                    // empty ArrayList or "", and an empty string passes through as "".
                    if (attribute.getElectronicReport() != null) {
                        reportModel.setElectornicReport(attribute.getElectronicReport());
                    } else {
                        reportModel.setElectornicReport(new ArrayList<>());
                    }
                    // This translator sets no Apple price, organization logo or agreement flag, so
                    // those model fields keep whatever value a new ReportModel starts with.
                    if (attribute.getAndroidPrice() != null) {
                        reportModel.setAndroidPrice(attribute.getAndroidPrice());
                    } else {
                        reportModel.setAndroidPrice("");
                    }
                    // The thumbnail is stored only when the map has entries; null or {} becomes a
                    // new HashMap, so the model's thumbnail is never null once the attribute
                    // exists.
                    Map<String, String> thumbnailMap = attribute.getThumbnail();
                    if (thumbnailMap != null && thumbnailMap.size() > 0) {
                        reportModel.setThumbnail(thumbnailMap);
                    } else {
                        reportModel.setThumbnail(new HashMap<>());
                    }
                    if (attribute.getPurchaseVolume() != null) {
                        reportModel.setPurchaseVolume(attribute.getPurchaseVolume());
                    } else {
                        reportModel.setPurchaseVolume("");
                    }
                    if (attribute.getIsApplicableEnterprise() != null) {
                        reportModel.setIsApplicableEnterprise(attribute.getIsApplicableEnterprise());
                    } else {
                        reportModel.setIsApplicableEnterprise("");
                    }
                    // The upload mode is copied without any check, so null passes straight
                    // through.
                    reportModel.setReportUploadMode(attribute.getReportUploadMode());
                    // Home image gets no default: with a null or empty map the setter is skipped
                    // and the field stays as the new model had it.
                    Map<String, String> image = attribute.getHomeImage();
                    if (image != null && image.size() > 0) {
                        reportModel.setHomeImage(image);
                    }
                    Map<String, String> map = attribute.getThumbnail();
                    if (map != null && map.size() > 0) {
                        reportModel.setThumbnail(map);
                    }
                    if (!TextUtils.isEmpty(attribute.getPurchaseVolume())) {
                        reportModel.setPurchaseVolume(attribute.getPurchaseVolume());
                    } else {
                        reportModel.setPurchaseVolume("");
                    }
                    if (!TextUtils.isEmpty(attribute.getCreditRating())) {
                        reportModel.setCreditRating(attribute.getCreditRating());
                    } else {
                        reportModel.setCreditRating("");
                    }
                    if (!TextUtils.isEmpty(attribute.getServiceThumbnail())) {
                        reportModel.setServiceThumbnail(attribute.getServiceThumbnail());
                    } else {
                        reportModel.setServiceThumbnail("");
                    }
                    // The attachment follows the same rule as home image and is assigned only for
                    // a map with at least one entry.
                    Map<String, String> attachmentMap = attribute.getAttachment();
                    if (attachmentMap != null && attachmentMap.size() > 0) {
                        reportModel.setAttachment(attachmentMap);
                    }
                }
                // Returned whenever content exists, including the case where the nested attribute
                // was null.
                return reportModel;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(ReportDTO data) {
        // Inherited handling runs first, then a non-empty code and its title are forwarded to
        // ErrorUtils.getMsg.
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String code = data.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                ErrorUtils.getMsg(code, data.getData().getTitle());
            }
        }
    }
}
