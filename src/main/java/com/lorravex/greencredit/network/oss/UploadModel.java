/*
 * A plain holder of getter and setter pairs with no logic, so every value is only what a caller
 * sets.
 */
package com.lorravex.greencredit.network.oss;

import com.melmemex.common.base.BaseModel;

/**
 * One file to upload to OSS: the local file (or base64 data), its object key, and once uploaded
 * its public url.
 */
public class UploadModel extends BaseModel {

    /**
     * Each String field stays null until its setter is called, and nothing here derives one field
     * from another.
     */
    private String filePath;
    private String fileUrl;
    private String requestUrl;
    private String time;
    private String url;
    /**
     * Starts false, the Java default for a boolean field, until setUpload(true) is called.
     */
    private boolean upload;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
