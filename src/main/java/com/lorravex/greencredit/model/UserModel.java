/*
 * Carries a user's session token, identity and profile data, together with ID-card recognition
 * output: real name, gender, birthday, address, card number, a confidence value and two card
 * photos. The ID-card screen reads one from the "userModel" intent extra, shows the name, gender,
 * card number, birthday and address, then hands the same object on to the face check. Every field
 * has both a getter and a setter, and all are strings except confidence, which is a float.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

public class UserModel extends BaseModel {

    /**
     * Whoever holds this object also holds the token, which getJwt returns as stored.
     */
    private String jwt;

    private String id;

    private String avatar;

    private String cellphone;

    private String nickName;

    /**
     * Kept apart from cellphone: nothing here derives the masked form, so setting one leaves the
     * other as it was.
     */
    private String cellphoneMask;

    /**
     * The ID-card screen joins these fields into labels with string concatenation, so a null value
     * appears there as the text "null".
     */
    private String realName;

    private String gender;

    private String birthday;

    private String address;

    private String cardId;

    //1-已个人认证 0-未认证
    private String isPersonAuth;

    /**
     * A string flag like isPersonAuth, so compare it as text, not as a boolean.
     */
    private String isEnterprise;

    /**
     * A primitive float defaults to 0.0 when never set, so an unset confidence cannot be told
     * apart from a real zero.
     */
    private float confidence;

    /**
     * Both card photos are strings; their encoding is not fixed by this class.
     */
    private String positivePhoto;

    private String reversePhoto;

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCellphoneMask() {
        return cellphoneMask;
    }

    public void setCellphoneMask(String cellphoneMask) {
        this.cellphoneMask = cellphoneMask;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getIsPersonAuth() {
        return isPersonAuth;
    }

    public void setIsPersonAuth(String isPersonAuth) {
        this.isPersonAuth = isPersonAuth;
    }

    public String getIsEnterprise() {
        return isEnterprise;
    }

    public void setIsEnterprise(String isEnterprise) {
        this.isEnterprise = isEnterprise;
    }

    public float getConfidence() {
        return confidence;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public String getPositivePhoto() {
        return positivePhoto;
    }

    public void setPositivePhoto(String positivePhoto) {
        this.positivePhoto = positivePhoto;
    }

    public String getReversePhoto() {
        return reversePhoto;
    }

    public void setReversePhoto(String reversePhoto) {
        this.reversePhoto = reversePhoto;
    }
}
