/*
 * Holds wallet totals as a plain bean extending BaseModel: an account balance, a recharge total
 * and an expenditure total. Each is stored and returned as the string given, with no parsing and
 * no check that the totals agree with the balance.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

/**
 * 我的钱包
 */
public class WalletRechargeModel extends BaseModel {

    private String androidAccountBalance;
    private String rechargeTotal;
    private String expenditureTotal;

    public String getAndroidAccountBalance() {
        return androidAccountBalance;
    }

    public void setAndroidAccountBalance(String androidAccountBalance) {
        this.androidAccountBalance = androidAccountBalance;
    }

    public String getRechargeTotal() {
        return rechargeTotal;
    }

    public void setRechargeTotal(String rechargeTotal) {
        this.rechargeTotal = rechargeTotal;
    }

    public String getExpenditureTotal() {
        return expenditureTotal;
    }

    public void setExpenditureTotal(String expenditureTotal) {
        this.expenditureTotal = expenditureTotal;
    }
}
