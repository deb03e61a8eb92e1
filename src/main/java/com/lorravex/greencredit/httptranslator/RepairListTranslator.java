/*
 * Converts a RepairListDTO payload into a list of RepairModel objects, one per entry and in the
 * same order. Each entry's string fields are normalized so that null or empty becomes "". The
 * object, list and map fields are set only when present (lists and maps only when non-empty);
 * otherwise the new model keeps its own values. The method returns null, not an empty list, when
 * the DTO, payload or entry list is missing or empty, so callers must treat null as no repairs.
 * onRequestError runs the inherited handling, then sends a non-empty error code with the title to
 * ErrorUtils.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.RepairListDTO;
import com.lorravex.greencredit.model.RejectReasonModel;
import com.lorravex.greencredit.model.RepairModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RepairListTranslator extends HttpHandlerDecorator<RepairListDTO, List<RepairModel>>{

    @Override
    public List<RepairModel> dealData(RepairListDTO dto) {
        if (dto == null) return null;
        RepairListDTO.Content content = dto.getData();
        if (content == null) return null;
        // An empty entry list gives null rather than an empty list, since size() <= 0 can only
        // match size 0.
        if(content.getList() == null || content.getList().size() <= 0){
            return null;
        }
        List<RepairModel> models = new ArrayList<>();
        // The index walks entries 0 to size-1 and calls content.getList() again on each pass, so
        // three entries give three models.
        for(int i = 0; i < content.getList().size(); i++){
            RepairModel model = new RepairModel();
            RepairListDTO.RepairContent repairContent = content.getList().get(i);
            String id = repairContent.getId();
            if(!TextUtils.isEmpty(id)){
                model.setId(id);
            }else{
                model.setId("");
            }
            // dishonestyInfo has no "" fallback: when it is null the setter is skipped.
            if(repairContent.getDishonestyInfo() != null){
                model.setDishonestyInfo(repairContent.getDishonestyInfo());
            }
            String enterpiseId = repairContent.getEnterpiseId();
            if(!TextUtils.isEmpty(enterpiseId)){
                model.setEnterpiseId(enterpiseId);
            }else{
                model.setEnterpiseId("");
            }
            String createTime = repairContent.getCreateTime();
            if(!TextUtils.isEmpty(createTime)){
                model.setCreateTime(createTime);
            }else{
                model.setCreateTime("");
            }
            String dishonestType = repairContent.getDishonestType();
            if(!TextUtils.isEmpty(dishonestType)){
                model.setDishonestType(dishonestType);
            }else{
                model.setDishonestType("");
            }
            String status = repairContent.getApplyStatus();
            if(!TextUtils.isEmpty(status)){
                model.setApplyStatus(status);
            }else{
                model.setApplyStatus("");
            }
            String deliverStatus = repairContent.getDeliverStatus();
            if(!TextUtils.isEmpty(deliverStatus)){
                model.setDeliverStatus(deliverStatus);
            }else{
                model.setDeliverStatus("");
            }
            String determineStatus = repairContent.getDetermineStatus();
            if(!TextUtils.isEmpty(determineStatus)){
                model.setDetermineStatus(determineStatus);
            }else{
                model.setDetermineStatus("");
            }
            List<RejectReasonModel> rejectReasonModels = repairContent.getRejectReason();
            // The lists and maps below are set only when they have at least one element; a null or
            // empty one leaves the model field as a new RepairModel starts it.
            if(rejectReasonModels != null && rejectReasonModels.size() > 0){
                model.setRejectReason(rejectReasonModels);
            }
            List<Map<String,String>> photocopyMaps = repairContent.getPhotocopy();
            if(photocopyMaps != null && photocopyMaps.size() > 0){
                model.setPhotocopy(photocopyMaps);
            }
            List<Map<String,String>> penaltyMaterialsMaps = repairContent.getPenaltyMaterials();
            if(penaltyMaterialsMaps != null && penaltyMaterialsMaps.size() > 0){
                model.setPenaltyMaterials(penaltyMaterialsMaps);
            }
            Map<String,String> commitmentMap = repairContent.getCommitmentBook();
            if(commitmentMap != null && commitmentMap.size() > 0){
                model.setCommitmentBook(commitmentMap);
            }

            // training and report are copied whenever they are non-null, with no size check.
            if(repairContent.getTraining() != null){
                model.setTraining(repairContent.getTraining());
            }
            if(repairContent.getReport() != null){
                model.setReport(repairContent.getReport());
            }
            // The four update times follow the string rule: a null rectifyUpdateTime, for example,
            // is stored as "".
            String rectifyUpdateTime = repairContent.getRectifyUpdateTime();
            if(!TextUtils.isEmpty(rectifyUpdateTime)){
                model.setRectifyUpdateTime(rectifyUpdateTime);
            }else{
                model.setRectifyUpdateTime("");
            }

            String promiseUpdateTime = repairContent.getPromiseUpdateTime();
            if(!TextUtils.isEmpty(promiseUpdateTime)){
                model.setPromiseUpdateTime(promiseUpdateTime);
            }else{
                model.setPromiseUpdateTime("");
            }

            String trainingUpdateTime = repairContent.getTrainingUpdateTime();
            if(!TextUtils.isEmpty(trainingUpdateTime)){
                model.setTrainingUpdateTime(trainingUpdateTime);
            }else{
                model.setTrainingUpdateTime("");
            }

            String reportUpdateTime = repairContent.getReportUpdateTime();
            if(!TextUtils.isEmpty(reportUpdateTime)){
                model.setReportUpdateTime(reportUpdateTime);
            }else{
                model.setReportUpdateTime("");
            }
            // Each model is appended only after all its fields are set, so the result keeps the
            // response order.
            models.add(model);
        }
        return models;
    }

    @Override
    public void onRequestError(RepairListDTO dto) {
        // Base-class error handling runs first; ErrorUtils is reached only when there is a payload
        // with a non-empty code.
        super.onRequestError(dto);
        if (dto != null) {
            if (dto.getData() != null) {
                String code = dto.getData().getCode();
                if (!TextUtils.isEmpty(code)) {
                    ErrorUtils.getMsg(code, dto.getData().getTitle());
                }
            }
        }
    }
}
