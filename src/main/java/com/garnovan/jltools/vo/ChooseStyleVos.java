/*
 * Serializable bean grouping one attribute key and its key id with a list of ChooseStyleVo values,
 * so the value entries carry no copy of the key.
 */
package com.garnovan.jltools.vo;

import java.io.Serializable;
import java.util.List;

public class ChooseStyleVos implements Serializable {
    private String attrKey;
    private String attrKeyId;
    /**
     * Null until setAttrValues is called.
     */
    private List<ChooseStyleVo> attrValues;

    public String getAttrKey() {
        return attrKey;
    }

    public void setAttrKey(String attrKey) {
        this.attrKey = attrKey;
    }

    public String getAttrKeyId() {
        return attrKeyId;
    }

    public void setAttrKeyId(String attrKeyId) {
        this.attrKeyId = attrKeyId;
    }

    public List<ChooseStyleVo> getAttrValues() {
        return attrValues;
    }

    public void setAttrValues(List<ChooseStyleVo> attrValues) {
        this.attrValues = attrValues;
    }
}
