/*
 * Fetches the organization list asynchronously: the caller's map becomes the query parameters of a
 * Retrofit call built from the shared Http client, and the result goes to the given HttpHandler.
 */
package com.lorravex.greencredit.network.organization;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.lorravex.greencredit.network.Http;

import java.util.Map;

public class OrganizationApi {

    /**
     * 获取retrofit
     */
    static OrganizationService getRetrofit() {
        return Http.retrofit().create(OrganizationService.class);
    }

    public static void organizations(Map<String, String> params, HttpHandler httpHandler) {
        getRetrofit().organizations(params).enqueue(new HttpCallback<>(httpHandler));
    }

}
