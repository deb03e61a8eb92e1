/*
 * Converts a report-service response DTO into a single ReportModel, and sends error payloads to
 * the app's error lookup. dealData copies each field of the response's data content onto a new
 * model. Null or empty strings become "", a null list becomes an empty ArrayList and a null or
 * empty thumbnail map becomes a new HashMap. Every field it sets except home image, attachment and
 * upload mode therefore ends non-null. It returns null when the response or its content is null.
 * onRequestError runs the inherited handler first, then passes a non-empty error code and its
 * title from the same content object to ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.ReportServiceDTO;
import com.lorravex.greencredit.model.ReportModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportServiceTranslator extends HttpHandlerDecorator<ReportServiceDTO, ReportModel> {

    @Override
    public ReportModel dealData(ReportServiceDTO data) {
        if (data != null) {
            // Both the wrapper and its content must be non-null; if either is null the method
            // skips to the final return and yields null rather than an empty model.
            ReportServiceDTO.Content content = data.getData();
            if (content != null) {
                ReportModel reportModel = new ReportModel();
                // TextUtils.isEmpty is true for null and for "", so an id of null or "" ends as
                // "". The same null-or-empty rule governs every isEmpty branch below.
                if (!TextUtils.isEmpty(content.getId())) {
                    reportModel.setId(content.getId());
                } else {
                    reportModel.setId("");
                }
                if (!TextUtils.isEmpty(content.getOrganizationName())) {
                    reportModel.setOrganizationName(content.getOrganizationName());
                } else {
                    reportModel.setOrganizationName("");
                }
                if (!TextUtils.isEmpty(content.getOrganizationLogo())) {
                    reportModel.setOrganizationLogo(content.getOrganizationLogo());
                } else {
                    reportModel.setOrganizationLogo("");
                }
                if (!TextUtils.isEmpty(content.getReportName())) {
                    reportModel.setReportName(content.getReportName());
                } else {
                    reportModel.setReportName("");
                }
                if (!TextUtils.isEmpty(content.getIssueTime())) {
                    reportModel.setIssueTime(content.getIssueTime());
                } else {
                    reportModel.setIssueTime("");
                }
                if (!TextUtils.isEmpty(content.getEndTime())) {
                    reportModel.setEndTime(content.getEndTime());
                } else {
                    reportModel.setEndTime("");
                }
                if (!TextUtils.isEmpty(content.getReportNumber())) {
                    reportModel.setReportNumber(content.getReportNumber());
                } else {
                    reportModel.setReportNumber("");
                }
                if (!TextUtils.isEmpty(content.getGrade())) {
                    reportModel.setGrade(content.getGrade());
                } else {
                    reportModel.setGrade("");
                }
                // This field and the price, volume and applicability fields below are tested only
                // against null, so an empty value from the DTO is kept as it is. A null electronic
                // report list becomes a new empty ArrayList, so the model's list is never null.
                if (content.getElectronicReport() != null) {
                    reportModel.setElectornicReport(content.getElectronicReport());
                } else {
                    reportModel.setElectornicReport(new ArrayList<>());
                }
                if (content.getApplePrice() != null) {
                    reportModel.setApplePrice(content.getApplePrice());
                } else {
                    reportModel.setApplePrice("");
                }
                if (content.getAndroidPrice() != null) {
                    reportModel.setAndroidPrice(content.getAndroidPrice());
                } else {
                    reportModel.setAndroidPrice("");
                }
                // A thumbnail map counts as present only when it is non-null and has at least one
                // entry. Null or {} is replaced by a fresh HashMap.
                Map<String, String> thumbnailMap = content.getThumbnail();
                if (thumbnailMap != null && thumbnailMap.size() > 0) {
                    reportModel.setThumbnail(thumbnailMap);
                } else {
                    reportModel.setThumbnail(new HashMap<>());
                }
                if (content.getPurchaseVolume() != null) {
                    reportModel.setPurchaseVolume(content.getPurchaseVolume());
                } else {
                    reportModel.setPurchaseVolume("");
                }
                if (content.getIsApplicableEnterprise() != null) {
                    reportModel.setIsApplicableEnterprise(content.getIsApplicableEnterprise());
                } else {
                    reportModel.setIsApplicableEnterprise("");
                }
                // The upload mode is copied with no check, so a null from the DTO reaches the
                // model unchanged.
                reportModel.setReportUploadMode(content.getReportUploadMode());
                // Home image has no fallback: when the DTO map is null or empty, setHomeImage is
                // not called and this method leaves that model field unset.
                Map<String, String> image = content.getHomeImage();
                if (image != null && image.size() > 0) {
                    reportModel.setHomeImage(image);
                }
                Map<String, String> map = content.getThumbnail();
                if (map != null && map.size() > 0) {
                    reportModel.setThumbnail(map);
                }
                if (!TextUtils.isEmpty(content.getPurchaseVolume())) {
                    reportModel.setPurchaseVolume(content.getPurchaseVolume());
                } else {
                    reportModel.setPurchaseVolume("");
                }
                if (!TextUtils.isEmpty(content.getCreditRating())) {
                    reportModel.setCreditRating(content.getCreditRating());
                } else {
                    reportModel.setCreditRating("");
                }
                if (!TextUtils.isEmpty(content.getServiceThumbnail())) {
                    reportModel.setServiceThumbnail(content.getServiceThumbnail());
                } else {
                    reportModel.setServiceThumbnail("");
                }
                if (!TextUtils.isEmpty(content.getIsAgreement())) {
                    reportModel.setIsAgreement(content.getIsAgreement());
                } else {
                    reportModel.setIsAgreement("");
                }
                // Like home image, the attachment map is assigned only when it holds at least one
                // entry; otherwise the model's attachment is not touched here.
                Map<String, String> attachmentMap = content.getAttachment();
                if (attachmentMap != null && attachmentMap.size() > 0) {
                    reportModel.setAttachment(attachmentMap);
                }
                return reportModel;
            }
        }
        // Reached when data or its content is null, so callers get null and never a partially
        // filled model.
        return null;
    }

    @Override
    public void onRequestError(ReportServiceDTO data) {
        // The inherited error handling runs first. The code lookup below adds to it only when the
        // payload carries a non-empty code.
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String code = data.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                ErrorUtils.getMsg(code, data.getData().getTitle());
            }
        }
    }
}
