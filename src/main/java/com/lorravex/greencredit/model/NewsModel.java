/*
 * Describes one news item: id, title, time, source and source id, an image, a url, and a body made
 * of NewsContentModel blocks. Each block carries its own type, so one body can mix kinds of
 * content in sequence.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;

public class NewsModel extends BaseModel {

    private String id;

    private String title;

    /**
     * Time as text, in whatever format it arrived.
     */
    private String time;

    private String source;

    private String sourceId;

    /**
     * Blocks keep the order they are stored in. The setter keeps the caller's list, not a copy.
     */
    private List<NewsContentModel> content;

    private String image;

    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public List<NewsContentModel> getContent() {
        return content;
    }

    public void setContent(List<NewsContentModel> content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
