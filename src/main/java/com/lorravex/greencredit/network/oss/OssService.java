/*
 * Declares the GET that fetches the upload settings from api/utils/ossResponse as an OSSDTO.
 */
package com.lorravex.greencredit.network.oss;

import com.lorravex.greencredit.dto.OSSDTO;

import retrofit2.Call;
import retrofit2.http.GET;

public interface OssService {

    @GET("api/utils/ossResponse")
    Call<OSSDTO> ossResponse();


}
