/*
 * Sends the repair-record deliver request asynchronously through a Retrofit proxy built from the
 * shared Http client, and reports the outcome to the caller's HttpHandler.
 */
package com.lorravex.greencredit.network.mine;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.lorravex.greencredit.network.Http;

public class MineApi {

    /**
     * 获取retrofit
     */
    static MineService getRetrofit() {
        return Http.retrofit().create(MineService.class);
    }

    public static void repairRecordsDeliver(String id, HttpHandler httpHandler) {
        getRetrofit().repairRecordsDeliver(id).enqueue(new HttpCallback<>(httpHandler));
    }

}
