/*
 * Carries upload parameters: an access id, a directory, an expiry, a host, a policy, a signature
 * and a bucket value. All are strings stored as given, with no checks.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

public class OSSModel extends BaseModel {

    private String accessid;

    private String dir;

    private String expire;

    private String host;

    /**
     * Set policy and signature from the same source. They are stored independently and nothing
     * here checks that they match.
     */
    private String policy;

    private String signature;

    private String publicBucket;

    public void setAccessid(String accessid) {
        this.accessid = accessid;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setPublicBucket(String publicBucket) {
        this.publicBucket = publicBucket;
    }

    public String getAccessid() {
        return accessid;
    }

    public String getHost() {
        return host;
    }

    public String getSignature() {
        return signature;
    }
}
