/*
 * Records one user's study of a course: learned ratio and per-item progress, payment and expiry
 * times, score, status, exam flag and report, and the nested CourseModel. It also holds repair
 * data: repairable dishonesty entries, a repair record id, an enterprise code and enterprise map,
 * an authorization letter and training proof. Many nested values are loosely typed maps or lists.
 * Their keys and element types are set by whatever fills the object, not by this class.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;
import java.util.Map;

public class CourseStudyModel extends BaseModel {

    private String id;

    /**
     * Held apart from progress; nothing here derives one from the other.
     */
    private String learnedRatio;

    /**
     * One string map per progress entry. Keys are not defined here, so readers look them up by
     * name and must handle null for a missing key.
     */
    private List<Map<String, String>> learnedProgress;

    private String paidTime;

    private String expirationDate;

    private String score;

    private String progress;

    /**
     * Thumbnail as a string map rather than a plain string.
     */
    private Map<String, String> thumbnail;

    private String courseName;

    private String isRequiredExam;

    private String organizationName;

    private String status;

    /**
     * CourseModel has its own name, organizationName and isRequiredExam fields. This class also
     * keeps courseName, organizationName and isRequiredExam, and no code here keeps the pairs
     * equal.
     */
    private CourseModel course;

    private Map<String, Object> authLetter;

    /**
     * Elements are typed Object, so each one must be checked and cast before use.
     */
    private List<Object> trainingProof;

    private String examReport;

    /**
     * Entries are plain strings, unlike the DishonestyInfoModel list in CompanyModel.
     */
    private List<String> repairableDishonestyInfo;

    private String repairRecordId;

    private String enterpriseCode;

    private Map<String, Object> enterprise;

    /**
     * Untyped map with keys not defined here; getNewest returns the stored map itself.
     */
    private Map<String, Object> newest;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLearnedRatio() {
        return learnedRatio;
    }

    public void setLearnedRatio(String learnedRatio) {
        this.learnedRatio = learnedRatio;
    }

    public List<Map<String, String>> getLearnedProgress() {
        return learnedProgress;
    }

    /**
     * Keeps the caller's list reference, so edits made to it afterwards show through
     * getLearnedProgress.
     */
    public void setLearnedProgress(List<Map<String, String>> learnedProgress) {
        this.learnedProgress = learnedProgress;
    }

    public void setPaidTime(String paidTime) {
        this.paidTime = paidTime;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setThumbnail(Map<String, String> thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getIsRequiredExam() {
        return isRequiredExam;
    }

    public void setIsRequiredExam(String isRequiredExam) {
        this.isRequiredExam = isRequiredExam;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CourseModel getCourse() {
        return course;
    }

    public void setCourse(CourseModel course) {
        this.course = course;
    }

    public void setAuthLetter(Map<String, Object> authLetter) {
        this.authLetter = authLetter;
    }

    public void setTrainingProof(List<Object> trainingProof) {
        this.trainingProof = trainingProof;
    }

    public void setExamReport(String examReport) {
        this.examReport = examReport;
    }

    public void setRepairableDishonestyInfo(List<String> repairableDishonestyInfo) {
        this.repairableDishonestyInfo = repairableDishonestyInfo;
    }

    public String getRepairRecordId() {
        return repairRecordId;
    }

    public void setRepairRecordId(String repairRecordId) {
        this.repairRecordId = repairRecordId;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }

    public void setEnterprise(Map<String, Object> enterprise) {
        this.enterprise = enterprise;
    }

    public Map<String, Object> getNewest() {
        return newest;
    }

    public void setNewest(Map<String, Object> newest) {
        this.newest = newest;
    }
}
