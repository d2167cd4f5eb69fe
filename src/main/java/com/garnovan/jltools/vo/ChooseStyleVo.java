/*
 * Serializable bean for one attribute value and its id; ChooseStyleVos groups a list of these
 * under a single attribute key.
 */
package com.garnovan.jltools.vo;

import java.io.Serializable;

public class ChooseStyleVo implements Serializable {
    private String attrValue;
    private String attrValueId;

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
