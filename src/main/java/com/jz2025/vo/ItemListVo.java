/*
 * Holds a category id, an image URL and a list of AttributListVo entries. All three are plain
 * fields, and the list stays null until setAttributeList is called.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class ItemListVo implements Serializable {
    private List<AttributListVo> attributeList;
    private String categoryId;
    private String imageUrl;

    public List<AttributListVo> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<AttributListVo> attributeList) {
        this.attributeList = attributeList;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
