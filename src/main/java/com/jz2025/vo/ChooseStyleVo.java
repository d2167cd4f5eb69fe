/*
 * Groups one attribute key, by name and id, with its list of ChooseClassVo values, each of which
 * carries its own choose flag; the list is null until set.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class ChooseStyleVo implements Serializable {
    private String attrKey;
    private String attrKeyId;
    private List<ChooseClassVo> attrValueList;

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

    public List<ChooseClassVo> getAttrValueList() {
        return attrValueList;
    }

    public void setAttrValueList(List<ChooseClassVo> attrValueList) {
        this.attrValueList = attrValueList;
    }
}
