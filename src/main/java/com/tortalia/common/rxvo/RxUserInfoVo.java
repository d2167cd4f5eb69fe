/*
 * Serializable record of the signed-in user: session id, user id, name, avatar URL, shop status,
 * an int type, and an existence flag kept as a String. The start screen counts a user as signed in
 * only when this record is present and sessionId is non-null.
 */
package com.tortalia.common.rxvo;

import java.io.Serializable;

/**
 * Logged-in user, parsed from the login data and cached through ACache.
 */
public class RxUserInfoVo implements Serializable {

    /**
     * The tests set this to a value the server never issued and save the user again, so the next
     * request meets an expired session.
     */
    private String sessionId;
    private String userId;
    private String userName;
    private String headImageUrl;
    private String shopstatus;
    private int type;
    private String isExist;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getShopstatus() {
        return shopstatus;
    }

    public void setShopstatus(String shopstatus) {
        this.shopstatus = shopstatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }
}
