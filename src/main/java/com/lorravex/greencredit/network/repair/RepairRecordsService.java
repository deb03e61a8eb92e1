package com.lorravex.greencredit.network.repair;

import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.dto.FixMaterialsDTO;
import com.lorravex.greencredit.dto.MaterialDTO;
import com.lorravex.greencredit.dto.RepairDTO;
import com.lorravex.greencredit.dto.RepairListDTO;
import com.lorravex.greencredit.dto.ReportDTO;
import com.lorravex.greencredit.dto.TrainingDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 维修记录
 */
public interface RepairRecordsService {
    /**
     * 添加维修记录
     */
    @POST("api/repairRecords/add")
    Call<DTO> repairRecordsAdd(@Body Map<String, Object> requestBody);

    /**
     * 维修详情
     */
    @GET("api/repairRecords/{id}")
    Call<RepairDTO> repairRecordsDetail(@Path("id") String repairId);

    /**
     * 维修记录-整改详情
     */
    @GET("api/repairRecords/{id}/rectify")
    Call<FixMaterialsDTO> repairRecordsRectify(@Path("id") String repairId);

    /**
     * 维修记录-保存整改
     */
    @POST("api/repairRecords/{id}/rectify")
    Call<FixMaterialsDTO> repairRecordsRectifySave(@Path("id") String repairId, @Body Map<String, Object> requestBody);

    /**
     * 维修记录-承诺书详情
     */
    @GET("api/repairRecords/{id}/promise")
    Call<FixMaterialsDTO> repairRecordsPromise(@Path("id") String repairId);

    /**
     * 维修记录-保存承诺书
     */
    @POST("api/repairRecords/{id}/promise")
    Call<FixMaterialsDTO> repairRecordsPromiseSave(@Path("id") String repairId, @Body Map<String, Object> requestBody);

    /**
     * 维修记录-提交
     */
    @POST("api/repairRecords/{id}/submit")
    Call<DTO> repairRecordsSubmit(@Path("id") String repairId);

    /**
     * 送货单
     */
    @POST("api/repairRecords/{id}/deliver")
    Call<DTO> repairRecordsDeliver(@Path("id") String repairId);

    /**
     * 维修记录
     */
    @GET("api/repairRecords")
    Call<RepairListDTO> repairRecords(@QueryMap Map<String, String> params);

    /**
     * 是否有维修物料清单
     */
    @GET("api/isMaterial")
    Call<MaterialDTO> isMaterial(@QueryMap Map<String, String> params);

    /**
     * 上传维修物料清单
     */
    @POST("api/repairRecords/{id}/uploadMaterial")
    Call<DTO> uploadMaterial(@Path("id") String repairId, @Body Map<String, String> params);

    /**
     * 查看维修记录培训记录列表
     */
    @GET("api/repairRecords/{id}/training")
    Call<TrainingDTO> training(@Path("id") String fixId);

    /**
     * 添加维修记录培训记录
     */
    @POST("api/repairRecords/{id}/training")
    Call<DTO> training(@Path("id") String fixId, @Body Map<String, Object> params);

    /**
     * 是否有维修联络单
     */
    @GET("api/isReport")
    Call<MaterialDTO> isReport(@QueryMap Map<String, String> params);

    /**
     * 上传维修联络单
     */
    @POST("api/repairRecords/{id}/uploadReport")
    Call<DTO> uploadReport(@Path("id") String repairId, @Body Map<String, String> params);

    /**
     * 查看维修联络单存档
     */
    @GET("api/repairRecords/{id}/report")
    Call<ReportDTO> report(@Path("id") String repairId);

    /**
     * 编辑维修联络单存档
     */
    @POST("api/repairRecords/{id}/report")
    Call<DTO> report(@Path("id") String repairId, @Body Map<String, Object> params);
}
