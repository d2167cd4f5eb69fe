/*
 * Serializable holder for three string values, read and written through plain getters and setters
 * with no checks or conversion.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class AttrAllVo implements Serializable {
    /**
     * Every field stays null until its setter is called.
     */
    private String sizeValue;
    private String waistValue;
    private String measureValue;

    public String getSizeValue() {
        return sizeValue;
    }

    public void setSizeValue(String sizeValue) {
        this.sizeValue = sizeValue;
    }

    public String getWaistValue() {
        return waistValue;
    }

    public void setWaistValue(String waistValue) {
        this.waistValue = waistValue;
    }

    public String getMeasureValue() {
        return measureValue;
    }

    public void setMeasureValue(String measureValue) {
        this.measureValue = measureValue;
    }
}
