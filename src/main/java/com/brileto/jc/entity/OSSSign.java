/*
 * Holds one set of temporary storage credentials: key id, secret, security token and expiry time,
 * the last kept as plain text with no parsing here.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

/**
 * 阿里云 oss 临时授权（STS）
 */
public class OSSSign implements Serializable {

    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    //过期时间
    private String Expiration;

    /**
     * Every getter returns an empty string for a missing value, so callers receive text rather
     * than null.
     */
    public String getAccessKeyId() {
        return AccessKeyId == null ? "" : AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret == null ? "" : AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken == null ? "" : SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    /**
     * This class does not compare the expiry with the clock.
     */
    public String getExpiration() {
        return Expiration == null ? "" : Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }
}
