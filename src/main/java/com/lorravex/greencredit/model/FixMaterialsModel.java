/*
 * Holds application materials under an id: two lists of string maps for copies and penalty
 * documents, and single string maps for the commitment letter, voucher and authorisation letter.
 * Fields are null until set, and setters keep the references they are given rather than copies.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;
import java.util.Map;

public class FixMaterialsModel extends BaseModel {

    /**
     * Identifier as text; nothing here checks that it is set before the material fields are read.
     */
    private String id;
    //复印件
    private List<Map<String,String>> photocopy;
    //行政处罚决定书及汇款凭证
    private List<Map<String,String>> penaltyMaterials;
    //诚信承诺书
    private Map<String,String> commitmentBook;
    //汇款凭证
    private Map<String,String> voucher;
    //授权委托书
    private Map<String,String> authLetter;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it alter this model; null when
     * never set.
     */
    public List<Map<String, String>> getPhotocopy() {
        return photocopy;
    }

    public void setPhotocopy(List<Map<String, String>> photocopy) {
        this.photocopy = photocopy;
    }

    public List<Map<String, String>> getPenaltyMaterials() {
        return penaltyMaterials;
    }

    public void setPenaltyMaterials(List<Map<String, String>> penaltyMaterials) {
        this.penaltyMaterials = penaltyMaterials;
    }

    public Map<String, String> getCommitmentBook() {
        return commitmentBook;
    }

    public void setCommitmentBook(Map<String, String> commitmentBook) {
        this.commitmentBook = commitmentBook;
    }

    /**
     * A single map, unlike photocopy and penaltyMaterials, which each hold a list of such maps.
     */
    public Map<String, String> getVoucher() {
        return voucher;
    }

    public void setVoucher(Map<String, String> voucher) {
        this.voucher = voucher;
    }

    public Map<String, String> getAuthLetter() {
        return authLetter;
    }

    public void setAuthLetter(Map<String, String> authLetter) {
        this.authLetter = authLetter;
    }
}
