/*
 * Holds one goods item: an id and a code, a title and category name, a list of image URLs, a
 * single sizeImageUrl string, and a list of SpecListVo entries. It is a plain bean with no checks.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class GoodsVo implements Serializable {
    private String categoryName;
    private String goodsCode;
    private String goodsId;
    /**
     * imageList and specList are null until set, and the getters hand back the stored lists, not
     * copies.
     */
    private List<String> imageList;
    /**
     * A single URL string, kept apart from imageList.
     */
    private String sizeImageUrl;
    private List<SpecListVo> specList;
    private String title;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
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
