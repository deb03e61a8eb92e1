/*
 * Describes one course: id, name, study time, expiry, images, learned volume, organization,
 * category, exam settings, synopsis and a list of videos. Three price fields hold a general price
 * and separate Apple and Android prices; transactionPlatform records a platform code. Every value
 * but the video list is a string, so prices, counts and the pass line need parsing before numeric
 * use.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;

public class CourseModel extends BaseModel {

    private String id;

    private String name;

    private String studyTime;

    /**
     * Prices are strings; parse them to a decimal type before adding or comparing. As text, "100"
     * sorts before "99".
     */
    private String price;

    private String applePrice;

    private String androidPrice;

    private String expirationDate;

    private String thumbnail;

    private String homeImage;

    /**
     * Learner count as text, not an int.
     */
    private String learnedVolume;

    private String organizationName;

    /**
     * Videos of the course; the setter keeps the caller's list, so later edits to it are seen
     * through getVideos.
     */
    private List<VideoModel> videos;

    private String number;

    private String category;

    /**
     * Flag held as a string rather than a boolean, so tests must compare text.
     */
    private String isRequiredExam;

    /**
     * Pass mark as text. To check a score of "72" against "60", parse both to numbers first,
     * because string order is not numeric order.
     */
    private String passLine;

    private String synopsis;

    //1-苹果 2-安卓
    private String transactionPlatform;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getApplePrice() {
        return applePrice;
    }

    public void setApplePrice(String applePrice) {
        this.applePrice = applePrice;
    }

    public String getAndroidPrice() {
        return androidPrice;
    }

    public void setAndroidPrice(String androidPrice) {
        this.androidPrice = androidPrice;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getHomeImage() {
        return homeImage;
    }

    public void setHomeImage(String homeImage) {
        this.homeImage = homeImage;
    }

    public String getLearnedVolume() {
        return learnedVolume;
    }

    public void setLearnedVolume(String learnedVolume) {
        this.learnedVolume = learnedVolume;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public List<VideoModel> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoModel> videos) {
        this.videos = videos;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIsRequiredExam() {
        return isRequiredExam;
    }

    public void setIsRequiredExam(String isRequiredExam) {
        this.isRequiredExam = isRequiredExam;
    }

    public void setPassLine(String passLine) {
        this.passLine = passLine;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getTransactionPlatform() {
        return transactionPlatform;
    }

    public void setTransactionPlatform(String transactionPlatform) {
        this.transactionPlatform = transactionPlatform;
    }
}
