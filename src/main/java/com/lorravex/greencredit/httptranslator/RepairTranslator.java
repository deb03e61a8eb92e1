/*
 * Maps a single RepairDTO payload onto one RepairModel, using the same field rules the list
 * translator applies to each entry. String fields always end up non-null, with null or empty
 * replaced by "". dishonestyInfo, training and report are set only when non-null; the reject
 * reasons, photocopies, penalty materials and commitment book are set only when non-null and
 * non-empty, and otherwise their setters are not called. A missing DTO or payload returns null.
 * Errors go to the base handler, then to ErrorUtils when a code is present.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.RepairDTO;
import com.lorravex.greencredit.model.RejectReasonModel;
import com.lorravex.greencredit.model.RepairModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.List;
import java.util.Map;

public class RepairTranslator extends HttpHandlerDecorator<RepairDTO, RepairModel> {

    @Override
    public RepairModel dealData(RepairDTO dto) {
        if (dto == null) return null;
        RepairDTO.Content content = dto.getData();
        // Without a payload there is nothing to map, so null is returned instead of an empty
        // model.
        if (content == null) return null;
        RepairModel model = new RepairModel();
        String id = content.getId();
        // An id of "" and an id of null both become "", so the model cannot tell the two apart.
        if(!TextUtils.isEmpty(id)){
            model.setId(id);
        }else{
            model.setId("");
        }
        // There is no default here: a null dishonestyInfo leaves the model field untouched.
        if(content.getDishonestyInfo() != null){
            model.setDishonestyInfo(content.getDishonestyInfo());
        }
        String enterpiseId = content.getEnterpiseId();
        if(!TextUtils.isEmpty(enterpiseId)){
            model.setEnterpiseId(enterpiseId);
        }else{
            model.setEnterpiseId("");
        }
        String createTime = content.getCreateTime();
        if(!TextUtils.isEmpty(createTime)){
            model.setCreateTime(createTime);
        }else{
            model.setCreateTime("");
        }
        String dishonestType = content.getDishonestType();
        if(!TextUtils.isEmpty(dishonestType)){
            model.setDishonestType(dishonestType);
        }else{
            model.setDishonestType("");
        }
        String status = content.getApplyStatus();
        if(!TextUtils.isEmpty(status)){
            model.setApplyStatus(status);
        }else{
            model.setApplyStatus("");
        }
        String deliverStatus = content.getDeliverStatus();
        if(!TextUtils.isEmpty(deliverStatus)){
            model.setDeliverStatus(deliverStatus);
        }else{
            model.setDeliverStatus("");
        }
        String determineStatus = content.getDetermineStatus();
        if(!TextUtils.isEmpty(determineStatus)){
            model.setDetermineStatus(determineStatus);
        }else{
            model.setDetermineStatus("");
        }
        List<RejectReasonModel> rejectReasonModels = content.getRejectReason();
        // A reject-reason list of size 0 is treated the same as null and is not set.
        if(rejectReasonModels != null && rejectReasonModels.size() > 0){
            model.setRejectReason(rejectReasonModels);
        }
        List<Map<String,String>> photocopyMaps = content.getPhotocopy();
        if(photocopyMaps != null && photocopyMaps.size() > 0){
            model.setPhotocopy(photocopyMaps);
        }
        List<Map<String,String>> penaltyMaterialsMaps = content.getPenaltyMaterials();
        if(penaltyMaterialsMaps != null && penaltyMaterialsMaps.size() > 0){
            model.setPenaltyMaterials(penaltyMaterialsMaps);
        }
        Map<String,String> commitmentMap = content.getCommitmentBook();
        // The commitment book map likewise needs at least one entry before it is copied.
        if(commitmentMap != null && commitmentMap.size() > 0){
            model.setCommitmentBook(commitmentMap);
        }

        // training and report are checked only for null, not for size.
        if(content.getTraining() != null){
            model.setTraining(content.getTraining());
        }
        if(content.getReport() != null){
            model.setReport(content.getReport());
        }
        // The update times use the string rule, so a missing one reads as "" rather than null.
        String rectifyUpdateTime = content.getRectifyUpdateTime();
        if(!TextUtils.isEmpty(rectifyUpdateTime)){
            model.setRectifyUpdateTime(rectifyUpdateTime);
        }else{
            model.setRectifyUpdateTime("");
        }

        String promiseUpdateTime = content.getPromiseUpdateTime();
        if(!TextUtils.isEmpty(promiseUpdateTime)){
            model.setPromiseUpdateTime(promiseUpdateTime);
        }else{
            model.setPromiseUpdateTime("");
        }

        String trainingUpdateTime = content.getTrainingUpdateTime();
        if(!TextUtils.isEmpty(trainingUpdateTime)){
            model.setTrainingUpdateTime(trainingUpdateTime);
        }else{
            model.setTrainingUpdateTime("");
        }

        String reportUpdateTime = content.getReportUpdateTime();
        if(!TextUtils.isEmpty(reportUpdateTime)){
            model.setReportUpdateTime(reportUpdateTime);
        }else{
            model.setReportUpdateTime("");
        }
        // By this point every string setter has been called exactly once.
        return model;
    }

    @Override
    public void onRequestError(RepairDTO dto) {
        // The inherited handler runs before the payload's code is looked at.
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
