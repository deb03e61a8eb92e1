/*
 * Lists service orders. Content wraps a list of ServiceOrderContent entries, each with order
 * identifiers, organization and service names, price, time fields, status, user name and report
 * name. Each entry also has two String maps, serviceContent and thumbnail. The fields match
 * ServiceOrderDTO's but drop transactionPlatform, cellphone, cancelTime and memberAccount, and add
 * reportName, serviceContent and thumbnail.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class ServiceOrderListDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private List<ServiceOrderContent> list;

        /**
         * Returns the stored list itself, so a caller that adds or removes entries changes this
         * Content; callers must handle null when no list was filled.
         */
        public List<ServiceOrderContent> getList() {
            return list;
        }
    }

    public static class ServiceOrderContent {

        private String id;

        private String number;

        private String organizationName;

        private String organizationLogo;

        /**
         * price is text; parse it before arithmetic, since "10" + "5" in Java yields "105".
         */
        private String price;

        private String snapshot;

        private String paymentTime;

        private String createTime;

        private String serviceThumbnail;

        private String electronicReport;

        private String status;

        private String statusTime;

        private String serviceName;

        private String userName;

        private String reportName;

        /**
         * serviceContent and thumbnail are String maps read by key, whereas serviceThumbnail is
         * plain text, so the two thumbnail values come in different shapes.
         */
        private Map<String, String> serviceContent;

        private Map<String, String> thumbnail;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public String getOrganizationLogo() {
            return organizationLogo;
        }

        public String getPrice() {
            return price;
        }

        public String getSnapshot() {
            return snapshot;
        }

        public String getPaymentTime() {
            return paymentTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getServiceThumbnail() {
            return serviceThumbnail;
        }

        public String getElectronicReport() {
            return electronicReport;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusTime() {
            return statusTime;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getUserName() {
            return userName;
        }

        public String getReportName() {
            return reportName;
        }

        public Map<String, String> getServiceContent() {
            return serviceContent;
        }

        public Map<String, String> getThumbnail() {
            return thumbnail;
        }
    }
}
