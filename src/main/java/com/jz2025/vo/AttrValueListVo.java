/*
 * Carries one attribute value with its id, a description, the measureValue and waistValue strings
 * and a count, plus a selection flag. All are plain fields with getters and setters.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class AttrValueListVo implements Serializable {
    private String attrValue;
    private String attrValueId;
    private String desc;
    private String measureValue;
    /**
     * An int, so an unset count reads as 0 rather than null.
     */
    private int number;
    private String waistValue;
    /**
     * Starts false. setChoose on one value leaves every other value object untouched, so any
     * single-choice rule belongs to the caller.
     */
    private boolean choose;

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public String getAttrValueId() {
        return attrValueId;
    }

    public void setAttrValueId(String attrValueId) {
        this.attrValueId = attrValueId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMeasureValue() {
        return measureValue;
    }

    public void setMeasureValue(String measureValue) {
        this.measureValue = measureValue;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getWaistValue() {
        return waistValue;
    }

    public void setWaistValue(String waistValue) {
        this.waistValue = waistValue;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
