/*
 * Summarizes one exam attempt for a list view: id, score and creation time as strings, plus a
 * string-keyed status map. ExamRecordDetailModel has the same four fields and adds the question
 * list.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.Map;

public class ExamRecordModel extends BaseModel {

    private String id;

    private String score;

    private String createTime;

    private Map<String, String> status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Score as text; parse before comparing, since "9" sorts after "10" as a string.
     */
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

    public Map<String, String> getStatus() {
        return status;
    }

    public void setStatus(Map<String, String> status) {
        this.status = status;
    }
}
