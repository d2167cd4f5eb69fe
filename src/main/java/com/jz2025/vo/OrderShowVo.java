/*
 * Serializable detail of goods shown before ordering: title, code, category, prices, images, a
 * size-chart image URL, spec attributes and the fields a buyer may customize. Prices arrive as
 * Strings, but serviceFee alone is a double, which reads 0.0 when it is never set.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class OrderShowVo implements Serializable {
    private String categoryName;
    private List<String> customizeFields;
    private String goodsCode;
    private List<String> imageList;
    private String price;
    /**
     * A numeric fee, unlike the String servicePrice next to it. Nothing in this class keeps the
     * two in step, so whoever builds the object must fill whichever one a screen reads.
     */
    private double serviceFee;
    private String servicePrice;
    private String sizeImageUrl;
    /**
     * Each entry is a SpecListVo holding a key, a value and a value id. The list is held by
     * reference and is null until it is set.
     */
    private List<SpecListVo> specList;
    private String title;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<String> getCustomizeFields() {
        return customizeFields;
    }

    public void setCustomizeFields(List<String> customizeFields) {
        this.customizeFields = customizeFields;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getSizeImageUrl() {
        return sizeImageUrl;
    }

    public void setSizeImageUrl(String sizeImageUrl) {
        this.sizeImageUrl = sizeImageUrl;
    }

    public List<SpecListVo> getSpecList() {
        return specList;
    }

    public void setSpecList(List<SpecListVo> specList) {
        this.specList = specList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
