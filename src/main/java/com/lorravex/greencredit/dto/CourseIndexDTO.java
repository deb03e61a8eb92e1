/*
 * Carries in data five course lists, recommend, purchaseVolume, price, updateTime and studyTime,
 * each made of CourseContent entries. CourseContent is a short course record with no videos,
 * synopsis or exam settings, unlike CourseDTO.Content.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class CourseIndexDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private List<CourseContent> recommend;

        /**
         * Each of the five lists is a separate field with no default, so one can be null while
         * others hold entries.
         */
        private List<CourseContent> purchaseVolume;

        private List<CourseContent> price;

        private List<CourseContent> updateTime;

        private List<CourseContent> studyTime;

        public List<CourseContent> getRecommend() {
            return recommend;
        }

        public List<CourseContent> getPurchaseVolume() {
            return purchaseVolume;
        }

        public List<CourseContent> getPrice() {
            return price;
        }

        public List<CourseContent> getUpdateTime() {
            return updateTime;
        }

        public List<CourseContent> getStudyTime() {
            return studyTime;
        }
    }

    /**
     * A static nested type named CourseIndexDTO.CourseContent, a class distinct from
     * CourseListDTO.CourseContent despite the same simple name, so values of one cannot be passed
     * as the other.
     */
    public static class CourseContent {

        private String id;

        private String name;

        private String studyTime;

        /**
         * This record has price and androidPrice but no applePrice, unlike
         * CourseListDTO.CourseContent.
         */
        private String price;

        private String androidPrice;

        private Map<String, String> expirationDate;

        private Map<String, String> thumbnail;

        private Map<String, String> homeImage;

        private String learnedVolume;

        private String organizationName;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStudyTime() {
            return studyTime;
        }

        public String getPrice() {
            return price;
        }

        public String getAndroidPrice() {
            return androidPrice;
        }

        public Map<String, String> getExpirationDate() {
            return expirationDate;
        }

        public Map<String, String> getThumbnail() {
            return thumbnail;
        }

        public Map<String, String> getHomeImage() {
            return homeImage;
        }

        public String getLearnedVolume() {
            return learnedVolume;
        }

        public String getOrganizationName() {
            return organizationName;
        }
    }
}
