/*
 * Holds one training order's detail in a single Content. It carries number, status, price,
 * transaction platform, and payment, creation and cancellation times. It also holds contact and
 * user details, the course id, organization name, a thumbnail map, a snapshot and a memberAccount
 * map.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.Map;

public class TrainOrderDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private String id;

        private String number;

        private String status;

        /**
         * price is text; parse it before arithmetic, since "10" + "5" in Java gives "105".
         */
        private String price;

        private String transactionPlatform;

        private String paymentTime;

        private String createTime;

        private String contactsName;

        /**
         * courseId refers to a course by id only; no course object is embedded here.
         */
        private String courseId;

        private Map<String, String> thumbnail;

        private String organizationName;

        private String userName;

        private String cellphone;

        private String cancelTime;

        private String snapshot;

        /**
         * memberAccount maps to Object rather than String, so a reader must check or cast each
         * value's type; ServiceOrderDTO uses the same shape.
         */
        private Map<String, Object> memberAccount;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getStatus() {
            return status;
        }

        public String getPrice() {
            return price;
        }

        public String getTransactionPlatform() {
            return transactionPlatform;
        }

        public String getPaymentTime() {
            return paymentTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContactsName() {
            return contactsName;
        }

        public String getCourseId() {
            return courseId;
        }

        public Map<String, String> getThumbnail() {
            return thumbnail;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public String getUserName() {
            return userName;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getCancelTime() {
            return cancelTime;
        }

        public String getSnapshot() {
            return snapshot;
        }

        public Map<String, Object> getMemberAccount() {
            return memberAccount;
        }
    }
}
