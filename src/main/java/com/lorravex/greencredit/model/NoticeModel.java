/*
 * Describes one notice: id, title, creation time, a string-map source, a category and a status
 * string. The status is text, not an enum or number, so it must be compared with equals.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.Map;

public class NoticeModel extends BaseModel {

    private String id;

    private String title;

    private String createTime;

    /**
     * Source as a string map rather than a single name. Look its keys up by name and expect null
     * for a missing key.
     */
    private Map<String, String> source;

    /**
     * Category as free text; no set of values is checked here.
     */
    private String category;

    //2-已读
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Map<String, String> getSource() {
        return source;
    }

    public void setSource(Map<String, String> source) {
        this.source = source;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
