/*
 * Holds one exam record's detail in a single Content: id, score, creation time, a status map and a
 * list of ExamRecordDetailPaperModel entries. With getters only, every field is null unless filled
 * from outside.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;
import com.lorravex.greencredit.model.ExamRecordDetailPaperModel;

import java.util.List;
import java.util.Map;

public class ExamRecordDetailDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private String id;

        /**
         * score is text, so "100".compareTo("85") is negative; parse it before comparing scores as
         * numbers.
         */
        private String score;

        private String createTime;

        private Map<String, String> status;

        private List<ExamRecordDetailPaperModel> examPaper;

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

        public List<ExamRecordDetailPaperModel> getExamPaper() {
            return examPaper;
        }
    }
}
