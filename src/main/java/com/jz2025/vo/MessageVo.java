/*
 * Serializable holder for one message as it is listed: id, title, body, type and creation time.
 * All five are plain Strings with no parsing or checks, so formatting the time or mapping the type
 * is left to whoever reads it.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class MessageVo implements Serializable {
    private String createTime;
    private String id;
    private String msgBody;
    private String msgTitle;
    private String msgType;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
