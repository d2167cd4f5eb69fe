/*
 * Immutable pair fixed by the constructor and exposed only through getters, which fastjson reads
 * when writing it as JSON.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

public class LoginRequest implements Serializable {
    private String telPhone;
    private String password;

    public LoginRequest(String telPhone, String password) {
        this.telPhone = telPhone;
        this.password = password;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getPassword() {
        return password;
    }
}
