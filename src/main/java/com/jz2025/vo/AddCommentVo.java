/*
 * Holds one top-level comment as strings, plus its replies as a list of ChildCommentsVo. It is a
 * plain getter and setter bean with no checks, and it is Serializable so it can travel in an
 * Intent or Bundle.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class AddCommentVo implements Serializable {
    /**
     * Replies stay null until setChildComments is called; nothing here supplies an empty list.
     */
    private List<ChildCommentsVo> childComments;
    private String content;
    /**
     * The time is kept as received text and is never parsed here.
     */
    private String createTime;
    private String fromUserHeadImage;
    private String fromUserId;
    private String fromUserName;
    private String id;

    public List<ChildCommentsVo> getChildComments() {
        return childComments;
    }

    public void setChildComments(List<ChildCommentsVo> childComments) {
        this.childComments = childComments;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the fromUserHeadImage field; callers read it under this method name.
     */
    public String getFormUserHeadImage() {
        return fromUserHeadImage;
    }

    public void setFromUserHeadImage(String fromUserHeadImage) {
        this.fromUserHeadImage = fromUserHeadImage;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
