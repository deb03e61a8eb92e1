/*
 * Generic handler for responses that use the shared DTO type and map to any BaseModel subtype. It
 * adds server error reporting through ErrorUtils and leaves success handling to the base class.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.base.BaseModel;
import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.network.ErrorUtils;

public class Translator<M extends BaseModel> extends HttpHandlerDecorator<DTO, M> {

    /**
     * The base handling always runs; ErrorUtils is called only when a data block with a non-empty
     * code is present.
     */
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
     * Declared here so that the raw form (new Translator() overriding onRequestSuccess(DTO) or
     * onRequestSuccess(BaseModel)) overrides these rather than adding overloads nothing calls.
     */
    @Override
    public void onRequestSuccess(DTO data) {
        super.onRequestSuccess(data);
    }

    @Override
    public void onRequestSuccess(M model) {
        super.onRequestSuccess(model);
    }

    /**
     * Always returns null, so an instance that does not override this method gets no model from
     * the body.
     */
    @Override
    public M dealData(DTO body) {
        return null;
    }
}
