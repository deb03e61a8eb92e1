/*
 * Retrofit interface for reading company lists, single company details and claim status, all sent
 * as GET requests with query maps.
 */
package com.lorravex.greencredit.network.company;

import com.lorravex.greencredit.dto.ClaimEnterpriseDTO;
import com.lorravex.greencredit.dto.CompanyDTO;
import com.lorravex.greencredit.dto.MyCompanyDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface CompanyService {

    @GET("api/enterprises")
    Call<MyCompanyDTO> enterprises(@QueryMap Map<String, String> requestMap);

    @GET("api/enterprises/{id}")
    Call<CompanyDTO> enterprisesInfo(@Path("id") String id, @QueryMap Map<String, String> requestMap);

    @GET("api/isClaimEnterprise")
    Call<ClaimEnterpriseDTO> isClaimEnterprise(@QueryMap Map<String, String> requestMap);
}
