/*
 * Wraps a list of notices. Each NoticeContent holds id, title, creation time, a source map, and
 * category and status as plain text. Fields stay null unless filled from outside, since only
 * getters exist.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class NoticeListDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private List<NoticeContent> list;

        public List<NoticeContent> getList() {
            return list;
        }
    }

    public static class NoticeContent {

        private String id;

        private String title;

        private String createTime;

        /**
         * source is a map while category is a String, so the two are read differently: source by
         * key, category directly.
         */
        private Map<String, String> source;

        private String category;

        private String status;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Map<String, String> getSource() {
            return source;
        }

        public String getCategory() {
            return category;
        }

        public String getStatus() {
            return status;
        }
    }
}
