/*
 * Retrofit interface mapping course list, index, detail and snapshot reads to GET endpoints.
 */
package com.lorravex.greencredit.network.course;

import com.lorravex.greencredit.dto.CourseDTO;
import com.lorravex.greencredit.dto.CourseIndexDTO;
import com.lorravex.greencredit.dto.CourseListDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface CourseService {

    @GET("api/courses")
    Call<CourseListDTO> course(@QueryMap Map<String, String> requestMap);

    /**
     * A literal path; calling courseDetail("index") would build this same URL.
     */
    @GET("api/courses/index")
    Call<CourseIndexDTO> courseIndex();

    @GET("api/courses/{id}")
    Call<CourseDTO> courseDetail(@Path("id") String id);

    @GET("api/snapshot")
    Call<CourseDTO> courseSnapshot(@QueryMap Map<String, String> requestMap);
}
