/*
 * Serializable attribute record like AttrVo, but tied to a category id and carrying an integer
 * sort value instead of a flag. Its accessors only get and set fields.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class AttributListVo implements Serializable {
    /**
     * The getter hands back the stored list itself, so changes made through it change this object.
     */
    private List<AttrValueListVo> attrValueList;
    private String attrKey;
    private String attrKeyId;
    private String categoryId;
    /**
     * Defaults to 0 when never set; nothing in this class orders lists by it.
     */
    private int sort;

    public List<AttrValueListVo> getAttrValueList() {
        return attrValueList;
    }

    public void setAttrValueList(List<AttrValueListVo> attrValueList) {
        this.attrValueList = attrValueList;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getAttrKey() {
        return attrKey;
    }

    public void setAttrKey(String attrKey) {
        this.attrKey = attrKey;
    }

    public String getAttrKeyId() {
        return attrKeyId;
    }

    public void setAttrKeyId(String attrKeyId) {
        this.attrKeyId = attrKeyId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
