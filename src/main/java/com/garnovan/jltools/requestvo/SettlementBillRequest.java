/*
 * Immutable settlement bean with two constructors. One sets orderId and leaves settleBillIds null,
 * the other the reverse, and fastjson omits the null one, so the body carries only one of the two.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;
import java.util.List;

public class SettlementBillRequest implements Serializable {
    private String payType;
    private String orderId;
    private List<String> settleBillIds;

    public SettlementBillRequest(String payType, String orderId) {
        this.payType = payType;
        this.orderId = orderId;
    }

    /**
     * Keeps the caller's list itself, so later changes to it are sent too.
     */
    public SettlementBillRequest(String payType, List<String> settleBillIds) {
        this.payType = payType;
        this.settleBillIds = settleBillIds;
    }

    public String getPayType() {
        return payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getSettleBillIds() {
        return settleBillIds;
    }
}
