/*
 * Passes back a single Content of seven text values: accessid, dir, expire, host, policy,
 * signature and publicBucket. All are read through getters only.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

public class OSSDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private String accessid;

        private String dir;

        /**
         * expire is held as a String, so a time check needs parsing first; comparing the text
         * itself puts "9" after "10".
         */
        private String expire;

        private String host;

        private String policy;

        private String signature;

        private String publicBucket;

        public String getAccessid() {
            return accessid;
        }

        public String getDir() {
            return dir;
        }

        public String getExpire() {
            return expire;
        }

        public String getHost() {
            return host;
        }

        public String getPolicy() {
            return policy;
        }

        public String getSignature() {
            return signature;
        }

        public String getPublicBucket() {
            return publicBucket;
        }
    }
}
