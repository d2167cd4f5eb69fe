/*
 * Immutable value set once through the constructor and only read afterwards: a list position, a
 * collection flag, an int type and a category id. The flag's getter is named getCollection, not
 * with the is-prefix.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class RxBusInvitationVo implements Serializable {
    private int position;
    private boolean collection;
    private int type;
    private String categoryId;

    public RxBusInvitationVo(int position, boolean collection, int type, String categoryId) {
        this.position = position;
        this.collection = collection;
        this.type = type;
        this.categoryId = categoryId;
    }

    public int getPosition() {
        return position;
    }

    public boolean getCollection() {
        return collection;
    }

    public int getType() {
        return type;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
