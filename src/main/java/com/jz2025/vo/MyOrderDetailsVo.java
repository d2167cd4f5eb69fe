/*
 * Serializable order detail holding ids, timestamps, status and order type as strings, plus a list
 * of OrderGoodsListVo lines. It also has four price strings: origin, discount, real and service.
 * No method relates the prices, so any total or check has to be worked out by callers after
 * parsing.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class MyOrderDetailsVo implements Serializable {
    private String addressId;
    private String createTime;
    /**
     * Boolean wrapper, null until set; unboxing a null value throws NullPointerException.
     */
    private Boolean delFlag;
    private String discountPrice;
    private String factoryId;
    private String id;
    private String orderType;
    /**
     * originPrice, discountPrice and realPrice are strings, so they can be compared or added only
     * after parsing into a number type.
     */
    private String originPrice;
    private String parentId;
    private String realPrice;
    private String reqId;
    private String shopId;
    /**
     * status and orderType are free strings; nothing here limits them to known values.
     */
    private String status;
    /**
     * Lines of the order. The getter returns this same list, so edits made through it change the
     * order object.
     */
    private List<OrderGoodsListVo> orderGoodsList;
    private String paymentTime;//支付时间
    private String servicePrice;//服务费

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    /**
     * Declared after its accessors; field order has no effect.
     */
    private String factoryName;//工厂名称

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public Boolean getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Boolean delFlag) {
        this.delFlag = delFlag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public List<OrderGoodsListVo> getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(List<OrderGoodsListVo> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }


}
