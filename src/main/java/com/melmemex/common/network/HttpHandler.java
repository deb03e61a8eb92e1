/*
 * Supplies empty hooks for subclasses to override. The one default behaviour is that a network
 * failure shows a toast, which a subclass can turn off by overriding needShowError to return
 * false.
 */
package com.melmemex.common.network;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.Error;
import com.melmemex.common.utils.ToastUtils;

public class HttpHandler<T extends BaseDTO> {

    public void onRequestSuccess(T data) {

    }

    public void onRequestError(T data) {

    }

    public void onRequestFinish() {

    }

    public void onNetworkFailure(Exception exception) {
        if (needShowError()) {
            showNetworkErrorToast();
        }
    }

    public void onRequestFailure(Error error) {

    }

    protected boolean needShowError() {
        return true;
    }

    public void showNetworkErrorToast() {
        ToastUtils.showNetworkErrorToast();
    }


}
