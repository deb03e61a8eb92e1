/*
 * Holds a list response whose data section carries wallet recharge entries. Each entry keeps an
 * id, a name, and an amount both raw and formatted, all as strings. Getters only.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;

public class WalletRechargeListDTO extends BaseDTO {

    /**
     * There is no setter, so this stays null until something assigns the field directly.
     */
    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private List<WalletRechargeContent> list;

        public List<WalletRechargeContent> getList() {
            return list;
        }
    }

    public static class WalletRechargeContent {

        private String id;

        private String amount;

        private String name;

        /**
         * Formatted form of amount. The two are separate fields and nothing here keeps them in
         * step.
         */
        private String amountFormat;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }

        public String getAmountFormat() {
            return amountFormat;
        }
    }
}
