/*
 * Holds one question from a past exam paper: subject, options, correct answers and chosen answers.
 * It has getters only, so values arrive by direct field assignment and read as null when never
 * set.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;
import java.util.Map;

public class ExamRecordDetailPaperModel extends BaseModel {

    private String subject;

    private List<Map<String, String>> options;

    private List<String> answers;

    private List<String> actChoice;

    public String getSubject() {
        return subject;
    }

    public List<Map<String, String>> getOptions() {
        return options;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public List<String> getActChoice() {
        return actChoice;
    }
}
