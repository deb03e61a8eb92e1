/*
 * Retrofit endpoints, given relative to the base URL set in Http: @QueryMap entries become query
 * parameters, @Path values fill the braced segments, and the Gson converter parses each answer
 * into its DTO.
 */
package com.lorravex.greencredit.network.HomeApi;

import com.lorravex.greencredit.dto.BannerDTO;
import com.lorravex.greencredit.dto.DishonestyInfoDTO;
import com.lorravex.greencredit.dto.NewsDTO;
import com.lorravex.greencredit.dto.NewsDetailDTO;
import com.lorravex.greencredit.dto.NoticeListDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface HomeService {

    @GET("api/banners")
    Call<BannerDTO> banners(@QueryMap Map<String, String> params);

    @GET("api/news")
    Call<NewsDTO> news(@QueryMap Map<String, String> params);

    /**
     * id fills the path and params add query parameters, so one news item can be fetched with
     * extra filters.
     */
    @GET("api/news/{id}")
    Call<NewsDetailDTO> newsDetail(@Path("id") String id, @QueryMap Map<String, String> params);

    /**
     * resources is the city's pinyin, as in DishonestService's detail path.
     */
    @GET("api/dishonestyInfos/{resources}")
    Call<DishonestyInfoDTO> dishonestyInfos(@Path("resources") String resources, @QueryMap Map<String, String> params);

    @GET("api/personalMessages")
    Call<NoticeListDTO> personalMessages(@QueryMap Map<String, String> params);

    /**
     * The read call has no body and no query, and its answer is parsed as a NoticeListDTO, the
     * same type as the list.
     */
    @POST("api/personalMessages/{id}/read")
    Call<NoticeListDTO> personalMessagesRead(@Path("id") String id);
}
