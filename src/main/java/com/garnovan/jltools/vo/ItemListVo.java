/*
 * Serializable bean for one attribute key/value pair, with string ids for both; AttrListVo holds a
 * list of these. All fields are null until set.
 */
package com.garnovan.jltools.vo;

import java.io.Serializable;

public class ItemListVo implements Serializable {
    /**
     * These fields match BookAttrsVo one for one, but the two classes cannot be assigned to each
     * other.
     */
    private String attrKey;
    private String attrKeyId;
    private String attrValue;
    private String attrValueId;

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
