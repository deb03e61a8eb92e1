/*
 * Groups DataModel items under a title and a string type, all fixed at construction since there
 * are no setters.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;

public class ListWithDataModel extends BaseModel {

    private String title;

    private String type;

    private List<DataModel> list;

    /**
     * Keeps the passed list itself, so changes made by the caller show through getList.
     */
    public ListWithDataModel(String title, String type, List<DataModel> list) {
        this.title = title;
        this.type = type;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public List<DataModel> getList() {
        return list;
    }
}
