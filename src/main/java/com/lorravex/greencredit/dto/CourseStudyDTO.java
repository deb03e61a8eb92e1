/*
 * Carries in data one user's study of a course: progress figures, payment and expiry, score and
 * status, a nested Course record, and the repair material tied to it, namely the auth letter,
 * training proof, exam report, repairable dishonesty info, repair record id and enterprise.
 * Content and Course expose getters only, each returning the held reference, and no field has a
 * default, so any may be null.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class CourseStudyDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private String id;

        /**
         * learnedRatio and progress are strings, so any number in them must be parsed by the
         * caller.
         */
        private String learnedRatio;

        /**
         * A list of string maps, one map per entry, so each element is read by key.
         */
        private List<Map<String, String>> learnedProgress;

        private String paidTime;

        /**
         * Here expirationDate is a plain string, while Course.expirationDate is a string map; the
         * two are not interchangeable.
         */
        private String expirationDate;

        private String score;

        private String progress;

        private Map<String, String> thumbnail;

        private String courseName;

        /**
         * isRequiredExam is a string here but a string map in Course.
         */
        private String isRequiredExam;

        private String organizationName;

        private String status;

        /**
         * The nested Course record repeats the course fields, videos and pass line included,
         * inside this reply.
         */
        private Course course;

        /**
         * A map of Object values, so each value read must be cast to its expected type.
         */
        private Map<String, Object> authLetter;

        /**
         * trainingProof is a list of Object here, unlike CertificationDTO, where it is a list of
         * String.
         */
        private List<Object> trainingProof;

        private String examReport;

        private List<String> repairableDishonestyInfo;

        private String repairRecordId;

        private String enterpriseCode;

        private Map<String, Object> enterprise;

        /**
         * newest is an Object-valued map like enterprise, read by key and then cast.
         */
        private Map<String, Object> newest;

        public String getId() {
            return id;
        }

        public String getLearnedRatio() {
            return learnedRatio;
        }

        public List<Map<String, String>> getLearnedProgress() {
            return learnedProgress;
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

        public String getProgress() {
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

        public String getStatus() {
            return status;
        }

        public Course getCourse() {
            return course;
        }

        public Map<String, Object> getAuthLetter() {
            return authLetter;
        }

        public List<Object> getTrainingProof() {
            return trainingProof;
        }

        public String getExamReport() {
            return examReport;
        }

        public List<String> getRepairableDishonestyInfo() {
            return repairableDishonestyInfo;
        }

        public String getRepairRecordId() {
            return repairRecordId;
        }

        public String getEnterpriseCode() {
            return enterpriseCode;
        }

        public Map<String, Object> getEnterprise() {
            return enterprise;
        }

        public Map<String, Object> getNewest() {
            return newest;
        }
    }

    /**
     * Course has the same fields as CourseDTO.Content, matched by name and type, except that it
     * lacks applePrice and androidPrice.
     */
    public static class Course {

        private String id;

        private String name;

        private String studyTime;

        /**
         * price is the only price field in this record.
         */
        private String price;

        private Map<String, String> expirationDate;

        private Map<String, String> thumbnail;

        private Map<String, String> homeImage;

        private String learnedVolume;

        private String organizationName;

        private List<VideosDTO> videos;

        private String number;

        private Map<String, String> category;

        /**
         * As in CourseDTO, isRequiredExam and passLine are string maps rather than a flag and a
         * number.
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
