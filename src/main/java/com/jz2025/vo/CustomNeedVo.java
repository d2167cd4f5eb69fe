/*
 * Holds one custom request: category and goods by id and name, an address id, a count, a
 * description, image URLs, preferred colour and size lists, a price range as two ints, a status
 * code and a creation time. All fields are plain values with getters and setters, and no field
 * depends on another.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class CustomNeedVo implements Serializable {
    /**
     * Points to an address only by id; no address data is held here.
     */
    private String addressId;
    private String categoryId;
    private String categoryName;
    /**
     * An int, so an unset count reads as 0.
     */
    private int count;
    /**
     * Kept as text and not parsed.
     */
    private String createTime;
    private String customizeId;
    private String description;
    private String goodsId;
    /**
     * The lists stay null until set, and the getters return the stored lists themselves, so a
     * caller's changes show in this object.
     */
    private List<String> goodsImagesUrl;
    private String goodsName;
    /**
     * The two bounds are separate ints. Nothing here checks that lowestPrice is at most
     * highestPrice, and both read 0 when unset.
     */
    private int highestPrice;
    private int lowestPrice;
    private List<String> preferColorList;
    private List<String> preferSizeList;
    /**
     * A bare int code; its values get meaning only from the code that reads it.
     */
    private int status;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCustomizeId() {
        return customizeId;
    }

    public void setCustomizeId(String customizeId) {
        this.customizeId = customizeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public List<String> getGoodsImagesUrl() {
        return goodsImagesUrl;
    }

    public void setGoodsImagesUrl(List<String> goodsImagesUrl) {
        this.goodsImagesUrl = goodsImagesUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(int highestPrice) {
        this.highestPrice = highestPrice;
    }

    public int getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(int lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public List<String> getPreferColorList() {
        return preferColorList;
    }

    public void setPreferColorList(List<String> preferColorList) {
        this.preferColorList = preferColorList;
    }

    public List<String> getPreferSizeList() {
        return preferSizeList;
    }

    public void setPreferSizeList(List<String> preferSizeList) {
        this.preferSizeList = preferSizeList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
