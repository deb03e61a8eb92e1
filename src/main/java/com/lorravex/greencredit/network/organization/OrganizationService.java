/*
 * Declares the GET for api/organizations, turning every map entry into a query parameter and
 * parsing the reply as an OrganizationDTO.
 */
package com.lorravex.greencredit.network.organization;

import com.lorravex.greencredit.dto.OrganizationDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface OrganizationService {

    @GET("api/organizations")
    Call<OrganizationDTO> organizations(@QueryMap Map<String, String> params);
}
