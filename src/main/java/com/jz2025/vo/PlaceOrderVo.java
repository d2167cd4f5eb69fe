/*
 * Serializable pair of AttrVo lists, one for base attributes and one for customized ones, exposed
 * through plain getters and setters.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class PlaceOrderVo  implements Serializable {
    private List<AttrVo> baseAttr;
    private List<AttrVo> customizeAttr;
    public List<AttrVo> getBaseAttr() {
        return baseAttr;
    }

    public void setBaseAttr(List<AttrVo> baseAttr) {
        this.baseAttr = baseAttr;
    }

    public List<AttrVo> getCustomizeAttr() {
        return customizeAttr;
    }

    public void setCustomizeAttr(List<AttrVo> customizeAttr) {
        this.customizeAttr = customizeAttr;
    }
}
