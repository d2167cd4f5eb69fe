/*
 * Pairs one attribute value and its id with a category, by id and name, plus a selection flag;
 * ChooseStyleVo holds these in its attrValueList.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class ChooseClassVo implements Serializable {
    private String attrValue;
    private String attrValueId;
    private String categoryId;
    private String categoryName;
    /**
     * Starts false and changes only through setChoose; nothing here clears the other values when
     * one is chosen.
     */
    private boolean choose;

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public String getAttrValueId() {
        return attrValueId;
    }

    public void setAttrValueId(String attrValueId) {
        this.attrValueId = attrValueId;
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

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
