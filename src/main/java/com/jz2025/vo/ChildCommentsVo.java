/*
 * Holds one reply as strings: its text, the sending and receiving users' ids and names, a time,
 * and its own, parent and goods ids.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class ChildCommentsVo implements Serializable {
    private String content;
    private String fromUserId;
    /**
     * The names sit beside the ids as separate strings, and nothing here keeps a name matched to
     * its id.
     */
    private String fromUserName;
    private String toUserName;
    /**
     * The time is stored as text and is not parsed.
     */
    private String createTime;
    private String goodsId;
    private String id;
    /**
     * parentId is just another string; nothing here checks it against any other comment's id.
     */
    private String parentId;
    private String toUserId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
