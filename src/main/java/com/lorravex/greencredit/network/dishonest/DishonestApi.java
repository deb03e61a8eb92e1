/*
 * Single static wrapper that fetches a dishonesty record by enqueueing a DishonestService call
 * with the caller's HttpHandler wrapped in a typed HttpCallback.
 */
package com.lorravex.greencredit.network.dishonest;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.lorravex.greencredit.dto.DishonestyInfoDetailDTO;
import com.lorravex.greencredit.network.Http;

import retrofit2.Call;

/**
 * 失信相关接口
 */
public class DishonestApi {
    static DishonestService getRetrofit() {
        return Http.retrofit().create(DishonestService.class);
    }

    /**
     * resources and id fill two consecutive path segments, so ("a", "7") requests
     * api/dishonestyInfos/a/7.
     */
    public static void dishonestyInfosDetail(String resources, String id, final HttpHandler handler) {
        Call<DishonestyInfoDetailDTO> call = getRetrofit().dishonestyInfosDetail(resources, id);
        call.enqueue(new HttpCallback<DishonestyInfoDetailDTO>(handler));
    }
}
