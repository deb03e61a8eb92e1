/*
 * Carries a list of exam questions. The outer object holds one Content, whose list holds
 * ExamContent items. Each item carries a subject, option maps, option types and answers. No setter
 * or constructor assigns the fields, so a getter returns null unless something outside fills the
 * fields directly.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class ExamListDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private List<ExamContent> list;

        public List<ExamContent> getList() {
            return list;
        }
    }

    public static class ExamContent {

        private String id;

        private String subject;

        /**
         * Each list entry is its own String-to-String map, so one question can carry several
         * options with independent keys.
         */
        private List<Map<String, String>> options;

        private String questionselectnumber;

        private Map<String, String> optionsType;

        /**
         * Answers are a list, so one question can hold several of them; null and an empty list are
         * separate cases for callers.
         */
        private List<String> answers;

        public String getId() {
            return id;
        }

        public String getSubject() {
            return subject;
        }

        public List<Map<String, String>> getOptions() {
            return options;
        }

        public String getQuestionselectnumber() {
            return questionselectnumber;
        }

        public Map<String, String> getOptionsType() {
            return optionsType;
        }

        public List<String> getAnswers() {
            return answers;
        }
    }
}
