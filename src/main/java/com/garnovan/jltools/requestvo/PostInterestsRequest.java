/*
 * Mutable bean of two price Strings, a map and a list, with getters and setters for fastjson.
 * Setters keep the caller's map and list themselves, so later changes to them show up in what is
 * sent.
 */
package com.garnovan.jltools.requestvo;

import com.garnovan.jltools.vo.ChooseStyleVos;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PostInterestsRequest implements Serializable {
    /**
     * Prices are kept as text; nothing here parses them or checks that lowestPrice is below
     * highestPrice.
     */
    private String lowestPrice;
    private String highestPrice;
    /**
     * Written by fastjson as a JSON object whose keys and values are the map's Strings.
     */
    private Map<String, String> categoryId2Name;
    private List<ChooseStyleVos> extendProperty;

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

    public Map<String, String> getCategoryId2Name() {
        return categoryId2Name;
    }

    public void setCategoryId2Name(Map<String, String> categoryId2Name) {
        this.categoryId2Name = categoryId2Name;
    }

    public List<ChooseStyleVos> getExtendProperty() {
        return extendProperty;
    }

    public void setExtendProperty(List<ChooseStyleVos> extendProperty) {
        this.extendProperty = extendProperty;
    }
}
