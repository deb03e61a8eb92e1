/*
 * Static wrappers over TrainService for training records, course proofs, exams and repair
 * qualifications. Each call builds the proxy, enqueues one request and returns immediately, and
 * the HttpHandler receives the outcome. getTrainingRecordsProof and getProof read the same
 * api/trainingRecords/{id}/getProof path, the first with extra query parameters, and saveProof
 * POSTs to it.
 */
package com.lorravex.greencredit.network.train;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.lorravex.greencredit.network.Http;

import java.util.Map;

public class TrainApi {
    /**
     * Creates the service from Http.retrofit() on every request; no proxy is held between calls.
     */
    static TrainService getRetrofit() {
        return Http.retrofit().create(TrainService.class);
    }

    /**
     * 培训记录列表
     */
    public static void trainingRecords(Map<String, String> params, HttpHandler listener) {
        getRetrofit().trainingRecords(params).enqueue(new HttpCallback<>(listener));
    }

    /**
     * 查看课程学习凭证
     */
    public static void getTrainingRecordsProof(String trainId, Map<String, String> params, HttpHandler handler) {
        // trainId fills the path segment and each params entry becomes a query parameter on the
        // proof path.
        getRetrofit().getTrainingRecordsProof(trainId, params).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 开始学习
     */
    public static void getTrainingRecordsDetail(String trainId, HttpHandler handler) {
        getRetrofit().getTrainingRecordsDetail(trainId).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 保存维修人姓名
     */
    public static void trainingRecordsEdit(String trainId, Map<String, Object> params, HttpHandler handler) {
        getRetrofit().trainingRecordsEdit(trainId, params).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 查看培训考试科目列表
     */
    public static void examsSubject(String trainId, HttpHandler handler) {
        // The argument named trainId fills api/exams/{id}, not a training-record path.
        getRetrofit().examsSubject(trainId).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 开始考试
     */
    public static void examRecordsAdd(Map<String, Object> params, HttpHandler handler) {
        // The path carries no id, so the body map alone identifies the exam to start.
        getRetrofit().examRecordsAdd(params).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 查看维修资质证凭
     */
    public static void getProof(String trainId, HttpHandler handler) {
        getRetrofit().getProof(trainId).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 维修资质
     */
    public static void saveProof(String trainId, Map<String, Object> params, HttpHandler handler) {
        // POSTs to the same path that getProof reads, and the reply is parsed as FixMaterialsDTO.
        getRetrofit().saveProof(trainId, params).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 资质列表
     */
    public static void proofs(String trainId, HttpHandler handler) {
        // The id goes into api/proofs/{id}.
        getRetrofit().proofs(trainId).enqueue(new HttpCallback<>(handler));
    }


    /**
     * 考试记录列表
     */
    public static void examRecords(Map<String, String> params, HttpHandler listener) {
        getRetrofit().examRecords(params).enqueue(new HttpCallback<>(listener));
    }

    /**
     * 考试详情
     */
    public static void examRecordsDetail(String trainId, HttpHandler handler) {
        // trainId fills api/examRecords/{id}, the exam record path, not the training-record one.
        getRetrofit().examRecordsDetail(trainId).enqueue(new HttpCallback<>(handler));
    }
}
