/*
 * Pairs an exam pass flag, kept as a string code, with the list of exam records; the list is
 * stored by reference and is null until set.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;

public class ExamRecordListModel extends BaseModel {

    //0否  1是
    private String isPass;

    private List<ExamRecordModel> list;

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public List<ExamRecordModel> getList() {
        return list;
    }

    public void setList(List<ExamRecordModel> list) {
        this.list = list;
    }
}
