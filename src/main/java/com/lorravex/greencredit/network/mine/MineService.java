/*
 * Declares the Retrofit POST that marks one repair record delivered, with the id placed into the
 * URL path.
 */
package com.lorravex.greencredit.network.mine;

import com.lorravex.greencredit.dto.DTO;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MineService {

    @POST("api/repairRecords/{id}/deliver")
    Call<DTO> repairRecordsDeliver(@Path("id") String id);

}
