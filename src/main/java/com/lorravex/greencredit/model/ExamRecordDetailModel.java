/*
 * Describes one finished exam attempt in detail: id, score, creation time, a status map, and the
 * answered questions as ExamRecordDetailPaperModel entries.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;
import java.util.Map;

public class ExamRecordDetailModel extends BaseModel {

    private String id;

    private String score;

    private String createTime;

    /**
     * Status as a string map, unlike the plain string status in ExamResultModel.
     */
    private Map<String, String> status;

    private List<ExamRecordDetailPaperModel> examPaper;

    public void setId(String id) {
        this.id = id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStatus(Map<String, String> status) {
        this.status = status;
    }

    public List<ExamRecordDetailPaperModel> getExamPaper() {
        return examPaper;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setExamPaper(List<ExamRecordDetailPaperModel> examPaper) {
        this.examPaper = examPaper;
    }
}
