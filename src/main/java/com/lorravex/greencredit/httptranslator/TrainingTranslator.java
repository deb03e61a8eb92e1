/*
 * Converts a training-course detail response into a TrainingModel. The course id is read from the
 * data block, and the remaining fields come from a nested training attribute block when it is
 * present. Error responses go to the base handler and then forward the server's code and title to
 * ErrorUtils.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.TrainingDTO;
import com.lorravex.greencredit.model.TrainingModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;

public class TrainingTranslator extends HttpHandlerDecorator<TrainingDTO, TrainingModel> {
    /**
     * Returns null only when the response or its data block is null. A present data block always
     * yields a model, even when the attribute block is missing; in that case only id is set and
     * every other field keeps the model's default.
     */
    @Override
    public TrainingModel dealData(TrainingDTO data) {
        if (data != null) {
            TrainingDTO.Content content = data.getData();
            if (null != content) {
                TrainingModel trainingModel = new TrainingModel();
                //课程id
                if (!TextUtils.isEmpty(content.getId())) {
                    trainingModel.setId(content.getId());
                } else {
                    trainingModel.setId("");
                }

                //课程属性
                TrainingDTO.Attribute attribute = content.getTraining();
                // Inside this block each string field falls back to "" on its own when the
                // attribute value is null or empty.
                if (attribute != null) {
                    //申请者
                    if (!TextUtils.isEmpty(attribute.getInitiator())) {
                        trainingModel.setInitiator(attribute.getInitiator());
                    } else {
                        trainingModel.setInitiator("");
                    }
                    //机构名
                    if (!TextUtils.isEmpty(attribute.getOrganizationName())) {
                        trainingModel.setOrganizationName(attribute.getOrganizationName());
                    } else {
                        trainingModel.setOrganizationName("");
                    }

                    //课程地点
                    if (!TextUtils.isEmpty(attribute.getLocation())) {
                        trainingModel.setLocation(attribute.getLocation());
                    } else {
                        trainingModel.setLocation("");
                    }

                    //课程结束时间
                    if (!TextUtils.isEmpty(attribute.getEndTime())) {
                        trainingModel.setEndTime(attribute.getEndTime());
                    } else {
                        trainingModel.setEndTime("");
                    }

                    //课程名字
                    if (!TextUtils.isEmpty(attribute.getTrainingClass())) {
                        trainingModel.setTrainingClass(attribute.getTrainingClass());
                    } else {
                        trainingModel.setTrainingClass("");
                    }

                    //课程完成情况
                    if (!TextUtils.isEmpty(attribute.getResult())) {
                        trainingModel.setResult(attribute.getResult());
                    } else {
                        trainingModel.setResult("");
                    }

                    // 凭证材料
                    if (attribute.getVoucherMaterial() != null) {
                        trainingModel.setVoucherMaterial(attribute.getVoucherMaterial());
                    } else {
                        trainingModel.setVoucherMaterial(new ArrayList<String>());
                    }
                    // 课程上传方式
                    if (!TextUtils.isEmpty(attribute.getTrainingUploadMode())) {
                        trainingModel.setTrainingUploadMode(attribute.getTrainingUploadMode());
                    } else {
                        trainingModel.setTrainingUploadMode("");
                    }
                }
                return trainingModel;
            }
        }
        return null;
    }

    /**
     * The base handler runs first; the code and title are forwarded only when the data block
     * exists and its code is non-empty.
     */
    @Override
    public void onRequestError(TrainingDTO data) {
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String resultCode = data.getData().getCode();
            if (!TextUtils.isEmpty(resultCode)) {
                ErrorUtils.getMsg(resultCode, data.getData().getTitle());
            }
        }
    }
}
