/*
 * Wraps each order endpoint in a static method that builds the OrderService proxy from the shared
 * Retrofit instance, starts the call asynchronously and hands the result to an HttpCallback around
 * the caller's HttpHandler. The api/orders group (named train* or unprefixed here) and the
 * api/serviceOrders group have parallel add, pay, detail, list, cancel and delete methods. The two
 * app-payment calls take a payment id instead of an order id. No state is kept between calls.
 */
package com.lorravex.greencredit.network.order;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.lorravex.greencredit.network.Http;

import java.util.Map;

public class OrderApi {

    /**
     * 获取retrofit
     */
    static OrderService getRetrofit() {
        // A new proxy is created for every request, and this class caches nothing.
        return Http.retrofit().create(OrderService.class);
    }

    /**
     * The map is sent as the request body, not as query parameters; orders and serviceOrders use
     * the query-map form instead.
     */
    public static void orderAdd(Map<String, String> params, HttpHandler httpHandler) {
        getRetrofit().orderAdd(params).enqueue(new HttpCallback<>(httpHandler));
    }

    public static void pay(String id, HttpHandler httpHandler) {
        getRetrofit().pay(id).enqueue(new HttpCallback<>(httpHandler));
    }

    public static void serviceOrderAdd(Map<String, String> params, HttpHandler httpHandler) {
        getRetrofit().serviceOrderAdd(params).enqueue(new HttpCallback<>(httpHandler));
    }

    public static void servicePay(String id, HttpHandler httpHandler) {
        getRetrofit().servicePay(id).enqueue(new HttpCallback<>(httpHandler));
    }

    public static void trainOrdersDetail(String id, HttpHandler httpHandler) {
        getRetrofit().trainOrdersDetail(id).enqueue(new HttpCallback<>(httpHandler));
    }

    public static void serviceOrdersDetail(String id, HttpHandler httpHandler) {
        getRetrofit().serviceOrdersDetail(id).enqueue(new HttpCallback<>(httpHandler));
    }

    /**
     * Each map entry becomes one query parameter of the list request, so an empty map fetches the
     * list with no query parameters at all.
     */
    public static void orders(Map<String, String> params, HttpHandler httpHandler) {
        getRetrofit().orders(params).enqueue(new HttpCallback<>(httpHandler));
    }

    public static void serviceOrders(Map<String, String> params, HttpHandler httpHandler) {
        getRetrofit().serviceOrders(params).enqueue(new HttpCallback<>(httpHandler));
    }


    public static void trainOrderCancel(String id, HttpHandler httpHandler) {
        getRetrofit().trainOrderCancel(id).enqueue(new HttpCallback<>(httpHandler));
    }

    public static void trainOrderDelete(String id, HttpHandler httpHandler) {
        getRetrofit().trainOrderDelete(id).enqueue(new HttpCallback<>(httpHandler));
    }

    public static void serviceOrderCancel(String id, HttpHandler httpHandler) {
        getRetrofit().serviceOrderCancel(id).enqueue(new HttpCallback<>(httpHandler));
    }

    public static void serviceOrderDelete(String id, HttpHandler httpHandler) {
        getRetrofit().serviceOrderDelete(id).enqueue(new HttpCallback<>(httpHandler));
    }

    /**
     * Takes a payment id, which is a different identifier from the order id that pay and
     * servicePay put into their paths.
     */
    public static void alipayAppPay(String paymentId, HttpHandler httpHandler) {
        getRetrofit().alipayAppPay(paymentId).enqueue(new HttpCallback<>(httpHandler));
    }

    public static void wechatAppPay(String paymentId, HttpHandler httpHandler) {
        getRetrofit().wechatAppPay(paymentId).enqueue(new HttpCallback<>(httpHandler));
    }

}
