/*
 * Describes one video entry: id, name, category and video maps, and studyTime and videoTime as
 * text. Unlike the other records here, it extends no base class and has no Content wrapper, so its
 * getters sit at the top level.
 */
package com.lorravex.greencredit.dto;

import java.util.Map;

public class VideosDTO {

    private String id;

    private String name;

    private Map<String, String> category;

    private Map<String, String> video;

    private String studyTime;

    private String videoTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getCategory() {
        return category;
    }

    public Map<String, String> getVideo() {
        return video;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public String getVideoTime() {
        return videoTime;
    }
}
