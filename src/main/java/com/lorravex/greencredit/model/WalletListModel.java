/*
 * One selectable wallet amount entry: id, amount, name and formatted amount as strings, plus a
 * boolean flag that defaults to false.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

public class WalletListModel extends BaseModel {

    private String id;

    private String amount;

    private String name;

    /**
     * Set separately and never read here; nothing in this class derives it from amount, so the two
     * can disagree.
     */
    private String amountFormat;

    //其他金额
    private boolean other;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAmountFormat(String amountFormat) {
        this.amountFormat = amountFormat;
    }

    public boolean isOther() {
        return other;
    }

    public void setOther(boolean other) {
        this.other = other;
    }
}
