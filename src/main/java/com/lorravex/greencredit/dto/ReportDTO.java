/*
 * Wraps one report record: data holds a Content with its own id and an Attribute that carries the
 * report's descriptive fields. These include organization, name, dates, grade, price, images,
 * attachment, user and status times. Attribute is declared as an inner class, not a static one, so
 * each Attribute belongs to an enclosing ReportDTO and is created with an expression such as
 * dto.new Attribute(). All fields are plain values or references with matching getters and
 * setters, and nothing is computed, validated or copied.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.Map;

public class ReportDTO extends BaseDTO {


    /**
     * Null until setData is called. The report fields sit two levels down, at
     * getData().getReport().
     */
    private Content data;

    public Content getData() {
        return data;
    }

    public void setData(Content data) {
        this.data = data;
    }


    public static class Content extends BaseData{

        /**
         * Id of the Content. Attribute has its own id field, and the two are set separately, so
         * they can hold different values.
         */
        private String id;

        private Attribute report;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Attribute getReport() {
            return report;
        }

        public void setReport(Attribute report) {
            this.report = report;
        }
    }

    /**
     * Because it is non-static, an Attribute keeps a hidden reference to the ReportDTO that
     * created it. Code outside a ReportDTO instance must write outerDto.new Attribute() to make
     * one.
     */
    public class Attribute{

        private String id;

        private String organizationName;

        private String reportName;

        /**
         * The image fields here (thumbnail, homeImage, organizationLogo, attachment) are string
         * maps, whereas serviceThumbnail is a plain String.
         */
        private Map<String,String> thumbnail;

        private String issueTime;

        private String endTime;

        private String reportNumber;

        private String grade;

        /**
         * Typed as Object, so its runtime type depends on whatever was set. Callers must check
         * with instanceof before casting.
         */
        private Object electronicReport;

        //0-系统上传 1-微信上传
        private int reportUploadMode;

        /**
         * Price and purchase volume are Strings. Any arithmetic needs parsing first, for example
         * new BigDecimal(getAndroidPrice()), which throws on null or non-numeric text.
         */
        private String androidPrice;

        private String purchaseVolume;

        private Map<String,String> homeImage;

        /**
         * A string map here, whereas ReportServiceDTO.Content keeps organizationLogo as a String,
         * so values cannot be copied between the two without conversion.
         */
        private Map<String,String> organizationLogo;

        private String organizationUrl;

        private String creditRating;

        /**
         * A flag kept as text, like isAgreement. Test it with equals and allow for null.
         */
        private String isApplicableEnterprise;

        private Map<String,String> attachment;

        private String serviceThumbnail;

        private String isAgreement;

        private String serviceName;

        private String userName;

        /**
         * createTime and statusTime are plain Strings, and no format is enforced.
         */
        private String createTime;

        /**
         * number and reportNumber are two separate String fields, each set and read on its own.
         */
        private String number;

        private String snapshot;

        private String statusTime;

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
         * Returns a primitive int, so an Attribute whose mode was never set reports 0, the first
         * code listed on the field. An unset mode cannot be told apart from an explicit 0.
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

        public String getAndroidPrice() {
            return androidPrice;
        }

        public void setAndroidPrice(String androidPrice) {
            this.androidPrice = androidPrice;
        }

        /**
         * Returns the stored map itself, so changes to it alter this Attribute.
         */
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

        public Map<String, String> getHomeImage() {
            return homeImage;
        }

        public void setHomeImage(Map<String, String> homeImage) {
            this.homeImage = homeImage;
        }

        public Map<String, String> getOrganizationLogo() {
            return organizationLogo;
        }

        public void setOrganizationLogo(Map<String, String> organizationLogo) {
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

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getSnapshot() {
            return snapshot;
        }

        public void setSnapshot(String snapshot) {
            this.snapshot = snapshot;
        }

        public String getStatusTime() {
            return statusTime;
        }

        public void setStatusTime(String statusTime) {
            this.statusTime = statusTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
