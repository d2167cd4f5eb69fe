/*
 * Holds one listing: its title, category, factory name, price, counts, image URLs, a creation
 * time, an end time and a collect flag, nearly all as strings. No field is parsed or checked here.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class InterestVo implements Serializable {
    /**
     * bookCount and lowestCount are strings, so they must be parsed before comparing; compared as
     * text, "9" sorts after "10".
     */
    private String bookCount;
    private String categoryName;
    /**
     * A boxed Boolean, so it can be null, and callers must check before unboxing;
     * MySwitchButton.setChecked accepts it directly and treats null as off.
     */
    private Boolean collectFlag;
    private String createTime;
    /**
     * Both times stay as received text, and nothing here compares them.
     */
    private String endTime;
    private String factoryName;
    private List<String> imageUrlList;
    private String lowestCount;
    /**
     * The price is text as well, with no currency or number format imposed here.
     */
    private String price;
    private String solicitId;
    private String title;

    public String getBookCount() {
        return bookCount;
    }

    public void setBookCount(String bookCount) {
        this.bookCount = bookCount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Boolean getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(Boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public String getLowestCount() {
        return lowestCount;
    }

    public void setLowestCount(String lowestCount) {
        this.lowestCount = lowestCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSolicitId() {
        return solicitId;
    }

    public void setSolicitId(String solicitId) {
        this.solicitId = solicitId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
