/*
 * One wallet transaction record. Raw codes for trade type and platform sit beside their formatted
 * text, the money is a string, and a reference map holds values of any type. Six of the eleven
 * fields have setters but no getter.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.Map;

public class WalletRechargeDetailModel extends BaseModel {

    private String id;

    private String tradeTime;

    //2-课程 3-服务
    private String tradeType;

    /**
     * Set on its own and has no getter: changing tradeType does not update this text, nor the
     * other way round.
     */
    private String tradeTypeFormat;

    /**
     * Money is text; parse it before any arithmetic, since "10.00" and "10" are different strings
     * for the same amount.
     */
    private String tradeMoney;

    private String debtor;

    private String creditor;

    private String transactionPlatform;

    /**
     * Like tradeTypeFormat, this is independent of transactionPlatform and write-only here.
     */
    private String transactionPlatformFormat;

    private String cellphone;

    /**
     * Values are plain Objects, so readers must check the type and cast. The getter returns the
     * stored map itself, not a copy.
     */
    private Map<String, Object> reference;

    public void setId(String id) {
        this.id = id;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setTradeTypeFormat(String tradeTypeFormat) {
        this.tradeTypeFormat = tradeTypeFormat;
    }

    public String getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public void setDebtor(String debtor) {
        this.debtor = debtor;
    }

    public void setCreditor(String creditor) {
        this.creditor = creditor;
    }

    public String getTransactionPlatform() {
        return transactionPlatform;
    }

    public void setTransactionPlatform(String transactionPlatform) {
        this.transactionPlatform = transactionPlatform;
    }

    public void setTransactionPlatformFormat(String transactionPlatformFormat) {
        this.transactionPlatformFormat = transactionPlatformFormat;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public Map<String, Object> getReference() {
        return reference;
    }

    public void setReference(Map<String, Object> reference) {
        this.reference = reference;
    }
}
