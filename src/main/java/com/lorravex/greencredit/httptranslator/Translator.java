package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.base.BaseModel;
import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.network.ErrorUtils;

/**
 * Handler for generic DTO responses that only reports errors.
 */
public class Translator extends HttpHandlerDecorator<DTO, BaseModel> {

    @Override
    public void onRequestError(DTO data) {
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String resultCode = data.getData().getCode();
            if (!TextUtils.isEmpty(resultCode)) {
                ErrorUtils.getMsg(resultCode, data.getData().getTitle());
            }
        }
    }

    /**
     * Always returns null, whatever the body holds, so success yields no model.
     */
    @Override
    public BaseModel dealData(DTO body) {
        return null;
    }
}
