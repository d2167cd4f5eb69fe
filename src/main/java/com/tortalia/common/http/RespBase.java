/*
 * Common response envelope: a numeric code, a success flag, two message fields and the data
 * payload as text. Callers parse that text again into their own type.
 */
package com.tortalia.common.http;

import java.io.Serializable;

/**
 * Envelope of every API response. data holds the raw JSON text of the envelope's data (object or
 * array as JSON, a scalar as its text).
 */
public class RespBase implements Serializable {

    private int code;
    private boolean success;
    private String msg;
    /**
     * msg and message are separate fields with no link between them. A reader wanting the server's
     * text has to check both, since either may be null.
     */
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
