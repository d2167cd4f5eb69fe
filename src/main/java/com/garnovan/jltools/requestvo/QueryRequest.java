/*
 * Mutable query bean with getters and setters for fastjson; unset fields are omitted from the
 * written JSON.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QueryRequest implements Serializable {
    private String categoryId;
    private String lowestPrice;
    private String highestPrice;
    /**
     * Written as a JSON object whose values are arrays, e.g. a key k mapped to a and b gives
     * {"k":["a","b"]}; the map is kept by reference.
     */
    private Map<String, List<String>> attrMap;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    public Map<String, List<String>> getAttrMap() {
        return attrMap;
    }

    public void setAttrMap(Map<String, List<String>> attrMap) {
        this.attrMap = attrMap;
    }
}
