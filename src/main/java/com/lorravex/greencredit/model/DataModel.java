/*
 * Tags content with an int type fixed at construction and carries a single object, a raw list, or
 * both.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;

public class DataModel extends BaseModel {

    private int type;

    private Object data;

    private List dataList;

    public DataModel(int type) {
        this.type = type;
    }

    public DataModel(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Returns this for chaining, e.g. new DataModel(1).setList(items). The raw List leaves element
     * types unchecked.
     */
    public DataModel setList(List list) {
        this.dataList = list;
        return this;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public List getDataList() {
        return dataList;
    }
}
