/*
 * Static entry points for identity and enterprise verification requests. Each method gets an
 * AuthService proxy from the shared Http Retrofit instance, builds one call and enqueues it with
 * the caller's HttpHandler wrapped in an HttpCallback typed to the expected response DTO. Nothing
 * is returned, so the outcome reaches the caller only through the handler, after the method has
 * returned. No state is kept between calls.
 */
package com.lorravex.greencredit.network.auth;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.lorravex.greencredit.dto.AttorneyTemplateDTO;
import com.lorravex.greencredit.dto.AuthDTO;
import com.lorravex.greencredit.dto.BusinessLicenseDTO;
import com.lorravex.greencredit.dto.CompanyDTO;
import com.lorravex.greencredit.network.Http;

import java.util.Map;

import retrofit2.Call;

/**
 * 鉴权相关接口
 */
public class AuthApi {
    /**
     * Creates an AuthService proxy from Http.retrofit() each time a request method runs. Creating
     * the proxy sends nothing; only enqueue does.
     */
    static AuthService getRetrofit() {
        return Http.retrofit().create(AuthService.class);
    }

    /**
     * Each Call is enqueued once, right after it is built. A Retrofit Call can run only once, so
     * sending it again would need clone().
     */
    public static void recognizeIdentityCard(Map<String, Object> requestBody, final HttpHandler handler) {
        Call<AuthDTO> call = getRetrofit().recognizeIdentityCard(requestBody);
        call.enqueue(new HttpCallback<AuthDTO>(handler));
    }

    public static void naturalPersonsAdd(Map<String, Object> requestBody, final HttpHandler handler) {
        Call<AuthDTO> call = getRetrofit().naturalPersonsAdd(requestBody);
        call.enqueue(new HttpCallback<AuthDTO>(handler));
    }

    public static void compareFace(Map<String, Object> requestBody, final HttpHandler handler) {
        Call<AuthDTO> call = getRetrofit().compareFace(requestBody);
        call.enqueue(new HttpCallback<AuthDTO>(handler));
    }

    public static void recognizeBusinessLicense(Map<String, Object> requestBody, final HttpHandler handler) {
        Call<BusinessLicenseDTO> call = getRetrofit().recognizeBusinessLicense(requestBody);
        call.enqueue(new HttpCallback<BusinessLicenseDTO>(handler));
    }

    public static void enterprisesAdd(Map<String, Object> requestBody, final HttpHandler handler) {
        Call<BusinessLicenseDTO> call = getRetrofit().enterprisesAdd(requestBody);
        call.enqueue(new HttpCallback<BusinessLicenseDTO>(handler));
    }

    /**
     * Sends a GET with the string map as query parameters to the same path that enterprisesAdd
     * posts to, and decodes an AttorneyTemplateDTO instead.
     */
    public static void enterprisesPowerAttorneyTemplate(Map<String, String> requestMap, final HttpHandler handler) {
        Call<AttorneyTemplateDTO> call = getRetrofit().enterprisesPowerAttorneyTemplate(requestMap);
        call.enqueue(new HttpCallback<AttorneyTemplateDTO>(handler));
    }

    public static void enterprisesSave(Map<String, Object> requestBody, final HttpHandler handler) {
        Call<BusinessLicenseDTO> call = getRetrofit().enterprisesSave(requestBody);
        call.enqueue(new HttpCallback<BusinessLicenseDTO>(handler));
    }

    /**
     * The id fills the {id} segment, so id "42" posts to api/enterprises/42/save.
     */
    public static void enterprisesEditSave(String id, Map<String, Object> requestBody, final HttpHandler handler) {
        Call<BusinessLicenseDTO> call = getRetrofit().enterprisesEditSave(id, requestBody);
        call.enqueue(new HttpCallback<BusinessLicenseDTO>(handler));
    }

    /**
     * Reads with GET from the path that enterprisesEdit posts to, and decodes a CompanyDTO rather
     * than a BusinessLicenseDTO.
     */
    public static void enterprisesEditSaveShow(String id, Map<String, String> requestMap, final HttpHandler handler) {
        Call<CompanyDTO> call = getRetrofit().enterprisesEditSaveShow(id, requestMap);
        call.enqueue(new HttpCallback<CompanyDTO>(handler));
    }

    public static void enterprisesEdit(String id, Map<String, Object> requestBody, final HttpHandler handler) {
        Call<BusinessLicenseDTO> call = getRetrofit().enterprisesEdit(id, requestBody);
        call.enqueue(new HttpCallback<BusinessLicenseDTO>(handler));
    }

    public static void enterprises(String id, Map<String, Object> requestMap, final HttpHandler handler) {
        Call<BusinessLicenseDTO> call = getRetrofit().enterprises(id, requestMap);
        call.enqueue(new HttpCallback<BusinessLicenseDTO>(handler));
    }
}
