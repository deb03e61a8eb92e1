/*
 * Retrofit endpoint declarations for reporting. Each method maps to one relative URL that resolves
 * against the base URL of the Retrofit instance that creates the proxy; @QueryMap entries are
 * appended as query parameters and @Path values are substituted into the URL.
 */
package com.lorravex.greencredit.network.report;

import com.lorravex.greencredit.dto.ReportDTO;
import com.lorravex.greencredit.dto.ReportListDTO;
import com.lorravex.greencredit.dto.ReportServiceDTO;
import com.lorravex.greencredit.dto.ServiceOrderListDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * serviceDetail and servicesSnapshot both parse into ReportServiceDTO, so a change to that type
 * affects the detail and snapshot replies alike.
 */
public interface ReportService {
    /**
     * 服务列表
     */
    @GET("api/services")
    Call<ReportListDTO> services(@QueryMap Map<String, String> params);

    /**
     * 服务详情
     */
    @GET("api/services/{id}/{isApplicableEnterprise}/{enterpriseId}")
    Call<ReportServiceDTO> serviceDetail(@Path("id") String serviceId, @Path("isApplicableEnterprise") String isApplicableEnterprise, @Path("enterpriseId") String enterpriseId);

    /**
     * 填报记录
     */
    @GET("api/reportRecords")
    Call<ServiceOrderListDTO> reportRecords(@QueryMap Map<String, String> params);

    /**
     * 支付服务订单
     */
    @POST("api/serviceOrders/{id}/pay")
    Call<ReportDTO> pay(@Path("id") String serviceOrderId);

    /**
     * 获取服务快照
     */
    @GET("api/servicesSnapshot")
    Call<ReportServiceDTO> servicesSnapshot(@QueryMap Map<String, String> params);
}
