/*
 * Static entry points, one per endpoint: each builds a HomeService from the Retrofit that Http
 * holds, enqueues the call and passes the answer to the caller's HttpHandler through an
 * HttpCallback. The request runs asynchronously, and the callback runs on the main thread because
 * of the executor that Http sets.
 */
package com.lorravex.greencredit.network.HomeApi;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.lorravex.greencredit.network.Http;

import java.util.Map;

/**
 * 首页、资讯、失信查询与站内消息接口
 */
public class HomeApi {

    /**
     * A new service proxy is made on every call, so the next request uses any Retrofit that
     * Http.setJwtRetrofit has built since (for example, one with a new token).
     */
    static HomeService getRetrofit() {
        return Http.retrofit().create(HomeService.class);
    }

    public static void banners(Map<String, String> params, HttpHandler httpHandler) {
        getRetrofit().banners(params).enqueue(new HttpCallback<>(httpHandler));
    }

    public static void news(Map<String, String> params, HttpHandler httpHandler) {
        getRetrofit().news(params).enqueue(new HttpCallback<>(httpHandler));
    }

    public static void newsDetail(String id, Map<String, String> params, HttpHandler httpHandler) {
        getRetrofit().newsDetail(id, params).enqueue(new HttpCallback<>(httpHandler));
    }

    /**
     * city fills the {resources} path segment, and params add the query parameters.
     */
    public static void dishonestyInfos(String city, Map<String, String> params, HttpHandler httpHandler) {
        getRetrofit().dishonestyInfos(city, params).enqueue(new HttpCallback<>(httpHandler));
    }

    public static void personalMessages(Map<String, String> params, HttpHandler httpHandler) {
        getRetrofit().personalMessages(params).enqueue(new HttpCallback<>(httpHandler));
    }

    /**
     * Sends a POST with no body to mark message id as read.
     */
    public static void personalMessagesRead(String id, HttpHandler httpHandler) {
        getRetrofit().personalMessagesRead(id).enqueue(new HttpCallback<>(httpHandler));
    }
}
