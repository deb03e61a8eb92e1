/*
 * Retrofit interface declaring the auth and enterprise endpoints as relative paths, resolved
 * against the base URL of the Retrofit instance that creates it. POST methods hand their map to
 * the configured converter as the request body. GET methods send string maps as query parameters.
 * The {id} placeholders are filled from the @Path arguments.
 */
package com.lorravex.greencredit.network.auth;

import com.lorravex.greencredit.dto.AttorneyTemplateDTO;
import com.lorravex.greencredit.dto.AuthDTO;
import com.lorravex.greencredit.dto.BusinessLicenseDTO;
import com.lorravex.greencredit.dto.CompanyDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface AuthService {

    @POST("api/recognizeIdentityCard")
    Call<AuthDTO> recognizeIdentityCard(@Body Map<String, Object> requestBody);

    @POST("api/naturalPersons/add")
    Call<AuthDTO> naturalPersonsAdd(@Body Map<String, Object> requestBody);

    @POST("api/compareFace")
    Call<AuthDTO> compareFace(@Body Map<String, Object> requestBody);

    @POST("api/recognizeBusinessLicense")
    Call<BusinessLicenseDTO> recognizeBusinessLicense(@Body Map<String, Object> requestBody);

    @POST("api/enterprises/add")
    Call<BusinessLicenseDTO> enterprisesAdd(@Body Map<String, Object> requestBody);

    /**
     * Shares its path with enterprisesAdd; only the HTTP method tells the two requests apart.
     */
    @GET("api/enterprises/add")
    Call<AttorneyTemplateDTO> enterprisesPowerAttorneyTemplate(@QueryMap Map<String, String> requestMap);

    @POST("api/enterprises/save")
    Call<BusinessLicenseDTO> enterprisesSave(@Body Map<String, Object> requestBody);

    @POST("api/enterprises/{id}/save")
    Call<BusinessLicenseDTO> enterprisesEditSave(@Path("id") String id, @Body Map<String, Object> requestBody);

    @GET("api/enterprises/{id}/edit")
    Call<CompanyDTO> enterprisesEditSaveShow(@Path("id") String id, @QueryMap Map<String, String> requestMap);

    @POST("api/enterprises/{id}/edit")
    Call<BusinessLicenseDTO> enterprisesEdit(@Path("id") String id, @Body Map<String, Object> requestBody);

    @POST("api/enterprises")
    Call<BusinessLicenseDTO> enterprises(@Path("id") String id, @Body Map<String, Object> requestBody);
}
