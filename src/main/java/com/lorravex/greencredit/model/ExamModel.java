/*
 * Holds one exam question: id, subject text, options as string maps and an option-type map. It
 * also holds the correct answers and the user's chosen answers, kept both as a list and as one
 * string. The two choice fields are independent, so code that sets actChoice must also set
 * actChoiceStr if both are read.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;
import java.util.Map;

public class ExamModel extends BaseModel {

    private String id;

    private String subject;

    /**
     * One string map per option; keys are not defined here and a missing key reads as null.
     */
    private List<Map<String, String>> options;

    private String questionselectnumber;

    private Map<String, String> optionsType;

    /**
     * Correct answers as strings. Matching them against actChoice is left to callers, and order
     * and duplicates are not normalized here.
     */
    private List<String> answers;

    private List<String> actChoice;

    private String actChoiceStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<Map<String, String>> getOptions() {
        return options;
    }

    public void setOptions(List<Map<String, String>> options) {
        this.options = options;
    }

    public void setQuestionselectnumber(String questionselectnumber) {
        this.questionselectnumber = questionselectnumber;
    }

    public Map<String, String> getOptionsType() {
        return optionsType;
    }

    public void setOptionsType(Map<String, String> optionsType) {
        this.optionsType = optionsType;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public List<String> getActChoice() {
        return actChoice;
    }

    /**
     * Stores the given list reference, so later edits to it are visible through getActChoice.
     */
    public void setActChoice(List<String> actChoice) {
        this.actChoice = actChoice;
    }

    public String getActChoiceStr() {
        return actChoiceStr;
    }

    public void setActChoiceStr(String actChoiceStr) {
        this.actChoiceStr = actChoiceStr;
    }
}
