/*
 * Mutable profile bean of six Strings with getters and setters for fastjson. Every field starts
 * null and null fields are not written, so setting only nickName sends just that key, e.g.
 * {"nickName":"..."}.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

public class UserInfoRequest implements Serializable {
    private String headImageUrl;
    private String nickName;
    /**
     * Stored side by side with newPassword; nothing here checks either value.
     */
    private String oldPassword;
    private String newPassword;
    private String telPhone;
    private String phoneVerifyCode;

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

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public String getPhoneVerifyCode() {
        return phoneVerifyCode;
    }

    public void setPhoneVerifyCode(String phoneVerifyCode) {
        this.phoneVerifyCode = phoneVerifyCode;
    }
}
