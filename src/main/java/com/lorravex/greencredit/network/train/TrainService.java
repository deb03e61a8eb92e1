/*
 * Retrofit declarations for training, exam and qualification endpoints. Each method returns an
 * unexecuted Call that TrainApi enqueues, and relative paths resolve against the base URL of the
 * Retrofit instance that builds the proxy. Some methods share a path and differ only by verb or
 * parameters, so each request is set by the method called, not by the URL alone.
 */
package com.lorravex.greencredit.network.train;

import com.lorravex.greencredit.dto.CertificationDTO;
import com.lorravex.greencredit.dto.CourseStudyDTO;
import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.dto.ExamListDTO;
import com.lorravex.greencredit.dto.ExamRecordDetailDTO;
import com.lorravex.greencredit.dto.ExamRecordListDTO;
import com.lorravex.greencredit.dto.ExamResultDTO;
import com.lorravex.greencredit.dto.FixMaterialsDTO;
import com.lorravex.greencredit.dto.TrainDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * getTrainingRecordsProof, getProof and saveProof all target api/trainingRecords/{id}/getProof.
 * The two GETs differ only by the optional query map, and all three parse the reply as
 * FixMaterialsDTO, so a change to that path or type affects each of them.
 */
public interface TrainService {

    /**
     * 培训记录列表
     */
    @GET("api/trainingRecords")
    Call<TrainDTO> trainingRecords(@QueryMap Map<String, String> params);

    /**
     * 查看课程学习凭证
     */
    @GET("api/trainingRecords/{id}/getProof")
    Call<FixMaterialsDTO> getTrainingRecordsProof(@Path("id") String trainId, @QueryMap Map<String, String> params);

    /**
     * 开始学习
     */
    @GET("api/trainingRecords/{id}")
    Call<CourseStudyDTO> getTrainingRecordsDetail(@Path("id") String trainId);

    /**
     * 保存维修人姓名
     */
    @POST("api/trainingRecords/{id}/edit")
    Call<DTO> trainingRecordsEdit(@Path("id") String trainId, @Body Map<String, Object> params);

    /**
     * 查看培训考试科目列表
     */
    @GET("api/exams/{id}")
    Call<ExamListDTO> examsSubject(@Path("id") String trainId);

    /**
     * 开始考试
     */
    @POST("api/examRecords/add")
    Call<ExamResultDTO> examRecordsAdd(@Body Map<String, Object> params);

    /**
     * 查看维修资质证凭
     */
    @GET("api/trainingRecords/{id}/getProof")
    Call<FixMaterialsDTO> getProof(@Path("id") String trainId);

    /**
     * 维修资质
     */
    @POST("api/trainingRecords/{id}/getProof")
    Call<FixMaterialsDTO> saveProof(@Path("id") String trainId, @Body Map<String, Object> params);

    /**
     * 资质列表
     */
    @GET("api/proofs/{id}")
    Call<CertificationDTO> proofs(@Path("id") String trainId);


    /**
     * 考试记录列表
     */
    @GET("api/examRecords")
    Call<ExamRecordListDTO> examRecords(@QueryMap Map<String, String> params);

    /**
     * 考试详情
     */
    @GET("api/examRecords/{id}")
    Call<ExamRecordDetailDTO> examRecordsDetail(@Path("id") String trainId);
}
