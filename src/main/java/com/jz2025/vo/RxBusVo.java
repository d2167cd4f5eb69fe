/*
 * Immutable pair of an int type and a String id. The tests post it through RxBus and filter it by
 * type.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class RxBusVo implements Serializable {
    private int type;
    private String id;

    public RxBusVo(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
