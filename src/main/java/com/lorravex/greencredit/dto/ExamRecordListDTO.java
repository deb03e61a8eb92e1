/*
 * Carries a list of exam attempts plus one isPass value, each attempt holding id, score, creation
 * time and a status map. Getters return the stored references directly, and with no setters the
 * fields stay null unless filled from outside.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class ExamRecordListDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        /**
         * isPass sits on Content, not on each ExamRecordContent, so it describes the list as a
         * whole rather than any single attempt.
         */
        private String isPass;

        private List<ExamRecordContent> list;

        public String getIsPass() {
            return isPass;
        }

        public List<ExamRecordContent> getList() {
            return list;
        }
    }

    public static class ExamRecordContent {

        private String id;

        private String score;

        private String createTime;

        private Map<String, String> status;

        public String getId() {
            return id;
        }

        public String getScore() {
            return score;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Map<String, String> getStatus() {
            return status;
        }
    }
}
