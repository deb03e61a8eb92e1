/*
 * Wraps a Content with three wallet amounts: the balance, the recharge total and the expenditure
 * total. Each is stored as a String and passed through without arithmetic.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

public class WalletRechargeDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public void setData(Content data) {
        this.data = data;
    }


    public static class Content extends BaseData{

        /**
         * The amounts are text, so sums or comparisons need parsing first, for example new
         * BigDecimal("100.00"). This class never checks that the balance and the two totals agree.
         */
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
}
