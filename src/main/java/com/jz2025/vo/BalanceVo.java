/*
 * Holds the remaining and used amounts as strings, exactly as set. No arithmetic or number parsing
 * happens here, so callers must parse before adding or comparing them.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class BalanceVo implements Serializable {
    private String remainAmount;
    private String usedAmount;

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getUsedAmount() {
        return usedAmount;
    }

    public void setUsedAmount(String usedAmount) {
        this.usedAmount = usedAmount;
    }
}
