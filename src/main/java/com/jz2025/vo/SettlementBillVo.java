/*
 * Serializable settlement bill row: bill id, amount, description, goods name, the order and order
 * type it belongs to, start and due times, and int pay-type and type codes. The amount stays a
 * String, so totalling several bills means parsing each one first.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class SettlementBillVo implements Serializable {
    private String billAmount;
    private String desc;
    private String goodsName;
    private String orderId;
    private String orderType;
    /**
     * payType and type are int codes whose values are not defined here. Both read 0 when never
     * set, so 0 cannot be told apart from unset.
     */
    private int payType;
    private String settleBillId;
    private String shouldPaymentTime;
    private String startTime;
    private int type;
    /**
     * Selection flag, false until setChoose(true) is called. Its getter uses the boolean
     * is-prefix, unlike getCollection in RxBusInvitationVo.
     */
    private boolean choose;

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getSettleBillId() {
        return settleBillId;
    }

    public void setSettleBillId(String settleBillId) {
        this.settleBillId = settleBillId;
    }

    public String getShouldPaymentTime() {
        return shouldPaymentTime;
    }

    public void setShouldPaymentTime(String shouldPaymentTime) {
        this.shouldPaymentTime = shouldPaymentTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
