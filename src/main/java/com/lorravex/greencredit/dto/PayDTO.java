/*
 * Holds a Content with two payment payloads, one kept as a single String and one as a string map.
 * The DTO only stores them and passes them back unchanged.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.Map;

public class PayDTO extends BaseDTO {


    private Content data;

    public Content getData() {
        return data;
    }

    public void setData(Content data) {
        this.data = data;
    }


    public static class Content extends BaseData{

        private String alipaySdk;

        /**
         * Entries are passed through as received, and no keys are checked or required here.
         */
        private Map<String,String> wechatSdk;

        public String getAlipaySdk() {
            return alipaySdk;
        }

        public void setAlipaySdk(String alipaySdk) {
            this.alipaySdk = alipaySdk;
        }

        public Map<String, String> getWechatSdk() {
            return wechatSdk;
        }

        public void setWechatSdk(Map<String, String> wechatSdk) {
            this.wechatSdk = wechatSdk;
        }
    }
}
