/*
 * Retrofit interface declaring the four wallet calls that WalletApi enqueues, with paths relative
 * to the base URL of the Retrofit instance that creates it. The GET calls send the map entries as
 * query parameters. depositsAdd sends the map as the request body, serialized by that instance's
 * converter.
 */
package com.lorravex.greencredit.network.wallet;

import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.dto.WalletRechargeDTO;
import com.lorravex.greencredit.dto.WalletRechargeListDTO;
import com.lorravex.greencredit.dto.WalletRechargeListDetailDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface WalletService {

    @GET("api/goldCoins")
    Call<WalletRechargeListDTO> walletRecharge(@QueryMap Map<String, String> map);

    //个人账户
    @GET("api/memberAccounts/index")
    Call<WalletRechargeDTO> memberAccounts(@QueryMap Map<String, String> map);

    //账户充值
    @POST("api/deposits/add")
    Call<DTO> depositsAdd(@Body Map<String, String> map);

    //交易记录列表
    @GET("api/tradeRecords")
    Call<WalletRechargeListDetailDTO> tradeRecords(@QueryMap Map<String, String> map);
}
