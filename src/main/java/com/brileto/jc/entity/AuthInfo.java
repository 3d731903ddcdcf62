/*
 * Carries one set of login-session values as a mutable, Serializable holder: tokens, user
 * identity, client address, several time stamps, scope, online flag and login type. Each getter
 * returns its field unchanged and each setter replaces it, so nothing here checks, parses or
 * defaults a value, and an unset String field reads back as null.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public class AuthInfo implements Serializable {

    private String PID;
    /**
     * FToken and FRefreshToken are stored as plain Strings and their form is not checked here;
     * FExpirationTime and FRefreshExpirationTime sit beside them with no link kept between a token
     * and its time.
     */
    private String FToken;
    private String FUserId;
    private String FRealName;
    private String FClientIP;
    /**
     * All the time values in this class are Strings, not date types, so any comparison or
     * arithmetic on them has to parse them first, outside this class.
     */
    private String FFirstRequestTime;
    private String FStartOnlineTime;
    private String FLastRequestTime;
    private String FRefreshToken;
    private String FAppKey;
    private String FExpirationTime;
    private String FScope;
    /**
     * FIsOnline is a String rather than a boolean, so its allowed values are whatever writers put
     * in; nothing here restricts them.
     */
    private String FIsOnline;
    /**
     * FLoginType is the only primitive field; when never set it reads as 0, not null.
     */
    private int FLoginType;
    private String FRefreshExpirationTime;
    private String FAccId;

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getFToken() {
        return FToken;
    }

    public void setFToken(String FToken) {
        this.FToken = FToken;
    }

    public String getFUserId() {
        return FUserId;
    }

    public void setFUserId(String FUserId) {
        this.FUserId = FUserId;
    }

    public String getFRealName() {
        return FRealName;
    }

    public void setFRealName(String FRealName) {
        this.FRealName = FRealName;
    }

    public String getFClientIP() {
        return FClientIP;
    }

    public void setFClientIP(String FClientIP) {
        this.FClientIP = FClientIP;
    }

    public String getFFirstRequestTime() {
        return FFirstRequestTime;
    }

    public void setFFirstRequestTime(String FFirstRequestTime) {
        this.FFirstRequestTime = FFirstRequestTime;
    }

    public String getFStartOnlineTime() {
        return FStartOnlineTime;
    }

    public void setFStartOnlineTime(String FStartOnlineTime) {
        this.FStartOnlineTime = FStartOnlineTime;
    }

    public String getFLastRequestTime() {
        return FLastRequestTime;
    }

    public void setFLastRequestTime(String FLastRequestTime) {
        this.FLastRequestTime = FLastRequestTime;
    }

    public String getFRefreshToken() {
        return FRefreshToken;
    }

    public void setFRefreshToken(String FRefreshToken) {
        this.FRefreshToken = FRefreshToken;
    }

    public String getFAppKey() {
        return FAppKey;
    }

    public void setFAppKey(String FAppKey) {
        this.FAppKey = FAppKey;
    }

    public String getFExpirationTime() {
        return FExpirationTime;
    }

    public void setFExpirationTime(String FExpirationTime) {
        this.FExpirationTime = FExpirationTime;
    }

    public String getFScope() {
        return FScope;
    }

    public void setFScope(String FScope) {
        this.FScope = FScope;
    }

    public String getFIsOnline() {
        return FIsOnline;
    }

    public void setFIsOnline(String FIsOnline) {
        this.FIsOnline = FIsOnline;
    }

    public int getFLoginType() {
        return FLoginType;
    }

    public void setFLoginType(int FLoginType) {
        this.FLoginType = FLoginType;
    }

    public String getFRefreshExpirationTime() {
        return FRefreshExpirationTime;
    }

    public void setFRefreshExpirationTime(String FRefreshExpirationTime) {
        this.FRefreshExpirationTime = FRefreshExpirationTime;
    }

    public String getFAccId() {
        return FAccId;
    }

    public void setFAccId(String FAccId) {
        this.FAccId = FAccId;
    }
}
