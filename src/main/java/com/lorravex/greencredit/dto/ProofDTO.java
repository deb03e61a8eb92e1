/*
 * Gathers one enterprise's proof material in a single Content. It holds the enterprise name, a
 * list of trainingProof strings, one examReport string, a list of repairableDishonestyInfo strings
 * and an enterprise map.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class ProofDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private String enterpriseName;

        /**
         * trainingProof and repairableDishonestyInfo are lists that may hold several entries,
         * whereas examReport is a single String.
         */
        private List<String> trainingProof;

        private String examReport;

        private List<String> repairableDishonestyInfo;

        private Map<String, String> enterprise;

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public List<String> getTrainingProof() {
            return trainingProof;
        }

        public String getExamReport() {
            return examReport;
        }

        public List<String> getRepairableDishonestyInfo() {
            return repairableDishonestyInfo;
        }

        public Map<String, String> getEnterprise() {
            return enterprise;
        }
    }
}
