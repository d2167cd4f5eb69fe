/*
 * Immutable bean fixed by the constructor. Its argument order is msgCode, password, telPhone,
 * unlike LoginRequest, and swapped String arguments still compile.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

public class RegisterRequest implements Serializable {
    private String msgCode;
    private String password;
    private String telPhone;

    public RegisterRequest(String msgCode, String password, String telPhone) {
        this.msgCode = msgCode;
        this.password = password;
        this.telPhone = telPhone;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getPassword() {
        return password;
    }

    public String getTelPhone() {
        return telPhone;
    }
}
