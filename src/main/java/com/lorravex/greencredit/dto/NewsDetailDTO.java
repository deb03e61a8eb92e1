/*
 * Holds one news item's detail directly on Content: id, update time, category and image maps, and
 * its body as a list of String maps. Getters return the stored references, and nothing here sets
 * them.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class NewsDetailDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private String id;

        private String updateTime;

        private Map<String, String> category;

        /**
         * The body is a list of maps rather than one string, so each entry is read by key and
         * entries keep their list order.
         */
        private List<Map<String, String>> content;

        private Map<String, String> image;

        public String getId() {
            return id;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Map<String, String> getCategory() {
            return category;
        }

        public List<Map<String, String>> getContent() {
            return content;
        }

        public Map<String, String> getImage() {
            return image;
        }
    }
}
