/*
 * Builds a list of ExamModel questions from an exam list response, one per element and in order,
 * and handles failed responses. Each question gets its id, subject and selection-number string,
 * with "" for null or empty text. It also gets options, option types and answers, with fresh empty
 * collections in place of null or empty ones. onRequestError runs the superclass handling, then
 * passes a non-empty code and the title to ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.ExamListDTO;
import com.lorravex.greencredit.model.ExamModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamTranslator extends HttpHandlerDecorator<ExamListDTO,List<ExamModel>> {
    @Override
    public List<ExamModel> dealData(ExamListDTO s) {
        if(null != s){
            ExamListDTO.Content content = s.getData();
            // A null DTO, null data, null list or empty list all return null rather than an empty
            // list.
            if(null!= content && null != content.getList() && content.getList().size() > 0){
                List<ExamModel> dataList = new ArrayList<>();
                for(int i = 0; i < content.getList().size(); i++){
                    ExamListDTO.ExamContent examContent = content.getList().get(i);
                    ExamModel examModel = new ExamModel();
                    if(!TextUtils.isEmpty(examContent.getId())){
                        examModel.setId(examContent.getId());
                    }else {
                        examModel.setId("");
                    }
                    if(!TextUtils.isEmpty(examContent.getSubject())){
                        examModel.setSubject(examContent.getSubject());
                    }else {
                        examModel.setSubject("");
                    }

                    // Options arrive as a list of string maps. Every question ends up with a
                    // non-null options list; for example, a question with no options gets an empty
                    // ArrayList.
                    List<Map<String,String>> options = examContent.getOptions();
                    if(null != options && options.size() > 0){
                        examModel.setOptions(options);
                    }else {
                        examModel.setOptions(new ArrayList<Map<String, String>>());
                    }

                    if(!TextUtils.isEmpty(examContent.getQuestionselectnumber())){
                        examModel.setQuestionselectnumber(examContent.getQuestionselectnumber());
                    }else {
                        examModel.setQuestionselectnumber("");
                    }

                    // Option types fall back to an empty HashMap in the same way, so consumers can
                    // read the map without a null check.
                    Map<String,String> optionTypes = examContent.getOptionsType();
                    if(null != optionTypes && optionTypes.size() > 0){
                        examModel.setOptionsType(optionTypes);
                    }else {
                        examModel.setOptionsType(new HashMap<String, String>());
                    }

                    // Answers follow the same rule: a null or empty list becomes a new empty
                    // ArrayList.
                    List<String> answers = examContent.getAnswers();
                    if(null != answers && answers.size() > 0){
                        examModel.setAnswers(answers);
                    }else {
                        examModel.setAnswers(new ArrayList<String>());
                    }

                    dataList.add(examModel);
                }
                return dataList;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(ExamListDTO s) {
        super.onRequestError(s);
        // A null DTO or null data ends after the superclass handling.
        if(null == s || null == s.getData()){
            return;
        }
        String code = s.getData().getCode();
        if(!TextUtils.isEmpty(code)){
            ErrorUtils.getMsg(code,s.getData().getTitle());
        }
    }
}
