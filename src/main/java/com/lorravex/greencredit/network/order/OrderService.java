/*
 * Declares the Retrofit endpoints for two parallel order groups, api/orders and api/serviceOrders,
 * plus app-payment requests under api/payments. The add calls send a map as the body, the list
 * calls expand a map into query parameters, and every other call substitutes a single id into the
 * path. Each reply is parsed into the DTO type named on its Call.
 */
package com.lorravex.greencredit.network.order;

import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.dto.OrderDTO;
import com.lorravex.greencredit.dto.PayDTO;
import com.lorravex.greencredit.dto.ServiceOrderDTO;
import com.lorravex.greencredit.dto.ServiceOrderListDTO;
import com.lorravex.greencredit.dto.TrainOrderDTO;
import com.lorravex.greencredit.dto.TrainOrderListDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface OrderService {

    @POST("api/orders/add")
    Call<OrderDTO> orderAdd(@Body Map<String, String> params);

    /**
     * Returns a plain DTO, while servicePay returns a PayDTO, so callers of the two pay calls
     * handle different response types.
     */
    @POST("api/orders/{id}/pay")
    Call<DTO> pay(@Path("id") String id);

    @POST("api/serviceOrders/add")
    Call<OrderDTO> serviceOrderAdd(@Body Map<String, String> params);

    @POST("api/serviceOrders/{id}/pay")
    Call<PayDTO> servicePay(@Path("id") String id);

    @GET("api/orders/{id}")
    Call<TrainOrderDTO> trainOrdersDetail(@Path("id") String id);

    @GET("api/serviceOrders/{id}")
    Call<ServiceOrderDTO> serviceOrdersDetail(@Path("id") String id);

    @GET("api/orders")
    Call<TrainOrderListDTO> orders(@QueryMap Map<String, String> params);

    @GET("api/serviceOrders")
    Call<ServiceOrderListDTO> serviceOrders(@QueryMap Map<String, String> params);


    @POST("api/orders/{id}/cancel")
    Call<DTO> trainOrderCancel(@Path("id") String id);

    /**
     * Sends a POST to the softDelete path rather than an HTTP DELETE; serviceOrderDelete follows
     * the same pattern.
     */
    @POST("api/orders/{id}/softDelete")
    Call<DTO> trainOrderDelete(@Path("id") String id);

    @POST("api/serviceOrders/{id}/cancel")
    Call<DTO> serviceOrderCancel(@Path("id") String id);

    @POST("api/serviceOrders/{id}/softDelete")
    Call<DTO> serviceOrderDelete(@Path("id") String id);

    @GET("api/payments/{paymentId}/alipayAppPay")
    Call<PayDTO> alipayAppPay(@Path("paymentId") String paymentId);

    @GET("api/payments/{paymentId}/wechatAppPay")
    Call<PayDTO> wechatAppPay(@Path("paymentId") String paymentId);
}
