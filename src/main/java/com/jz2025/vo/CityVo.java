/*
 * Serializable address record with province, city, area and detail strings, a consignee, a
 * telephone, ids and two Boolean flags, all reached through plain getters and setters.
 */
package com.jz2025.vo;

import java.io.Serializable;

public class CityVo implements Serializable {
    private String addrArea;
    private String addrCity;
    private String addrDetail;
    private String addrProv;
    private String consignee;
    /**
     * Boolean wrappers stay null until set, and unboxing a null into a boolean throws
     * NullPointerException.
     */
    private Boolean defaultFlag;
    private String id;
    private Boolean isChoose;

    /**
     * The accessor pair for isChoose is named getChoose and setChoose, without the is prefix of
     * the field.
     */
    public Boolean getChoose() {

        return isChoose;
    }

    public void setChoose(Boolean choose) {
        isChoose = choose;
    }

    public String getAddrCity() {
        return addrCity;
    }

    public void setAddrCity(String addrCity) {
        this.addrCity = addrCity;
    }

    public Boolean getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(Boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getAddrArea() {
        return addrArea;
    }

    public void setAddrArea(String addrArea) {
        this.addrArea = addrArea;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * telephone, targetId and targetType are declared between methods; where a field is declared
     * has no effect on the class.
     */
    private String telephone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    private String targetId;

    public String getAddrProv() {
        return addrProv;
    }

    public void setAddrProv(String addrProv) {
        this.addrProv = addrProv;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    private String targetType;
}
