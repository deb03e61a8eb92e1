/*
 * Carries in data a list of banner entries, each an Attributes record with an id, an image map of
 * strings and a news map whose values may be of any type.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class BannerDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private List<Attributes> attributes;

        public List<Attributes> getAttributes() {
            return attributes;
        }
    }

    public static class Attributes {

        private String id;

        private Map<String, String> image;

        /**
         * The values are typed Object, so a caller must cast each value it reads to the type it
         * expects.
         */
        private Map<String, Object> news;

        public String getId() {
            return id;
        }

        public Map<String, String> getImage() {
            return image;
        }

        public Map<String, Object> getNews() {
            return news;
        }
    }
}
