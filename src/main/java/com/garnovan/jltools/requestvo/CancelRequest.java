/*
 * Serializable request value holding one customizeId, set at construction and replaceable through
 * the setter.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

public class CancelRequest implements Serializable {
    private String customizeId;



    /**
     * This is the only constructor, so callers must always supply the id up front.
     */
    public CancelRequest(String customizeId){
        this.customizeId = customizeId;
    }

    public String getCustomizeId() {
        return customizeId;
    }

    public void setCustomizeId(String customizeId) {
        this.customizeId = customizeId;
    }
}
