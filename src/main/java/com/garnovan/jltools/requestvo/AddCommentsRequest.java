/*
 * Mutable bean with five String fields and a getter and setter for each, which fastjson uses to
 * write and read it. Every field starts null and stays out of fastjson output until set.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

/**
 * Also Serializable, so an instance can be stored whole, e.g. with ACache.put.
 */
public class AddCommentsRequest implements Serializable {
    private String goodsId;
    private String content;
    private String parentId;
    private String toUserId;
    private String toUserName;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }
}
