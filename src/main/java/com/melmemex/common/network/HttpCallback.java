/*
 * Adapts Retrofit's Callback to an HttpHandler by sorting each call result into one of the
 * handler's hooks. Before reaching an outcome hook, both paths call onRequestFinish. A 2xx body
 * goes to success or error depending on its own isSucceeded flag. A non-2xx response has its error
 * body parsed as JSON, and its first Error is sent to onRequestFailure. A missing error, a failed
 * parse or a transport failure ends in onNetworkFailure.
 */
package com.melmemex.common.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseErrorModel;
import com.melmemex.common.base.Error;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpCallback<T extends BaseDTO> implements Callback<T> {

    /**
     * When this is null, both callbacks return without doing anything.
     */
    private HttpHandler delegate;

    public HttpCallback(HttpHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (delegate == null) return;

        delegate.onRequestFinish();
        Log.e("response.code()", response.code() + "");
        // isSuccessful covers only HTTP 2xx, and a 2xx body can still report a failure, which goes
        // to onRequestError.
        if(response.isSuccessful()) {
            T data = response.body();
            try {
                if(data == null) {
                    delegate.onNetworkFailure(new Exception("Empty response body"));
                } else if(data.isSucceeded()) {
                    delegate.onRequestSuccess(data);
                } else {
                    delegate.onRequestError(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // An exception here, from reading, parsing or the handler, falls to the catch and
                // is reported through onNetworkFailure with that exception.
                String errorBody = response.errorBody().string();
                Gson gson = new Gson();
                BaseErrorModel errorModel = gson.fromJson(errorBody, new TypeToken<BaseErrorModel>(){}.getType());
                if(errorModel != null) {
                    List<Error> errors = errorModel.getErrors();
                    // Only the first entry of the error list is passed on, and the rest are
                    // ignored.
                    if(errors != null && errors.size() > 0 && errors.get(0) != null) {
                        Error error = errors.get(0);
                        delegate.onRequestFailure(error);
                    } else {
                        delegate.onNetworkFailure(null);
                    }
                } else {
                    delegate.onNetworkFailure(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                delegate.onNetworkFailure(e);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

        try {
            if(delegate != null) {
                delegate.onRequestFinish();
                // The Throwable is wrapped because the handler hook accepts only Exception.
                delegate.onNetworkFailure(new Exception(t));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
