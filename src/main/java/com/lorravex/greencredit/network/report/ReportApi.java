/*
 * Static wrappers over ReportService for service lists, service detail, report records and service
 * snapshots. Each call creates the proxy, enqueues one request and returns, and the outcome
 * reaches the caller only through the given HttpHandler.
 */
package com.lorravex.greencredit.network.report;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.lorravex.greencredit.network.Http;

import java.util.Map;

public class ReportApi {

    static ReportService getRetrofit() {
        return Http.retrofit().create(ReportService.class);
    }

    /**
     * 服务列表
     */
    public static void services(Map<String, String> params, HttpHandler listener) {
        getRetrofit().services(params).enqueue(new HttpCallback<>(listener));
    }

    /**
     * 服务详情
     */
    public static void serviceDetail(String serviceId, String isApplicableEnterprise, String enterpriseId, HttpHandler listener) {
        // The three strings fill consecutive path segments in this order, giving
        // api/services/{serviceId}/{isApplicableEnterprise}/{enterpriseId}; none of them may be
        // null.
        getRetrofit().serviceDetail(serviceId, isApplicableEnterprise, enterpriseId).enqueue(new HttpCallback<>(listener));
    }

    /**
     * 填报记录
     */
    public static void reportRecords(Map<String, String> params, HttpHandler listener) {
        getRetrofit().reportRecords(params).enqueue(new HttpCallback<>(listener));
    }

    /**
     * 获取服务快照
     */
    public static void servicesSnapshot(Map<String, String> params, HttpHandler listener) {
        getRetrofit().servicesSnapshot(params).enqueue(new HttpCallback<>(listener));
    }
}
