/*
 * Wraps a single list of image URL strings; the list is null until setImageUrlList is called.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class BannerVo implements Serializable {
    private List<String> imageUrlList;

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }
}
