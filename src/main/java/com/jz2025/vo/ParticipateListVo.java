/*
 * Serializable booking entry: the chosen spec attributes as SpecListVo items and a booked count.
 * The count is kept as a String, so it must be parsed before it is summed or compared.
 */
package com.jz2025.vo;

import java.io.Serializable;
import java.util.List;

public class ParticipateListVo implements Serializable {
    private List<SpecListVo> bookAttributes;
    private String bookCount;

    public List<SpecListVo> getBookAttributes() {
        return bookAttributes;
    }

    public void setBookAttributes(List<SpecListVo> bookAttributes) {
        this.bookAttributes = bookAttributes;
    }

    public String getBookCount() {
        return bookCount;
    }

    public void setBookCount(String bookCount) {
        this.bookCount = bookCount;
    }
}
