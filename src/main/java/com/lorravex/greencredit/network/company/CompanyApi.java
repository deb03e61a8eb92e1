/*
 * Static wrappers for company queries. Each builds a call on a CompanyService proxy from the
 * shared Http Retrofit instance and enqueues it with the caller's HttpHandler wrapped in a typed
 * HttpCallback. Results arrive asynchronously through that handler.
 */
package com.lorravex.greencredit.network.company;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.lorravex.greencredit.dto.ClaimEnterpriseDTO;
import com.lorravex.greencredit.dto.CompanyDTO;
import com.lorravex.greencredit.dto.MyCompanyDTO;
import com.lorravex.greencredit.network.Http;

import java.util.Map;

import retrofit2.Call;

/**
 * 公司相关接口
 */
public class CompanyApi {
    static CompanyService getRetrofit() {
        return Http.retrofit().create(CompanyService.class);
    }

    public static void enterprises(Map<String, String> requestMap, final HttpHandler handler) {
        Call<MyCompanyDTO> call = getRetrofit().enterprises(requestMap);
        call.enqueue(new HttpCallback<MyCompanyDTO>(handler));
    }

    /**
     * The id becomes the last path segment, so id "5" requests api/enterprises/5. The map entries
     * are sent as query parameters.
     */
    public static void enterprisesInfo(String id, Map<String, String> requestMap, final HttpHandler handler) {
        Call<CompanyDTO> call = getRetrofit().enterprisesInfo(id, requestMap);
        call.enqueue(new HttpCallback<CompanyDTO>(handler));
    }

    public static void isClaimEnterprise(Map<String, String> requestMap, final HttpHandler handler) {
        Call<ClaimEnterpriseDTO> call = getRetrofit().isClaimEnterprise(requestMap);
        call.enqueue(new HttpCallback<ClaimEnterpriseDTO>(handler));
    }
}
