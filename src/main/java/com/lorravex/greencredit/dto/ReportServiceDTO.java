/*
 * Holds one report service record directly in Content, with no further nesting. It covers ids,
 * organization and report names, dates, grade, prices for two platforms, purchase volume, images,
 * rating and flags. Its fields largely match ReportDTO.Attribute, but it adds applePrice, keeps
 * organizationLogo as a String, and lacks serviceName, userName, createTime, number, snapshot and
 * statusTime. Converting between the two therefore needs field-by-field copying. Values are stored
 * and returned as given, with no parsing or checks.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.Map;

public class ReportServiceDTO extends BaseDTO {


    /**
     * Null until setData is called. Fields are then read as getData().getReportName() and so on.
     */
    private Content data;

    public Content getData() {
        return data;
    }

    public void setData(Content data) {
        this.data = data;
    }


    /**
     * A static nested class, so it can be created with new ReportServiceDTO.Content() without an
     * outer instance, unlike ReportDTO.Attribute.
     */
    public static class Content extends BaseData{

        private String id;

        private String organizationName;

        private String reportName;

        /**
         * thumbnail, homeImage and attachment are string maps, while serviceThumbnail is a single
         * String.
         */
        private Map<String,String> thumbnail;

        /**
         * Issue and end times are Strings, and nothing here checks that endTime falls after
         * issueTime.
         */
        private String issueTime;

        private String endTime;

        private String reportNumber;

        private String grade;

        /**
         * Typed as Object, so callers need an instanceof check before any cast.
         */
        private Object electronicReport;

        //0-系统上传 1-微信上传
        private int reportUploadMode;

        /**
         * Both prices are Strings, for example "12.50". Convert them with new BigDecimal(...)
         * before any sum or comparison; the conversion fails on null or non-numeric text.
         */
        private String applePrice;

        private String androidPrice;

        private String purchaseVolume;

        private Map<String,String> homeImage;

        /**
         * A plain String here, while ReportDTO.Attribute holds the same name as a string map.
         */
        private String organizationLogo;

        private String organizationUrl;

        private String creditRating;

        /**
         * A flag kept as text, as is isAgreement. Compare with equals and allow for null.
         */
        private String isApplicableEnterprise;

        private Map<String,String> attachment;

        private String serviceThumbnail;

        private String isAgreement;

        public String getOrganizationName() {
            return organizationName;
        }

        public void setOrganizationName(String organizationName) {
            this.organizationName = organizationName;
        }

        public String getReportName() {
            return reportName;
        }

        public void setReportName(String reportName) {
            this.reportName = reportName;
        }


        public String getIssueTime() {
            return issueTime;
        }

        public void setIssueTime(String issueTime) {
            this.issueTime = issueTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getReportNumber() {
            return reportNumber;
        }

        public void setReportNumber(String reportNumber) {
            this.reportNumber = reportNumber;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public Object getElectronicReport() {
            return electronicReport;
        }

        public void setElectronicReport(Object electronicReport) {
            this.electronicReport = electronicReport;
        }

        /**
         * A primitive int, so an unset mode reads as 0, the first listed code, and an absent mode
         * looks the same as an explicit 0.
         */
        public int getReportUploadMode() {
            return reportUploadMode;
        }

        public void setReportUploadMode(int reportUploadMode) {
            this.reportUploadMode = reportUploadMode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getApplePrice() {
            return applePrice;
        }

        public void setApplePrice(String applePrice) {
            this.applePrice = applePrice;
        }

        public String getAndroidPrice() {
            return androidPrice;
        }

        public void setAndroidPrice(String androidPrice) {
            this.androidPrice = androidPrice;
        }

        public Map<String, String> getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(Map<String, String> thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getPurchaseVolume() {
            return purchaseVolume;
        }

        public void setPurchaseVolume(String purchaseVolume) {
            this.purchaseVolume = purchaseVolume;
        }

        public String getIsApplicableEnterprise() {
            return isApplicableEnterprise;
        }

        public void setIsApplicableEnterprise(String isApplicableEnterprise) {
            this.isApplicableEnterprise = isApplicableEnterprise;
        }

        /**
         * Returns the stored map itself, not a copy.
         */
        public Map<String, String> getHomeImage() {
            return homeImage;
        }

        public void setHomeImage(Map<String, String> homeImage) {
            this.homeImage = homeImage;
        }

        public String getOrganizationLogo() {
            return organizationLogo;
        }

        public void setOrganizationLogo(String organizationLogo) {
            this.organizationLogo = organizationLogo;
        }

        public String getOrganizationUrl() {
            return organizationUrl;
        }

        public void setOrganizationUrl(String organizationUrl) {
            this.organizationUrl = organizationUrl;
        }

        public String getCreditRating() {
            return creditRating;
        }

        public void setCreditRating(String creditRating) {
            this.creditRating = creditRating;
        }

        public String getServiceThumbnail() {
            return serviceThumbnail;
        }

        public void setServiceThumbnail(String serviceThumbnail) {
            this.serviceThumbnail = serviceThumbnail;
        }

        public String getIsAgreement() {
            return isAgreement;
        }

        public void setIsAgreement(String isAgreement) {
            this.isAgreement = isAgreement;
        }

        public Map<String, String> getAttachment() {
            return attachment;
        }

        public void setAttachment(Map<String, String> attachment) {
            this.attachment = attachment;
        }
    }
}
