/*
 * Returns the result of an order as two text values, its id and paymentId, held in one Content and
 * read through getters only.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

public class OrderDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private String id;

        private String paymentId;

        public String getId() {
            return id;
        }

        public String getPaymentId() {
            return paymentId;
        }
    }
}
