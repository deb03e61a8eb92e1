/*
 * Retrofit interface with one GET endpoint whose URL is built from two path values.
 */
package com.lorravex.greencredit.network.dishonest;

import com.lorravex.greencredit.dto.DishonestyInfoDetailDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DishonestService {

    @GET("api/dishonestyInfos/{resources}/{id}")
    Call<DishonestyInfoDetailDTO> dishonestyInfosDetail(@Path("resources") String resources, @Path("id") String id);
}
