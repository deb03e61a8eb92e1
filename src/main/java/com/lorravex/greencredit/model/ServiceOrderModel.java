/*
 * Describes one service order: identifiers, organization, price, times, report and service names,
 * and two string maps for service content and thumbnail. Nine of its fifteen fields have setters
 * but no getter, so they can be filled but not read through this class. Price and times are kept
 * as text, so any parsing, formatting or arithmetic is left to whoever reads the getters.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.Map;

public class ServiceOrderModel extends BaseModel {

    private String id;

    private String number;

    private String organizationName;

    private String organizationLogo;

    /**
     * Price is text, not a number. For example, ordering "9.5" and "10" as strings puts "10"
     * first, so parse before comparing or summing.
     */
    private String price;

    private String snapshot;

    /**
     * Both times are plain strings; no date parsing or format check happens here.
     */
    private String statusTime;

    private String createTime;

    private String serviceThumbnail;

    private String electronicReport;

    private String serviceName;

    private String userName;

    private String reportName;

    /**
     * Keys and values are both strings. The getter returns the stored map itself, so edits made
     * through it change this order's content.
     */
    private Map<String, String> serviceContent;

    /**
     * Same as serviceContent: the setter keeps the caller's map and the getter hands out that same
     * instance.
     */
    private Map<String, String> thumbnail;

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setOrganizationLogo(String organizationLogo) {
        this.organizationLogo = organizationLogo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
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

    public void setServiceThumbnail(String serviceThumbnail) {
        this.serviceThumbnail = serviceThumbnail;
    }

    public void setElectronicReport(String electronicReport) {
        this.electronicReport = electronicReport;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public Map<String, String> getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(Map<String, String> serviceContent) {
        this.serviceContent = serviceContent;
    }

    public Map<String, String> getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Map<String, String> thumbnail) {
        this.thumbnail = thumbnail;
    }
}
