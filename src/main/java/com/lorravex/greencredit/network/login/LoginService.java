/*
 * Retrofit interface for the authentication and member profile endpoints. Every POST here sends
 * its map as the converter-encoded body. The single GET takes no parameters.
 */
package com.lorravex.greencredit.network.login;

import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.dto.UserDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LoginService {

    @POST("api/notifies/sendSms")
    Call<DTO> sendSms(@Body Map<String, String> data);

    @POST("api/signIn")
    Call<UserDTO> signIn(@Body Map<String, String> data);

    @POST("api/signUp")
    Call<DTO> signUp(@Body Map<String, String> data);

    @POST("api/resetPassword")
    Call<DTO> resetPassword(@Body Map<String, String> data);

    @POST("api/captchaUpdatePassword")
    Call<DTO> captchaUpdatePassword(@Body Map<String, String> data);

    /**
     * Same path as editMemberInfo; only GET versus POST separates reading from updating.
     */
    @GET("api/members/index/updateInfo")
    Call<UserDTO> updateInfo();

    @POST("api/members/index/updateInfo")
    Call<UserDTO> editMemberInfo(@Body Map<String, String> data);

    /**
     * The body type is a nested map, unlike the flat string maps of the other POSTs.
     */
    @POST("api/members/index/updateAvatar")
    Call<UserDTO> updateAvatar(@Body Map<String, Map<String, String >> data);

    @POST("api/members/index/updateDeviceAddress")
    Call<UserDTO> updateDeviceAddress(@Body Map<String, String> data);
}
