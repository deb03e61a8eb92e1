package com.melmemex.common.network;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseModel;

/**
 * Sits between HttpCallback and the app's translators: a successful DTO is turned into its model
 * by dealData and handed on to onRequestSuccess(model).
 */
public abstract class HttpHandlerDecorator<T extends BaseDTO, M extends BaseModel> extends HttpHandler<T> {

    @Override
    public void onRequestSuccess(T data) {
        onRequestSuccess(dealData(data));
    }

    public void onRequestSuccess(M model) {

    }

    public abstract M dealData(T data);
}
