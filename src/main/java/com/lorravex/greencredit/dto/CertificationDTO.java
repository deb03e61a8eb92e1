/*
 * Carries in data an enterprise map, an exam report string, and two string lists, repairable
 * dishonesty info and training proof.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class CertificationDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private Map<String, String> enterprise;

        private String examReport;

        /**
         * Neither list has a default, so each is null rather than empty until something assigns
         * it.
         */
        private List<String> repairableDishonestyInfo;

        private List<String> trainingProof;

        public Map<String, String> getEnterprise() {
            return enterprise;
        }

        public String getExamReport() {
            return examReport;
        }

        public List<String> getRepairableDishonestyInfo() {
            return repairableDishonestyInfo;
        }

        public List<String> getTrainingProof() {
            return trainingProof;
        }
    }
}
