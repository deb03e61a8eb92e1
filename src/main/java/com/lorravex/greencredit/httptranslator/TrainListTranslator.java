/*
 * Converts a training-course list response into TrainModel objects, one per list entry in response
 * order. dealData copies each entry's fields with "" as the fallback for null or empty strings. It
 * takes the course image from the thumbnail map's "identify" entry and passes progress through
 * unchanged. It returns null when the response, content or list is null or the list is empty.
 * onRequestError runs the inherited handler, then forwards a non-empty code and its title to
 * ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.TrainDTO;
import com.lorravex.greencredit.model.TrainModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrainListTranslator extends HttpHandlerDecorator<TrainDTO, List<TrainModel>> {

    @Override
    public List<TrainModel> dealData(TrainDTO data) {
        if (data != null) {
            TrainDTO.Content content = data.getData();
            // All three conditions are checked up front, so a list with zero entries yields null
            // rather than an empty list.
            if (content != null && content.getList() != null && content.getList().size() > 0) {
                List<TrainModel> models = new ArrayList<>();
                for (int i = 0; i < content.getList().size(); i++) {
                    TrainModel model = new TrainModel();
                    TrainDTO.Attribute attribute = content.getList().get(i);
                    // TextUtils.isEmpty is true for null and "", so each string field below ends
                    // as "" when the DTO has no value.
                    if(!TextUtils.isEmpty(attribute.getId())){
                        model.setId(attribute.getId());
                    } else {
                        model.setId("");
                    }
                    if (!TextUtils.isEmpty(attribute.getLearnedRatio())) {
                        model.setLearnedRatio(attribute.getLearnedRatio());
                    } else {
                        model.setLearnedRatio("");
                    }
                    if (!TextUtils.isEmpty(attribute.getPaidTime())) {
                        model.setPaidTime(attribute.getPaidTime());
                    } else {
                        model.setPaidTime("");
                    }
                    if (!TextUtils.isEmpty(attribute.getExpirationDate())) {
                        model.setExpirationDate(attribute.getExpirationDate());
                    } else {
                        model.setExpirationDate("");
                    }
                    if (!TextUtils.isEmpty(attribute.getScore())) {
                        model.setScore(attribute.getScore());
                    } else {
                        model.setScore("");
                    }
                    // Progress is copied without any check, so whatever the DTO holds, null
                    // included, reaches the model as given.
                    model.setProgress(attribute.getProgress());
                    // Only the "identify" entry of the thumbnail map is used. With a null or empty
                    // map setCourseImage is not called. A non-empty map without that key sets the
                    // image to null, because Map.get returns null for an absent key.
                    Map<String, String> thumbnail = attribute.getThumbnail();
                    if (thumbnail != null && thumbnail.size() > 0) {
                        model.setCourseImage(thumbnail.get("identify"));
                    }

                    if (!TextUtils.isEmpty(attribute.getCourseName())) {
                        model.setCourseName(attribute.getCourseName());
                    } else {
                        model.setCourseName("");
                    }
                    if (!TextUtils.isEmpty(attribute.getIsRequiredExam())) {
                        model.setIsRequiredExam(attribute.getIsRequiredExam());
                    } else {
                        model.setIsRequiredExam("");
                    }
                    if (!TextUtils.isEmpty(attribute.getOrganizationName())) {
                        model.setOrganizationName(attribute.getOrganizationName());
                    } else {
                        model.setOrganizationName("");
                    }
                    if (!TextUtils.isEmpty(attribute.getRepairRecordId())) {
                        model.setRepairRecordId(attribute.getRepairRecordId());
                    } else {
                        model.setRepairRecordId("");
                    }
                    if (!TextUtils.isEmpty(attribute.getEnterpriseCode())) {
                        model.setEnterpriseCode(attribute.getEnterpriseCode());
                    } else {
                        model.setEnterpriseCode("");
                    }
                    // Each list entry adds exactly one model, so the result has as many entries as
                    // the response list.
                    models.add(model);
                }
                return models;
            }
        }
        // Reached when the response is null or when the content check above fails.
        return null;
    }

    @Override
    public void onRequestError(TrainDTO data) {
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String code = data.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                ErrorUtils.getMsg(code, data.getData().getTitle());
            }
        }
    }
}
