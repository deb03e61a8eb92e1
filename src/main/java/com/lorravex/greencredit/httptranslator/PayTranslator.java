/*
 * Maps a PayDTO payload onto a PayModel that holds the two SDK values, and returns null when the
 * DTO or payload is absent. Request errors go to the base handler and then, if a code is present,
 * to ErrorUtils along with the payload title.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.PayDTO;
import com.lorravex.greencredit.model.PayModel;
import com.lorravex.greencredit.network.ErrorUtils;

public class PayTranslator extends HttpHandlerDecorator<PayDTO, PayModel>{

    @Override
    public PayModel dealData(PayDTO dto) {
        if (dto == null) return null;
        PayDTO.Content content = dto.getData();
        if (content == null) return null;
        PayModel model = new PayModel();
        // These two values are copied as they are, so a null here stays null instead of becoming
        // "".
        model.setAlipay_sdk(content.getAlipaySdk());
        model.setWechatSdk(content.getWechatSdk());
        return model;
    }

    @Override
    public void onRequestError(PayDTO dto) {
        super.onRequestError(dto);
        if (dto != null) {
            if (dto.getData() != null) {
                String code = dto.getData().getCode();
                if (!TextUtils.isEmpty(code)) {
                    ErrorUtils.getMsg(code, dto.getData().getTitle());
                }
            }
        }
    }
}
