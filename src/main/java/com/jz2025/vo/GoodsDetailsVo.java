/*
 * Serializable goods detail made of a nested GoodsVo, a list of PriceListVo entries, image URL
 * strings and text fields. Counts, price and end time are all kept as strings, so any arithmetic
 * or date handling happens in callers after parsing.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailsVo  implements Serializable {
    /**
     * lowestCount and bookCount are strings; nothing here checks that they hold numbers.
     */
    private String lowestCount;
    private String bookCount;
    private GoodsVo goods;
    private List<PriceListVo> priceList;
    private String endTime;
    private String title;
    private List<String> imageUrlList;
    /**
     * Wrapper Boolean, null until set; unboxing a null value throws NullPointerException.
     */
    private Boolean collectFlag;
    private String price;
    private String solicitId;
    private String description;
    private String factoryName;

    public String getShipPeriod() {
        return shipPeriod;
    }

    public void setShipPeriod(String shipPeriod) {
        this.shipPeriod = shipPeriod;
    }

    private String shipPeriod;//工艺周期

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSolicitId() {
        return solicitId;
    }

    public void setSolicitId(String solicitId) {
        this.solicitId = solicitId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Boolean getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(Boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    /**
     * Returns the stored list itself, so edits made through it show up in this object.
     */
    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }



    public List<PriceListVo> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<PriceListVo> priceList) {
        this.priceList = priceList;
    }


    public String getLowestCount() {
        return lowestCount;
    }

    public void setLowestCount(String lowestCount) {
        this.lowestCount = lowestCount;
    }

    public String getBookCount() {
        return bookCount;
    }

    public void setBookCount(String bookCount) {
        this.bookCount = bookCount;
    }



    /**
     * Returns the nested GoodsVo reference itself, so its fields are shared with this object.
     */
    public GoodsVo getGoods() {
        return goods;
    }

    public void setGoods(GoodsVo goods) {
        this.goods = goods;
    }





}
