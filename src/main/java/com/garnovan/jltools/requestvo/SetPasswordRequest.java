/*
 * Mutable password bean with getters and setters for fastjson; String fields left null are omitted
 * from the written JSON.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

public class SetPasswordRequest implements Serializable {
    private String oldPassword;
    private String newPassword;
    /**
     * Only stored; nothing here checks that it equals newPassword.
     */
    private String confirmPassword;
    private String telPhone;
    private String phoneVerifyCode;
    /**
     * A primitive, so it is always written, false unless set; fastjson takes the key firstSet from
     * isFirstSet().
     */
    private boolean firstSet;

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

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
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

    public boolean isFirstSet() {
        return firstSet;
    }

    public void setFirstSet(boolean firstSet) {
        this.firstSet = firstSet;
    }
}
