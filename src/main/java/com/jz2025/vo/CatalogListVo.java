/*
 * Wraps one list of ItemListVo entries; getItemList returns the stored list itself, so changes to
 * it show through.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class CatalogListVo implements Serializable {
    private List<ItemListVo> itemList;

    public List<ItemListVo> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListVo> itemList) {
        this.itemList = itemList;
    }
}
