/*
 * Static entry points for the wallet endpoints. Each method builds a WalletService proxy from the
 * Retrofit instance that Http supplies and passes the caller's map to the matching request. It
 * then enqueues the request asynchronously, with an HttpCallback wrapping the caller's handler to
 * receive the outcome.
 */
package com.lorravex.greencredit.network.wallet;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.lorravex.greencredit.network.Http;

import java.util.Map;

public class WalletApi {

    /**
     * Runs on every request, so each call creates a new proxy; none is kept in a field.
     */
    static WalletService getRetrofit() {
        return Http.retrofit().create(WalletService.class);
    }

    public static void walletRecharge(Map<String, String> map, HttpHandler handler) {
        getRetrofit().walletRecharge(map).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 个人账户
     */
    public static void memberAccounts(Map<String, String> map, HttpHandler handler) {
        getRetrofit().memberAccounts(map).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 账户充值
     */
    public static void depositsAdd(Map<String, String> map, HttpHandler handler) {
        getRetrofit().depositsAdd(map).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 交易记录列表
     */
    public static void tradeRecords(Map<String, String> map, HttpHandler handler) {
        getRetrofit().tradeRecords(map).enqueue(new HttpCallback<>(handler));
    }
}
