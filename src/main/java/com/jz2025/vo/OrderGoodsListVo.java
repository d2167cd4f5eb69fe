/*
 * Serializable pairing of an int count with the spec attributes it applies to. The count is 0
 * until it is set, and the list is stored as the reference given to the setter.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class OrderGoodsListVo implements Serializable {
    private int count;
    private List<SpecListVo> goodsAttrs;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SpecListVo> getGoodsAttrs() {
        return goodsAttrs;
    }

    public void setGoodsAttrs(List<SpecListVo> goodsAttrs) {
        this.goodsAttrs = goodsAttrs;
    }
}
