/*
 * Immutable pair of url and sort; ImageSelView renumbers its list by building new beans, because
 * sort cannot change.
 */
package com.garnovan.selectimagelayout;

import java.io.Serializable;

/**
 * One cell of ImageSelView: an image path or URL and its position; sort Integer.MAX_VALUE marks
 * the "add" cell.
 */
public class ImageSelBean implements Serializable {

    private final String url;
    private final int sort;

    public ImageSelBean(String url, int sort) {
        this.url = url;
        this.sort = sort;
    }

    public String getUrl() {
        return url;
    }

    public int getSort() {
        return sort;
    }
}
