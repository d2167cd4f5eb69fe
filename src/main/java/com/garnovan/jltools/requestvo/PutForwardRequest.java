/*
 * Mutable bean of two Strings and a String list with getters and setters for fastjson; unset
 * fields are omitted from the written JSON.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;
import java.util.List;

public class PutForwardRequest implements Serializable {
    private String contactWay;
    /**
     * A String written under the JSON key context; it has nothing to do with an Android Context.
     */
    private String context;
    private List<String> imageUrlList;

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    /**
     * Keeps the caller's list itself, so changes made to it before sending are included.
     */
    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }
}
