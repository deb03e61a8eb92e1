/*
 * Holds one training record. Content pairs an id with a nested Attribute carrying initiator,
 * organization name, location, end time, training class, result, voucher material and upload mode.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;

public class TrainingDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private String id;

        /**
         * training is a nested object, so reaching any of its fields means checking both getData()
         * and getTraining() for null first.
         */
        private Attribute training;

        public String getId() {
            return id;
        }

        public Attribute getTraining() {
            return training;
        }
    }

    public static class Attribute {

        private String initiator;

        private String organizationName;

        private String location;

        private String endTime;

        private String trainingClass;

        private String result;

        /**
         * voucherMaterial is a List of Object, so each element's type is known only when checked
         * at runtime, and a cast to a specific type can fail.
         */
        private List<Object> voucherMaterial;

        private String trainingUploadMode;

        public String getInitiator() {
            return initiator;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public String getLocation() {
            return location;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTrainingClass() {
            return trainingClass;
        }

        public String getResult() {
            return result;
        }

        public List<Object> getVoucherMaterial() {
            return voucherMaterial;
        }

        public String getTrainingUploadMode() {
            return trainingUploadMode;
        }
    }
}
