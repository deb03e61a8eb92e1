/*
 * Describes a list of news items. Content wraps a list of Attributes, each with id, title, update
 * time and two String maps for category and image. Fields have only getters, so they are null
 * until something outside this class populates them.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class NewsDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private List<Attributes> list;

        public List<Attributes> getList() {
            return list;
        }
    }

    public static class Attributes {

        private String id;

        private String title;

        private String updateTime;

        /**
         * category is a map, not plain text, so callers read its parts by key.
         */
        private Map<String, String> category;

        private Map<String, String> image;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Map<String, String> getCategory() {
            return category;
        }

        public Map<String, String> getImage() {
            return image;
        }
    }
}
