/*
 * Describes one video lesson: id, name, category, video name and URL, study and video times,
 * quarter and learned time. Every field but videoName has both a getter and a setter; videoName
 * can only be set. Only learnedVideoTime is numeric; the other times are text.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

public class VideoModel extends BaseModel {

    private String id;

    private String name;

    private String category;

    private String videoName;

    private String videoUrl;

    /**
     * studyTime and videoTime are strings while learnedVideoTime is an int. To compare progress,
     * for example "300" against 120, the string must be parsed first.
     */
    private String studyTime;

    private String videoTime;

    private String quarter;

    /**
     * An int, so it reads as 0 until set and cannot be null.
     */
    private int learnedVideoTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getQuarter() {
        return quarter;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    public int getLearnedVideoTime() {
        return learnedVideoTime;
    }

    public void setLearnedVideoTime(int learnedVideoTime) {
        this.learnedVideoTime = learnedVideoTime;
    }
}
