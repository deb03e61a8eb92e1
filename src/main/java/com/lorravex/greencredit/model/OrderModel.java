/*
 * Describes one order: ids and order number, organization name and logo, and price and snapshot.
 * It also holds creation, payment, status and cancel times, a status code with its display text,
 * and product details. Further fields are an electronic report, buyer name and cellphone, the
 * platform and a member account map. Every scalar is a string stored without checks. The raw
 * status and statusStr are independent, so code that changes one must update the other. Maps are
 * stored by reference, so callers share them.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.Map;

public class OrderModel extends BaseModel {

    private String id;

    /**
     * One of three separate identifier strings with id and orderNumber; none is derived from
     * another here.
     */
    private String paymentId;

    private String orderNumber;

    private String organizationName;

    private String organizationLogo;

    /**
     * Price as text; parse with a decimal type before arithmetic. Doubles would turn 0.1 + 0.2
     * into 0.30000000000000004.
     */
    private String price;

    private String snapshot;

    private String paymentTime;

    private String createTime;

    //0-待付款 2-已付款 其他-已关闭
    private String status;

    /**
     * Display text for status; setStatus does not update it.
     */
    private String statusStr;

    /**
     * Held apart from paymentTime and cancelTime and not derived from either.
     */
    private String statusTime;

    /**
     * Thumbnail as a string map, the same shape as thumbnail in CourseStudyModel.
     */
    private Map<String, String> thumbnail;

    private String productName;

    private String productId;

    //report-服务订单 train-培训订单
    private String productType;

    /**
     * Report reference as a string; null when not set.
     */
    private String electronicReport;

    private String userName;

    /**
     * Platform code as text, the same field name as in CourseModel, where a comment lists its
     * values.
     */
    private String transactionPlatform;

    private String cellphone;

    private String cancelTime;

    /**
     * Untyped map; each value must be checked and cast before use.
     */
    private Map<String, Object> memberAccount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationLogo() {
        return organizationLogo;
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

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }

    public Map<String, String> getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Map<String, String> thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getElectronicReport() {
        return electronicReport;
    }

    public void setElectronicReport(String electronicReport) {
        this.electronicReport = electronicReport;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTransactionPlatform() {
        return transactionPlatform;
    }

    public void setTransactionPlatform(String transactionPlatform) {
        this.transactionPlatform = transactionPlatform;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public Map<String, Object> getMemberAccount() {
        return memberAccount;
    }

    /**
     * Stores the caller's map itself, so later edits to it show through getMemberAccount.
     */
    public void setMemberAccount(Map<String, Object> memberAccount) {
        this.memberAccount = memberAccount;
    }
}
