/*
 * Carries two payment payloads: a single string in alipay_sdk and a string-to-string map in
 * wechatSdk, each null until set and stored by reference.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

import java.util.Map;

public class PayModel extends BaseModel {

    private String alipay_sdk;
    private Map<String,String> wechatSdk;

    public String getAlipay_sdk() {
        return alipay_sdk;
    }

    public void setAlipay_sdk(String alipay_sdk) {
        this.alipay_sdk = alipay_sdk;
    }

    public Map<String, String> getWechatSdk() {
        return wechatSdk;
    }

    public void setWechatSdk(Map<String, String> wechatSdk) {
        this.wechatSdk = wechatSdk;
    }
}
