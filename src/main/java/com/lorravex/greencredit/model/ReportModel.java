/*
 * Holds one report's data as a plain bean extending BaseModel: private fields, each with a getter
 * and setter, and no logic beyond storing and returning values. Callers fill it through the
 * setters, read it through the getters, and can flip a selection flag on it. No method checks or
 * converts any value, so unset fields stay null, or 0 for the int upload mode and false for the
 * flag.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.Map;

/**
 * 报告的数据model
 */
public class ReportModel extends BaseModel {
    private String id; //报告ID
    private String organizationName; //机构名称
    private String reportName; //报告名称
    private String issueTime; //发证时间
    private String endTime; //截止时间
    private String reportNumber; //报告编号
    private  String grade;  //等级
    /**
     * Separate from electronicReport below: each has its own accessor pair under its own spelling,
     * and setting one leaves the other unchanged.
     */
    private Object electornicReport; //电子报告
    /**
     * Stays 0 until setReportUploadMode is called, since int fields default to zero.
     */
    private int reportUploadMode; //报告方式
    /**
     * Both prices are kept as the strings given, so any arithmetic needs the caller to parse them
     * first.
     */
    private String applePrice; //苹果价格
    private String androidPrice; //安卓价格
    /**
     * The map fields store the reference passed to their setters, and their getters return that
     * same reference, so changes a caller makes to a returned map are seen by this model.
     */
    private Map<String,String> thumbnail; //缩略图
    /**
     * Kept as text like the prices; nothing here parses it.
     */
    private String purchaseVolume; //购买量
    /**
     * A string rather than a boolean, like isAgreement, so its values are whatever the data source
     * puts in.
     */
    private String isApplicableEnterprise; //是否适用企业
    private Map<String,String> homeImage; //报告首页展示图片
    private String organizationLogo; //机构logo
    private String organizationUrl; //机构链接
    private String creditRating; //信用等级
    private String serviceThumbnail; // 展示在服务列表上面的图片

    private Object electronicReport; //报告
    private Map<String,String> attachment;
    private String isAgreement; // 是否需要签署协议
    /**
     * Under JavaBeans naming, the accessors isSelected and setSelected form a property called
     * selected, not isSelected.
     */
    private boolean isSelected; //选中状态

    public Object getElectronicReport() {
        return electronicReport;
    }

    public void setElectronicReport(Object electronicReport) {
        this.electronicReport = electronicReport;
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

    public String getServiceThumbnail() {
        return serviceThumbnail;
    }

    public void setServiceThumbnail(String serviceThumbnail) {
        this.serviceThumbnail = serviceThumbnail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    /**
     * Reads the electornicReport field only; getElectronicReport returns the other field.
     */
    public Object getElectornicReport() {
        return electornicReport;
    }

    public void setElectornicReport(Object electornicReport) {
        this.electornicReport = electornicReport;
    }

    public int getReportUploadMode() {
        return reportUploadMode;
    }

    public void setReportUploadMode(int reportUploadMode) {
        this.reportUploadMode = reportUploadMode;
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

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Plain assignment without this works here because the parameter is named selected, not
     * isSelected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
