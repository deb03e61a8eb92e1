/*
 * Converts an exam record list response into an ExamRecordListModel that holds the pass flag and
 * one ExamRecordModel per record, and handles failed responses. dealData walks the records in
 * order. It copies create time, id and score, using "" for null or empty values, and copies
 * status, using an empty HashMap when it is missing. onRequestError calls the superclass first,
 * then passes a non-empty error code and the title to ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.ExamRecordListDTO;
import com.lorravex.greencredit.model.ExamRecordListModel;
import com.lorravex.greencredit.model.ExamRecordModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamRecordTranslator extends HttpHandlerDecorator<ExamRecordListDTO,ExamRecordListModel> {
    @Override
    public ExamRecordListModel dealData(ExamRecordListDTO s) {
        // A null DTO or null data returns null instead of a model.
        if(null != s){
            ExamRecordListDTO.Content content = s.getData();
            if(null != content){
                ExamRecordListModel model = new ExamRecordListModel();
                // The pass flag is set before the records are examined, so it is present even when
                // there are no records.
                if(!TextUtils.isEmpty(content.getIsPass())){
                    model.setIsPass(content.getIsPass());
                }else {
                    model.setIsPass("");
                }

                List<ExamRecordListDTO.ExamRecordContent> recordContents = content.getList();
                // Records are converted only when the list is non-null and has entries. Otherwise
                // setList is never called, so a response with zero records still yields a model
                // with its pass flag but no list.
                if(null != recordContents && recordContents.size() > 0){
                    List<ExamRecordModel> list = new ArrayList<>();
                    // Output order follows input order. For example, two records with scores "80"
                    // and "" become models with scores "80" and "".
                    for(int i = 0; i < recordContents.size(); i++){
                        ExamRecordListDTO.ExamRecordContent exontent = recordContents.get(i);
                        ExamRecordModel examRecordModel = new ExamRecordModel();
                        if(!TextUtils.isEmpty(exontent.getCreateTime())){
                            examRecordModel.setCreateTime(exontent.getCreateTime());
                        }else {
                            examRecordModel.setCreateTime("");
                        }
                        if(!TextUtils.isEmpty(exontent.getId())){
                            examRecordModel.setId(exontent.getId());
                        }else {
                            examRecordModel.setId("");
                        }
                        if(!TextUtils.isEmpty(exontent.getScore())){
                            examRecordModel.setScore(exontent.getScore());
                        }else {
                            examRecordModel.setScore("");
                        }

                        Map<String,String> status = exontent.getStatus();
                        // A null map and an empty map both become a new empty HashMap, so each
                        // record is given a non-null status.
                        if(null != status && status.size() > 0){
                            examRecordModel.setStatus(status);
                        }else {
                            examRecordModel.setStatus(new HashMap<String, String>());
                        }

                        list.add(examRecordModel);
                    }
                    model.setList(list);
                }
                return model;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(ExamRecordListDTO s) {
        super.onRequestError(s);
        // A null DTO or null data stops after the superclass handling, with no error code lookup.
        if(null == s || null == s.getData()){
            return;
        }
        String code = s.getData().getCode();
        if(!TextUtils.isEmpty(code)){
            ErrorUtils.getMsg(code,s.getData().getTitle());
        }
    }
}
