/*
 * Serializable profile fields: avatar URL, nickname, phone number and password, each a plain
 * String with no formatting or checks. Each getter returns exactly what its setter received, so
 * any encoding of the password happens outside this class.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class UserInfoVo implements Serializable {
    private String headImageUrl;
    private String nickName;
    private String password;
    private String telPhone;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }
}
