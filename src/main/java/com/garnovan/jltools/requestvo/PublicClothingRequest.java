/*
 * Mutable bean of String fields and three String lists, each with a getter and setter for
 * fastjson. Any field left null is omitted from the written JSON. The list setters keep the
 * caller's list itself, not a copy.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;
import java.util.List;

public class PublicClothingRequest implements Serializable {
    private String customizeId;
    private String categoryId;
    private String goodsName;
    private String description;
    /**
     * count is a String, so the value is sent as given, e.g. "3", with no numeric check.
     */
    private String count;
    /**
     * Price bounds are text; nothing here parses them or compares the two.
     */
    private String lowestPrice;
    private String highestPrice;
    /**
     * Written as a JSON array of strings; an empty list gives [], while a null list leaves the key
     * out.
     */
    private List<String> preferSizeList;
    private List<String> preferColorList;
    private List<String> goodsImagesUrl;
    /**
     * Like customizeId and categoryId, a plain String id passed through unchanged.
     */
    private String addressId;

    public String getCustomizeId() {
        return customizeId;
    }

    public void setCustomizeId(String customizeId) {
        this.customizeId = customizeId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(String highestPrice) {
        this.highestPrice = highestPrice;
    }

    public List<String> getPreferSizeList() {
        return preferSizeList;
    }

    public void setPreferSizeList(List<String> preferSizeList) {
        this.preferSizeList = preferSizeList;
    }

    public List<String> getPreferColorList() {
        return preferColorList;
    }

    public void setPreferColorList(List<String> preferColorList) {
        this.preferColorList = preferColorList;
    }

    public List<String> getGoodsImagesUrl() {
        return goodsImagesUrl;
    }

    public void setGoodsImagesUrl(List<String> goodsImagesUrl) {
        this.goodsImagesUrl = goodsImagesUrl;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
