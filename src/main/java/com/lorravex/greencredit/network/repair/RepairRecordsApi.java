/*
 * Static wrappers that start asynchronous repair-record requests. Each one builds the
 * RepairRecordsService proxy, makes one Retrofit Call and enqueues it with an HttpCallback around
 * the caller's handler, so the method returns at once and the result reaches the caller only
 * through that handler. Several requests come in pairs on one path, namely rectify, promise,
 * training and report, where a GET reads and a POST with a body saves. The class keeps no state
 * between calls.
 */
package com.lorravex.greencredit.network.repair;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.network.Http;

import java.util.Map;

public class RepairRecordsApi {

    /**
     * Builds a new service proxy from whatever Http.retrofit() returns on every request; this
     * class holds no instance of its own.
     */
    static RepairRecordsService getRetrofit() {
        return Http.retrofit().create(RepairRecordsService.class);
    }

    /**
     * 添加维修记录
     */
    public static void repairRecordsAdd(Map<String, Object> requestBody, Translator translator) {
        // Unlike the other methods, this one delivers its result to a Translator instead of an
        // HttpHandler; the map is sent as the POST body to api/repairRecords/add.
        getRetrofit().repairRecordsAdd(requestBody).enqueue(new HttpCallback<>(translator));
    }

    /**
     * 维修详情
     */
    public static void repairRecordsDetail(String repairId, HttpHandler handler) {
        getRetrofit().repairRecordsDetail(repairId).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 维修记录-整改详情
     */
    public static void repairRecordsRectify(String repairId, HttpHandler handler) {
        // Reads with GET the same {id}/rectify path that repairRecordsRectifySave writes with
        // POST; both replies are parsed as FixMaterialsDTO.
        getRetrofit().repairRecordsRectify(repairId).enqueue(new HttpCallback<>(handler));
    }

    public static void repairRecordsRectifySave(String repairId, Map<String, Object> requestBody, HttpHandler handler) {
        // repairId fills the {id} path segment, and Retrofit rejects a null id when it builds the
        // request.
        getRetrofit().repairRecordsRectifySave(repairId, requestBody).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 维修记录-承诺书详情
     */
    public static void repairRecordsPromise(String repairId, HttpHandler handler) {
        // GET on the {id}/promise path that repairRecordsPromiseSave posts to.
        getRetrofit().repairRecordsPromise(repairId).enqueue(new HttpCallback<>(handler));
    }

    public static void repairRecordsPromiseSave(String repairId, Map<String, Object> requestBody, HttpHandler handler) {
        getRetrofit().repairRecordsPromiseSave(repairId, requestBody).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 维修记录-提交
     */
    public static void repairRecordsSubmit(String repairId, HttpHandler handler) {
        // A POST without a body, so only the id in the path is sent.
        getRetrofit().repairRecordsSubmit(repairId).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 送货单
     */
    public static void repairRecordsDeliver(String repairId, HttpHandler handler) {
        // Also a bodiless POST, this time to {id}/deliver.
        getRetrofit().repairRecordsDeliver(repairId).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 维修记录
     */
    public static void repairRecords(Map<String, String> params, HttpHandler listener) {
        // Each map entry becomes a query parameter, so an empty map requests api/repairRecords
        // with no filters; Retrofit rejects a null key or value.
        getRetrofit().repairRecords(params).enqueue(new HttpCallback<>(listener));
    }

    /**
     * 是否有维修物料清单
     */
    public static void isMaterial(Map<String, String> params, HttpHandler listener) {
        getRetrofit().isMaterial(params).enqueue(new HttpCallback<>(listener));
    }

    /**
     * 上传维修物料清单
     */
    public static void uploadMaterial(String repairsId, Map<String, String> params, HttpHandler listener) {
        // The body is a string-only map, and uploadReport takes the same kind, while the save
        // methods take Map<String, Object>.
        getRetrofit().uploadMaterial(repairsId, params).enqueue(new HttpCallback<>(listener));
    }

    /**
     * 查看维修记录培训记录列表
     */
    public static void training(String fixId, HttpHandler listener) {
        // The one-argument overload GETs {id}/training, while the overload that takes params POSTs
        // to the same path.
        getRetrofit().training(fixId).enqueue(new HttpCallback<>(listener));
    }

    /**
     * 添加维修记录培训记录
     */
    public static void training(String fixId, Map<String, Object> params, HttpHandler listener) {
        getRetrofit().training(fixId, params).enqueue(new HttpCallback<>(listener));
    }

    /**
     * 是否有维修联络单
     */
    public static void isReport(Map<String, String> params, HttpHandler listener) {
        // Handles the query map the same way as isMaterial, and the reply is also parsed as
        // MaterialDTO.
        getRetrofit().isReport(params).enqueue(new HttpCallback<>(listener));
    }

    /**
     * 上传维修联络单
     */
    public static void uploadReport(String repairsId, Map<String, String> params, HttpHandler listener) {
        getRetrofit().uploadReport(repairsId, params).enqueue(new HttpCallback<>(listener));
    }

    /**
     * 查看维修联络单存档
     */
    public static void report(String fixId, HttpHandler listener) {
        getRetrofit().report(fixId).enqueue(new HttpCallback<>(listener));
    }

    /**
     * 编辑维修联络单存档
     */
    public static void report(String fixId, Map<String, Object> params, HttpHandler listener) {
        // POSTs to the same {id}/report path that the one-argument report reads.
        getRetrofit().report(fixId, params).enqueue(new HttpCallback<>(listener));
    }

}
