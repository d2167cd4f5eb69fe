/*
 * Serializable spec attribute: a key, its displayed value and the value's id, all Strings. Lists
 * of it are held by OrderShowVo, OrderGoodsListVo and ParticipateListVo.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class SpecListVo implements Serializable {
    private String attrKey;
    private String attrValue;
    private String attrValueId;

    public String getAttrKey() {
        return attrKey;
    }

    public void setAttrKey(String attrKey) {
        this.attrKey = attrKey;
    }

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
}
