/*
 * Static wrappers for sign-in, sign-up, password, SMS and member profile requests. Each creates a
 * LoginService proxy from the shared Http Retrofit instance and enqueues one call. The caller's
 * Translator, UserTranslator or HttpHandler is wrapped in an HttpCallback, and that callback is
 * the only way results come back.
 */
package com.lorravex.greencredit.network.login;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.dto.UserDTO;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.httptranslator.UserTranslator;
import com.lorravex.greencredit.network.Http;

import java.util.Map;

import retrofit2.Call;

/**
 * 登录、注册、修改密码相关
 */
public class LoginApi {
    static LoginService getRetrofit() {
        return Http.retrofit().create(LoginService.class);
    }

    /**
     * The diamond lets HttpCallback's type argument be inferred as DTO from the Call type.
     */
    public static void sendSms(Map<String, String> map, final Translator handler) {
        Call<DTO> call = getRetrofit().sendSms(map);
        call.enqueue(new HttpCallback<>(handler));
    }

    /**
     * Only sign-in passes a UserTranslator, which receives the UserDTO response.
     */
    public static void signIn(Map<String, String> map, final UserTranslator handler) {
        Call<UserDTO> call = getRetrofit().signIn(map);
        call.enqueue(new HttpCallback<>(handler));
    }

    public static void signUp(Map<String, String> map, final Translator handler) {
        Call<DTO> call = getRetrofit().signUp(map);
        call.enqueue(new HttpCallback<DTO>(handler));
    }

    public static void resetPassword(Map<String, String> map, final Translator handler) {
        Call<DTO> call = getRetrofit().resetPassword(map);
        call.enqueue(new HttpCallback<DTO>(handler));
    }

    public static void captchaUpdatePassword(Map<String, String> map, final Translator handler) {
        Call<DTO> call = getRetrofit().captchaUpdatePassword(map);
        call.enqueue(new HttpCallback<DTO>(handler));
    }

    /**
     * Issues a GET on the path that editMemberInfo posts to, so this reads the profile that the
     * other method writes.
     */
    public static void updateInfo(final HttpHandler handler) {
        Call<UserDTO> call = getRetrofit().updateInfo();
        call.enqueue(new HttpCallback<UserDTO>(handler));
    }

    public static void editMemberInfo(String id, Map<String, String> map, final HttpHandler handler) {
        Call<UserDTO> call = getRetrofit().editMemberInfo(map);
        call.enqueue(new HttpCallback<UserDTO>(handler));
    }

    /**
     * The map of maps goes to the converter as the body, so the payload is nested one level.
     */
    public static void updateAvatar(String id, Map<String, Map<String, String>> map, final HttpHandler handler) {
        Call<UserDTO> call = getRetrofit().updateAvatar(map);
        call.enqueue(new HttpCallback<UserDTO>(handler));
    }

    /**
     * The string map is sent as the POST body and the response is decoded as a UserDTO.
     */
    public static void updateDeviceAddress(Map<String, String> map, final HttpHandler handler) {
        Call<UserDTO> call = getRetrofit().updateDeviceAddress(map);
        call.enqueue(new HttpCallback<UserDTO>(handler));
    }
}
