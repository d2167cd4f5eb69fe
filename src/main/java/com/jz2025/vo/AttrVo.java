/*
 * Serializable attribute: a key with its id, a list of AttrValueListVo values and a flag.
 * PlaceOrderVo holds two lists of these.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class AttrVo  implements Serializable {
    private List<AttrValueListVo> attrValueList;
    private String attrKey;
    private String attrKeyId;
    /**
     * Primitive, so it reads false when never set, unlike the string and list fields, which start
     * null.
     */
    private boolean baseFlag;

    public boolean isBaseFlag() {
        return baseFlag;
    }

    public void setBaseFlag(boolean baseFlag) {
        this.baseFlag = baseFlag;
    }

    public List<AttrValueListVo> getAttrValueList() {
        return attrValueList;
    }

    public void setAttrValueList(List<AttrValueListVo> attrValueList) {
        this.attrValueList = attrValueList;
    }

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
}
