package com.melmemex.common.network;

import com.melmemex.common.base.BaseDTO;

/**
 * Sits between HttpCallback and the app's translators: a successful DTO is turned into its model
 * by dealData and handed on to onRequestSuccess(model). The model is a BaseModel or a list of them.
 */
public abstract class HttpHandlerDecorator<T extends BaseDTO, M> extends HttpHandler<T> {

    @Override
    public void onRequestSuccess(T data) {
        onRequestSuccess(dealData(data));
    }

    public void onRequestSuccess(M model) {

    }

    public abstract M dealData(T data);
}
