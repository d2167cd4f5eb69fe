/*
 * Holds an order id and its realPrice, with the price kept as a string exactly as set.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class CreateOrderVo implements Serializable {
    private String id;
    private String realPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }
}
