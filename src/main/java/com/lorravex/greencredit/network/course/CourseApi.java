/*
 * Static wrappers for course requests. Each creates a CourseService proxy from the shared Http
 * Retrofit instance, builds one call and enqueues it with the caller's HttpHandler wrapped in an
 * HttpCallback typed to the response DTO. The handler receives the asynchronous result.
 */
package com.lorravex.greencredit.network.course;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.lorravex.greencredit.dto.CourseDTO;
import com.lorravex.greencredit.dto.CourseIndexDTO;
import com.lorravex.greencredit.dto.CourseListDTO;
import com.lorravex.greencredit.network.Http;

import java.util.Map;

import retrofit2.Call;

/**
 * 课程相关接口
 */
public class CourseApi {
    static CourseService getRetrofit() {
        return Http.retrofit().create(CourseService.class);
    }

    public static void course(Map<String, String> requestMap, final HttpHandler handler) {
        Call<CourseListDTO> call = getRetrofit().course(requestMap);
        call.enqueue(new HttpCallback<CourseListDTO>(handler));
    }

    /**
     * Takes no request parameters; the handler alone receives the CourseIndexDTO.
     */
    public static void courseIndex(final HttpHandler handler) {
        Call<CourseIndexDTO> call = getRetrofit().courseIndex();
        call.enqueue(new HttpCallback<CourseIndexDTO>(handler));
    }

    /**
     * Only the id goes into the URL path; no query parameters are sent.
     */
    public static void courseDetail(String id, final HttpHandler handler) {
        Call<CourseDTO> call = getRetrofit().courseDetail(id);
        call.enqueue(new HttpCallback<CourseDTO>(handler));
    }

    /**
     * Decodes the same CourseDTO type as courseDetail, but selects the data through query
     * parameters instead of a path id.
     */
    public static void courseSnapshot(Map<String, String> requestMap, final HttpHandler handler) {
        Call<CourseDTO> call = getRetrofit().courseSnapshot(requestMap);
        call.enqueue(new HttpCallback<CourseDTO>(handler));
    }
}
