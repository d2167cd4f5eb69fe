/*
 * Holds one node of a region tree. childList holds nodes of the same type, so the nesting can go
 * to any depth, and level and name are kept beside an id.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class AddressProvinceVo implements Serializable {
    private List<AddressProvinceVo> childList;
    private String id;
    private int level;
    private String name;
    /**
     * A plain flag with no link to the children; choosing a node here changes nothing in its
     * childList.
     */
    private boolean choose;

    public List<AddressProvinceVo> getChildList() {
        return childList;
    }

    public void setChildList(List<AddressProvinceVo> childList) {
        this.childList = childList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
