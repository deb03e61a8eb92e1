/*
 * Reads the order id and payment id from an order response into an OrderModel, using "" for null
 * or empty values and returning null when the DTO or its data is null. onRequestError runs the
 * superclass handling first, then passes a non-empty error code and the title to
 * ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.OrderDTO;
import com.lorravex.greencredit.model.OrderModel;
import com.lorravex.greencredit.network.ErrorUtils;

public class OrderTranslator extends HttpHandlerDecorator<OrderDTO,OrderModel> {
    @Override
    public OrderModel dealData(OrderDTO s) {
        if(null != s){
            OrderDTO.Content content = s.getData();
            if(null != content){
                OrderModel model = new OrderModel();
                if(!TextUtils.isEmpty(content.getId())){
                    model.setId(content.getId());
                }else {
                    model.setId("");
                }
                // For example, a response with id "A1" and no payment id yields a model whose
                // paymentId is "", not null.
                if(!TextUtils.isEmpty(content.getPaymentId())){
                    model.setPaymentId(content.getPaymentId());
                }else {
                    model.setPaymentId("");
                }
                return model;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(OrderDTO s) {
        super.onRequestError(s);
        // Without a DTO or its data, only the superclass handling runs.
        if(null == s || null == s.getData()){
            return;
        }
        String code = s.getData().getCode();
        if(!TextUtils.isEmpty(code)){
            ErrorUtils.getMsg(code,s.getData().getTitle());
        }
    }
}
