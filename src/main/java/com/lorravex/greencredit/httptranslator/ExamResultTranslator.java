/*
 * Maps an exam result response onto an ExamResultModel holding score and status strings, and
 * handles failed responses. Null or empty strings become "", and a missing DTO or missing data
 * gives null. onRequestError runs the superclass handling, then passes a non-empty error code and
 * the title to ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.ExamResultDTO;
import com.lorravex.greencredit.model.ExamResultModel;
import com.lorravex.greencredit.network.ErrorUtils;

public class ExamResultTranslator extends HttpHandlerDecorator<ExamResultDTO,ExamResultModel> {
    @Override
    public ExamResultModel dealData(ExamResultDTO s) {
        if(null != s){
            ExamResultDTO.Content content = s.getData();
            if(null != content){
                ExamResultModel model = new ExamResultModel();
                if(!TextUtils.isEmpty(content.getScore())){
                    model.setScore(content.getScore());
                }else {
                    model.setScore("");
                }
                // Status here is a single string, not the map used by the record translators.
                if(!TextUtils.isEmpty(content.getStatus())){
                    model.setStatus(content.getStatus());
                }else {
                    model.setStatus("");
                }

                return model;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(ExamResultDTO s) {
        super.onRequestError(s);
        // Without a DTO or its data, only the superclass handling runs.
        if(null == s || null == s.getData()){
            return;
        }
        String code = s.getData().getCode();
        if(!TextUtils.isEmpty(code)){
            ErrorUtils.getMsg(code,s.getData().getTitle());
        }
    }
}
