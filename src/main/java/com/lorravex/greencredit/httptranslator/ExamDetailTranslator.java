/*
 * Converts an exam record detail response into an ExamRecordDetailModel and reacts to failed
 * responses. dealData copies the id, score and creation time, putting "" in place of null or empty
 * strings, and copies the status map, putting a fresh HashMap in place of a null or empty one.
 * onRequestError runs the superclass handling first, then passes a non-empty error code and the
 * title to ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.ExamRecordDetailDTO;
import com.lorravex.greencredit.model.ExamRecordDetailModel;
import com.lorravex.greencredit.model.ExamRecordDetailPaperModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamDetailTranslator extends HttpHandlerDecorator<ExamRecordDetailDTO,ExamRecordDetailModel> {
    @Override
    public ExamRecordDetailModel dealData(ExamRecordDetailDTO s) {
        // A null DTO or null data makes dealData return null, so callers must handle a null model.
        if(null != s){
            ExamRecordDetailDTO.Content content = s.getData();
            if(null != content){
                ExamRecordDetailModel model = new ExamRecordDetailModel();
                if(!TextUtils.isEmpty(content.getId())){
                    model.setId(content.getId());
                }else {
                    model.setId("");
                }
                if(!TextUtils.isEmpty(content.getScore())){
                    model.setScore(content.getScore());
                }else {
                    model.setScore("");
                }
                if(!TextUtils.isEmpty(content.getCreateTime())){
                    model.setCreateTime(content.getCreateTime());
                }else {
                    model.setCreateTime("");
                }

                Map<String,String> status = content.getStatus();
                if(null != status && status.size() > 0){
                    model.setStatus(status);
                }else {
                    model.setStatus(new HashMap<String, String>());
                }

                // Unlike the other fields, a null or empty paper list gets no substitute, and
                // setExamPaper is simply not called.
                List<ExamRecordDetailPaperModel> models = content.getExamPaper();
                if(null != models && models.size() > 0){
                    model.setExamPaper(models);
                }

                return model;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(ExamRecordDetailDTO s) {
        super.onRequestError(s);
        // A null DTO or null data stops here, after the superclass handling, so no code lookup is
        // made.
        if(null == s || null == s.getData()){
            return;
        }
        String code = s.getData().getCode();
        if(!TextUtils.isEmpty(code)){
            ErrorUtils.getMsg(code,s.getData().getTitle());
        }
    }
}
