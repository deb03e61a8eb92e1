/*
 * Carries in data one course in full: name, study time, three prices, image maps, category, exam
 * settings, synopsis and a list of VideosDTO entries. Several fields that look scalar, such as
 * expirationDate, isRequiredExam and passLine, are string maps, so a caller reads a key from them
 * rather than the value itself.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class CourseDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private String id;

        private String name;

        private String studyTime;

        /**
         * Three prices sit side by side, price, applePrice and androidPrice; each is text, and
         * nothing here chooses between them.
         */
        private String price;

        private String applePrice;

        private String androidPrice;

        private Map<String, String> expirationDate;

        private Map<String, String> thumbnail;

        private Map<String, String> homeImage;

        private String learnedVolume;

        private String organizationName;

        /**
         * A list of VideosDTO with no default, so it is null, not empty, until assigned.
         */
        private List<VideosDTO> videos;

        private String number;

        private Map<String, String> category;

        /**
         * isRequiredExam and passLine are maps, not a boolean and a number, so the flag and the
         * line must be taken out by key and then parsed.
         */
        private Map<String, String> isRequiredExam;

        private Map<String, String> passLine;

        private String synopsis;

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

        public String getApplePrice() {
            return applePrice;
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

        public List<VideosDTO> getVideos() {
            return videos;
        }

        public String getNumber() {
            return number;
        }

        public Map<String, String> getCategory() {
            return category;
        }

        public Map<String, String> getIsRequiredExam() {
            return isRequiredExam;
        }

        public Map<String, String> getPassLine() {
            return passLine;
        }

        public String getSynopsis() {
            return synopsis;
        }
    }
}
