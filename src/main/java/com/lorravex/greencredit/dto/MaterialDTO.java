/*
 * Wraps a Content holding two string flags, isMaterial and isReport, which are read and written
 * only through plain accessors.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

public class MaterialDTO extends BaseDTO {


    private Content data;

    public Content getData() {
        return data;
    }

    public void setData(Content data) {
        this.data = data;
    }


    public static class Content extends BaseData{

        /**
         * Stored as a String, not a boolean, so checks must compare the text with equals. An unset
         * value stays null.
         */
        private String isMaterial;

        private  String isReport;

        public String getIsMaterial() {
            return isMaterial;
        }

        public void setIsMaterial(String isMaterial) {
            this.isMaterial = isMaterial;
        }

        public String getIsReport() {
            return isReport;
        }

        public void setIsReport(String isReport) {
            this.isReport = isReport;
        }

    }
}
