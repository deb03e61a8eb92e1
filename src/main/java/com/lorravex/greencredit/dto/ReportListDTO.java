/*
 * Lists report products. Content wraps a list of Attribute entries, each pairing a report with its
 * organization's name, logo and url. Each entry also has two price fields, image maps, purchase
 * volume, a credit rating and a service thumbnail. Every field is text or a String map with a
 * getter and no setter, so unfilled fields read as null.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class ReportListDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private List<Attribute> list;

        public List<Attribute> getList() {
            return list;
        }
    }

    public static class Attribute {

        private String id;

        private String reportName;

        private String organizationName;

        private String organizationLogo;

        private String organizationUrl;

        /**
         * price and androidPrice are two independent text fields that nothing here links. Each
         * needs parsing before arithmetic, since "10" + "5" in Java gives "105".
         */
        private String price;

        private String androidPrice;

        /**
         * isApplicableEnterprise is a String, not a boolean, so a check must compare its text
         * rather than test it directly.
         */
        private String isApplicableEnterprise;

        /**
         * homeImage and thumbnail are String maps read by key, while serviceThumbnail is plain
         * text, so the image values come in two shapes.
         */
        private Map<String, String> homeImage;

        private Map<String, String> thumbnail;

        private String purchaseVolume;

        private String creditRating;

        private String serviceThumbnail;

        public String getId() {
            return id;
        }

        public String getReportName() {
            return reportName;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public String getOrganizationLogo() {
            return organizationLogo;
        }

        public String getOrganizationUrl() {
            return organizationUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getAndroidPrice() {
            return androidPrice;
        }

        public String getIsApplicableEnterprise() {
            return isApplicableEnterprise;
        }

        public Map<String, String> getHomeImage() {
            return homeImage;
        }

        public Map<String, String> getThumbnail() {
            return thumbnail;
        }

        public String getPurchaseVolume() {
            return purchaseVolume;
        }

        public String getCreditRating() {
            return creditRating;
        }

        public String getServiceThumbnail() {
            return serviceThumbnail;
        }
    }
}
