/*
 * Wraps a list response of wallet transaction records. Each record holds trade time, type, amount,
 * the two parties, platform and cellphone as strings. Raw type and platform codes sit beside
 * display-ready formatted forms, plus a free-form reference map. Every class here has getters
 * only, so values arrive by direct field assignment and read as null when never set.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class WalletRechargeListDetailDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private List<WalletRechargeListDetailContent> list;

        public List<WalletRechargeListDetailContent> getList() {
            return list;
        }
    }

    public static class WalletRechargeListDetailContent {

        private String id;

        private String tradeTime;

        private String tradeType;

        /**
         * Display text for tradeType. The two are stored separately and nothing here derives one
         * from the other.
         */
        private String tradeTypeFormat;

        private String tradeMoney;

        private String debtor;

        private String creditor;

        private String transactionPlatform;

        /**
         * Formatted form of transactionPlatform, kept apart from the raw code.
         */
        private String transactionPlatformFormat;

        private String cellphone;

        /**
         * Untyped key-value details of the record. Values are Object, so callers must check and
         * cast each one, and a missing key gives null.
         */
        private Map<String, Object> reference;

        public String getId() {
            return id;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public String getTradeType() {
            return tradeType;
        }

        public String getTradeTypeFormat() {
            return tradeTypeFormat;
        }

        public String getTradeMoney() {
            return tradeMoney;
        }

        public String getDebtor() {
            return debtor;
        }

        public String getCreditor() {
            return creditor;
        }

        public String getTransactionPlatform() {
            return transactionPlatform;
        }

        public String getTransactionPlatformFormat() {
            return transactionPlatformFormat;
        }

        public String getCellphone() {
            return cellphone;
        }

        public Map<String, Object> getReference() {
            return reference;
        }
    }
}
