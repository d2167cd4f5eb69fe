/*
 * Serializable request value holding product, telPhone and an int type, all set together by the
 * constructor and changeable afterwards through setters.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

public class SendSmsCodeRequest implements Serializable {
    private String product;
    private String telPhone;
    /**
     * Primitive int, so unlike the two string fields it can never be null.
     */
    private int type;

    /**
     * This is the only constructor, so every instance starts with all three values supplied by the
     * caller.
     */
    public SendSmsCodeRequest(String product,String telPhone,int type){
        this.product = product;
        this.telPhone = telPhone;
        this.type = type;
    }
    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
