/*
 * Serializable bean holding an item count, a nullable customizeFlag and a list of ItemListVo
 * key/value pairs, all read and written through plain getters and setters.
 */
package com.garnovan.jltools.vo;

import java.io.Serializable;
import java.util.List;

public class AttrListVo implements Serializable {
    /**
     * The flag is a boxed Boolean, so it stays null when never set, whereas count defaults to 0.
     */
    private Boolean customizeFlag;
    private int count;
    private List<ItemListVo> itemList;

    public Boolean getCustomizeFlag() {
        return customizeFlag;
    }

    public void setCustomizeFlag(Boolean customizeFlag) {
        this.customizeFlag = customizeFlag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ItemListVo> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListVo> itemList) {
        this.itemList = itemList;
    }
}
