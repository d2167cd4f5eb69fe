/*
 * Immutable payment bean set once by the constructor. payAmount is a String, so the amount is sent
 * exactly as given, e.g. "12.50", with no numeric check here.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

public class PayOrderRequest implements Serializable {
    private String orderId;
    private String payAmount;
    private String password;

    public PayOrderRequest(String orderId, String payAmount, String password) {
        this.orderId = orderId;
        this.payAmount = payAmount;
        this.password = password;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPassword() {
        return password;
    }
}
