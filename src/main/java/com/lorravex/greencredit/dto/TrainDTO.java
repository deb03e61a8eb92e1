/*
 * Lists training courses. Content wraps a list of Attribute entries, each with course and
 * organization names, a thumbnail map, learned ratio, progress and score. Each entry also has
 * payment and expiration dates, an isRequiredExam value as text, and repairRecordId and
 * enterpriseCode values.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class TrainDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private List<Attribute> list;

        public List<Attribute> getList() {
            return list;
        }
    }

    public static class Attribute {

        private String id;

        /**
         * learnedRatio is text while progress is an int, so the two are read differently and
         * neither is derived from the other here.
         */
        private String learnedRatio;

        private String paidTime;

        private String expirationDate;

        private String score;

        /**
         * progress is the only primitive field: if nothing fills it, it reads 0 rather than null,
         * so an absent value cannot be told apart from a real zero.
         */
        private int progress;

        private Map<String, String> thumbnail;

        private String courseName;

        private String isRequiredExam;

        private String organizationName;

        private String repairRecordId;

        private String enterpriseCode;

        public String getId() {
            return id;
        }

        public String getLearnedRatio() {
            return learnedRatio;
        }

        public String getPaidTime() {
            return paidTime;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public String getScore() {
            return score;
        }

        public int getProgress() {
            return progress;
        }

        public Map<String, String> getThumbnail() {
            return thumbnail;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getIsRequiredExam() {
            return isRequiredExam;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public String getRepairRecordId() {
            return repairRecordId;
        }

        public String getEnterpriseCode() {
            return enterpriseCode;
        }
    }
}
