/*
 * Serializable price tier: a price paired with the minimum count it starts from, both kept as
 * unparsed Strings.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class PriceListVo implements Serializable {
    private String minCount;
    private String price;

    public String getMinCount() {
        return minCount;
    }

    public void setMinCount(String minCount) {
        this.minCount = minCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
