/*
 * Carries one record's id together with its uploaded material groups inside the nested Content
 * held by data: two lists of string maps and three single string maps. The outer class only wraps
 * Content. Every value moves through plain getters and setters that store and return the same
 * references without copying, so a caller who edits a returned list or map changes what the DTO
 * holds.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class FixMaterialsDTO extends BaseDTO {


    private Content data;

    public Content getData() {
        return data;
    }

    public void setData(Content data) {
        this.data = data;
    }


    public static class Content extends BaseData{

        private String id;

        /**
         * Each list element is one string-keyed map. The list stays null until setPhotocopy is
         * called, so test it before iterating.
         */
        private List<Map<String, String>> photocopy;

        private List<Map<String,String>> penaltyMaterials;

        private Map<String, String> commitmentBook;

        private Map<String, String> voucher;

        private Map<String, String> authLetter;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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
}
