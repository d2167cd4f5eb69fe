/*
 * Serializable row of an order list: one order's id, status, type, creation time, amounts and
 * count, plus the goods' title, category and image URLs. Every figure is a String, including
 * count, goods price and pay amount. Callers show them as received and must parse them before
 * doing any arithmetic.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class MyOrderVo implements Serializable {
    private String categoryName;
    private String count;
    private String createTime;
    private String goodsPrice;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * later changes to that list show through. It stays null until it is set.
     */
    private List<String> imageUrlList;
    private String orderId;
    private String payAmount;
    private String status;
    private String title;
    private String type;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
